package sdk.cy.part_sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "sdk.cy.part_sdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 74;
    public static final String VERSION_NAME = "1.0.78";
    @Deprecated
    public static final String APPLICATION_ID_LEGACY = "sdk.cy.part_sdk";
}

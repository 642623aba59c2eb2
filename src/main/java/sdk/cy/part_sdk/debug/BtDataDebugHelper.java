package sdk.cy.part_sdk.debug;

/**
 * Shared holder for debug hooks: a BtDebugCallback and a flag for printing hex data 16 bytes per
 * line. The final enabled field is true, so both setters store their argument and the getter
 * returns the stored flag.
 */
public class BtDataDebugHelper {

    private static BtDataDebugHelper instance = new BtDataDebugHelper();
    protected BtDebugCallback btDebugCallback;
    public final boolean enabled = true;
    private boolean printHEXDataBy16ByteinLine = false;

    private BtDataDebugHelper() {

    }

    public static BtDataDebugHelper getInstance() {
        return instance;
    }

    /**
     * Replaces the instance every later getInstance call returns; a null argument is stored as is.
     */
    public static void setInstance(BtDataDebugHelper debugHelper) {
        instance = debugHelper;
    }

    public BtDebugCallback getBtDebugCallback() {
        return btDebugCallback;
    }

    public boolean isPrintHEXDataBy16ByteinLine() {
        return !enabled ? false : printHEXDataBy16ByteinLine;
    }

    public void setBtDebugCallback(BtDebugCallback btDebugCallback) {
        if (enabled) {
            this.btDebugCallback = btDebugCallback;
        }
    }

    public void setPrintHEXDataBy16ByteinLine(boolean printHEXDataBy16ByteinLine) {
        if (enabled) {
            this.printHEXDataBy16ByteinLine = printHEXDataBy16ByteinLine;
        }
    }

}

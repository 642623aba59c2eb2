/*
 * Selects which android.util.Log method CYLog.printLog uses for output.
 */
package sdk.cy.part_extra.log;

public enum CYLogLevel {
    LEVEL_Verbose,
    LEVEL_Debug,
    LEVEL_Info,
    LEVEL_Warn,
    LEVEL_Error,
}

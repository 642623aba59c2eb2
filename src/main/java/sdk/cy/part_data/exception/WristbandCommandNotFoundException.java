/*
 * Checked exception carrying a message when a wristband command is unknown.
 */
package sdk.cy.part_data.exception;

/**
 * 手环找不到该命令
 */
public class WristbandCommandNotFoundException extends Exception {
    public WristbandCommandNotFoundException(String msg) {
        super(msg);
    }
}

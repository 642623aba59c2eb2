package sdk.cy.part_sdk.jx.bluetooth.ota;

/**
 * Stand-in for the JX chip vendor's remote status: the status code the watch answered with
 * (0 = ready / accepted).
 */
public class RemoteStatus {
    private final int code;

    public RemoteStatus(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "RemoteStatus{code=" + code + "}";
    }
}

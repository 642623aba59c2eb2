package sdk.cy.part_sdk.manager.command;

/**
 * SUCCESSFUL only means the request was handed to the connection; no device reply is awaited.
 */
public enum CommandSendResult {
    /**
     * 未连接
     */
    NOT_CONNECTED,
    /**
     * 发送成功
     */
    SUCCESSFUL,
    /**
     * 不存在这条命令
     */
    NOT_FOUND,
    /**
     * 正在有交互，pls wait
     */
    PLS_WAIT,
    /**
     * 发送失败
     */
    FAILURE,

    /**
     * 不支持
     */
    NOT_SUPPORT
}

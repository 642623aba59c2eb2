/*
 * Serializable pair of role and content strings, set together by the constructor and exposed as
 * public fields.
 */
package evroria.sdk.net.apply.entity.baidu;

import java.io.Serializable;

public class ChatPart implements Serializable {
    public String role;
    public String content;

    public ChatPart(String role, String content) {
        this.role = role;
        this.content = content;
    }
}

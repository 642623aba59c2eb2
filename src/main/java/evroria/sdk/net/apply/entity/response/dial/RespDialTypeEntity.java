/*
 * Serializable dial type entry holding an id and a name as strings.
 */
package evroria.sdk.net.apply.entity.response.dial;

import java.io.Serializable;

public class RespDialTypeEntity implements Serializable {
    public String id;
    public String name;
}

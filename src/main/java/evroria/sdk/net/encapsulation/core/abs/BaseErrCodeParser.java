/*
 * Single-method callback that receives an error code of generic type T plus a message.
 */
package evroria.sdk.net.encapsulation.core.abs;

public interface BaseErrCodeParser<T> {
    void parser(T errCode,String errMsg);

}

/*
 * Binds BaseErrCodeParser to Integer codes and adds onException, which takes an OkHttp Call and an
 * exception, plus a no-argument handComplete.
 */
package evroria.sdk.net.encapsulation.core.cyImpl.parser;

import evroria.sdk.net.encapsulation.core.abs.BaseErrCodeParser;

import okhttp3.Call;

public class CyErrCodeParser implements BaseErrCodeParser<Integer> {

    @Override
    public void parser(Integer errCode, String errMsg) {
    }

    public void onException(Call call, Exception e) {
    }

    public void handComplete() {

    }
}

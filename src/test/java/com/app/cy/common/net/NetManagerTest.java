package com.app.cy.common.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.app.cy.mtkwatch.netModule.entity.baseBean.LocationEntity;

import evroria.sdk.net.apply.entity.response.weather.WeatherEntity;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyDownloader;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyErrCodeParser;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pack.common.cy.AppDiffCfg;

import stubs.server.StandInServer;
import testkit.ScreenKit;

/**
 * NetManager's error paths against the stand-in server, and the network watcher.
 */
@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();
    private StandInServer server;
    /**
     * Replaced by a new future on each await(). Callbacks read this field when they fire, so they
     * always complete the future the test is currently waiting on.
     */
    private CompletableFuture<Object> result;

    @Before
    public void setUp() throws Exception {
        server = kit.server();
        result = new CompletableFuture<>();
        // The parser is set through a static method, so each setUp replaces the one left by the
        // previous test. It reads the result field rather than a captured copy, so it keeps
        // following the swaps made by await().
        CyResponseListener.setErrCodeParser(new CyErrCodeParser() {
            @Override
            public void parser(Integer errCode, String errMsg) {
                result.completeExceptionally(new AssertionError(errCode + " " + errMsg));
            }

            @Override
            public void onException(Call call, Exception e) {
                result.completeExceptionally(e);
            }
        });
    }

    /** Waits for the current call's result and makes ready for the next call. */
    private Object await() throws Exception {
        // Throws TimeoutException if no callback fires within 20 seconds. Throws
        // ExecutionException carrying the error when a callback completed the future
        // exceptionally.
        Object value = result.get(20, TimeUnit.SECONDS);
        result = new CompletableFuture<>();
        return value;
    }

    @Test
    public void serverErrorsReachOnErrorAndOnFailure() throws Exception {
        NetManager.getNetManager().getDialDownloadPath("999", new CyResponseListener<CyRespData<String>>() {
            @Override
            public void onSuccess(CyRespData<String> data) {
                result.complete(data);
            }

            @Override
            public void onError(int code, String msg) {
                result.complete(code + " " + msg);
            }
        });
        assertEquals("404 no such dial", await());

        AppDiffCfg.setOpenWeatherAppId("");
        NetManager.getNetManager().getWeather(MappingUtils.mapping(new LocationEntity()), new CyResponseListener<CyRespData<WeatherEntity>>() {
            @Override
            public void onSuccess(CyRespData<WeatherEntity> data) {
                result.complete(data);
            }

            @Override
            public void onError(int code, String msg) {
                result.complete(code);
            }
        });
        assertEquals(401, await());

        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("ota/"), "DFU_9");
        CyDownloader.getYcDownloader().download(server.getBaseUrl() + "files/firmware/DFU_9.bin", file, new CyDownloader.OnDownloadListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(Exception e) {
                // Completes with whether the target file exists, so the expected false shows that
                // a failed download leaves no file behind. Reaching onSuccess instead would
                // complete with the File and fail the assert.
                result.complete(file.exists());
            }

            @Override
            public void onSuccess(File file) {
                result.complete(file);
            }
        });
        assertEquals(false, await());
    }

    @Test
    public void lostNetworkReachesListenersOnlyWhenNoneIsLeft() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A one-element array lets the lambda change the count, since a plain local it captures
        // would have to be effectively final.
        int[] calls = new int[1];
        NetWorkHelper.OnNetWorkListener listener = () -> calls[0]++;
        NetWorkHelper.getInstance().registerListener(listener);
        // The same listener is registered twice, so the check below that one loss gives exactly
        // one call also covers duplicate registration.
        NetWorkHelper.getInstance().registerListener(listener);

        // another network took over
        shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onLost(cm.getActiveNetwork()));
        // Losing a network while an active one is still reported must not notify anyone.
        assertEquals(0, calls[0]);

        // Once no active network is reported, every registered callback gets onLost. The count
        // then rises to exactly 1, not 2, despite the double registration.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onLost(null));
        assertEquals(1, calls[0]);
        // NetWorkHelper is reached through getInstance(), so the listener is removed to keep it
        // from counting calls in later tests.
        NetWorkHelper.getInstance().unRegisterListener(listener);
    }
}

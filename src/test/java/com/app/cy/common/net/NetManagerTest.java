package com.app.cy.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.netModule.entity.baseBean.LocationEntity;
import com.tencent.mmkv.MMKV;

import evroria.sdk.net.apply.entity.baidu.ChatPart;
import evroria.sdk.net.apply.entity.req.ReqCityQuery;
import evroria.sdk.net.apply.entity.response.RespFirmware;
import evroria.sdk.net.apply.entity.response.RespHelpItem;
import evroria.sdk.net.apply.entity.response.dial.RespDialPageData;
import evroria.sdk.net.apply.entity.response.dial.RespDialTypeEntity;
import evroria.sdk.net.apply.entity.response.weather.WeatherEntity;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespListData;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyDownloader;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyErrCodeParser;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pack.common.cy.AppDiffCfg;
import pack.common.cy.app.AppUpgInfo;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_extra.utils.ZipUtils;

import stubs.server.StandInServer;

/**
 * NetManager's calls as the screens make them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {
    private StandInServer server;
    private CompletableFuture<Object> result;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AppDiffCfg.setDomainUrl(server.getBaseUrl());
        AppDiffCfg.setAppPackName("com.app.cy.mtkwatch");
        AppDiffCfg.setOpenWeatherAppId("test-key");
        MMKV.initialize(RuntimeEnvironment.getApplication());
        result = new CompletableFuture<>();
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

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the current call's result and makes ready for the next call. */
    private Object await() throws Exception {
        Object value = result.get(20, TimeUnit.SECONDS);
        result = new CompletableFuture<>();
        return value;
    }

    @Test
    public void appVersionAndTheWatchsFirmwareFromTheChosenServer() throws Exception {
        NetManager.getNetManager().getAppCheckCustom(new CyResponseListener<CyRespData<AppUpgInfo>>() {
            @Override
            public void onSuccess(CyRespData<AppUpgInfo> data) {
                result.complete(data.getData());
            }
        });
        assertEquals(200, ((AppUpgInfo) await()).numVersion);

        // the debug screen's test server; the watch's own firmware
        SpMap.setDebugServer(NetCfg.getServerByTest());
        SpMap.setDeviceRealName("CY-W01");
        NetManager.getNetManager().getFirmware(new CyResponseListener<CyRespData<RespFirmware>>() {
            @Override
            public void onSuccess(CyRespData<RespFirmware> data) {
                result.complete(data.getData());
            }
        });
        RespFirmware firmware = (RespFirmware) await();
        assertEquals("1.1.0", firmware.getFirVersion());
        assertEquals(server.getBaseUrl() + "test/files/firmware/DFU_1.0.9.bin", firmware.getUpdatePackageUrl());
    }

    @Test
    public void dialTypesListAndDownload() throws Exception {
        NetManager.getNetManager().getDialTypes(new CyResponseListener<CyRespListData<RespDialTypeEntity>>() {
            @Override
            public void onSuccess(CyRespListData<RespDialTypeEntity> data) {
                result.complete(data.getData());
            }
        });
        List<?> types = (List<?>) await();
        assertEquals("热门", ((RespDialTypeEntity) types.get(1)).name);

        NetManager.getNetManager().getDialListCustom("3", new CyResponseListener<CyRespData<RespDialPageData<CyDialInfo>>>() {
            @Override
            public void onSuccess(CyRespData<RespDialPageData<CyDialInfo>> data) {
                result.complete(data.getData().data);
            }
        });
        List<?> dials = (List<?>) await();
        assertEquals(1, dials.size());
        assertEquals("0x00021002", ((CyDialInfo) dials.get(0)).code);

        NetManager.getNetManager().getDialDownloadPath("102", new CyResponseListener<CyRespData<String>>() {
            @Override
            public void onSuccess(CyRespData<String> data) {
                result.complete(data.getData());
            }
        });
        String url = (String) await();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("dial/1002");
        File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        CyDownloader.getYcDownloader().download(url, file, new CyDownloader.OnDownloadListener() {
            float progress;

            @Override
            public void onProgress(float progress) {
                this.progress = progress;
            }

            @Override
            public void onFailure(Exception e) {
                result.completeExceptionally(e);
            }

            @Override
            public void onSuccess(File file) {
                result.complete(progress);
            }
        });
        assertEquals(1f, (Float) await(), 0f);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/dial/1002.7z").toPath()), Files.readAllBytes(file.toPath()));
        ZipUtils.unCompress(file, dir);
        assertTrue(new File(dir, "Clock1002.bin").exists());
    }

    @Test
    public void helpTypesAndQuestions() throws Exception {
        NetManager.getNetManager().getHelperTypes(new CyResponseListener<CyRespListData<RespHelpItem>>() {
            @Override
            public void onSuccess(CyRespListData<RespHelpItem> data) {
                result.complete(data.getData());
            }
        });
        RespHelpItem type = (RespHelpItem) ((List<?>) await()).get(1);
        NetManager.getNetManager().getHelpList(type.getId(), new CyResponseListener<CyRespListData<RespHelpItem>>() {
            @Override
            public void onSuccess(CyRespListData<RespHelpItem> data) {
                result.complete(data.getData());
            }
        });
        assertEquals("Data did not sync?", ((RespHelpItem) ((List<?>) await()).get(0)).getNameEn());
    }

    @Test
    public void feedbackWithLogIsStored() throws Exception {
        File log = File.createTempFile("cyBleLog", ".txt");
        Files.write(log.toPath(), "log line".getBytes());
        NetManager.getNetManager().feedback("no sync", "a@b.example", log.getPath(), new CyResponseListener<CyRespData>() {
            @Override
            public void onSuccess(CyRespData data) {
                result.complete(data.getCode());
            }
        });
        assertEquals(200, await());
        assertEquals("no sync", new String(Files.readAllBytes(new File(server.getPostedDir(), "feedback-1-content").toPath())));
        assertEquals("log line", new String(Files.readAllBytes(new File(server.getPostedDir(), "feedback-1-" + log.getName()).toPath())));
    }

    @Test
    public void citySearchAndWeather() throws Exception {
        NetManager.getNetManager().getSearchCity("london", new CyResponseListener() {
            @Override
            public void onResultWithJson(String json) {
                result.complete(JSON.parseArray(json, ReqCityQuery.class));
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
        assertEquals(2, ((List<?>) await()).size());

        LocationEntity location = new LocationEntity();
        location.lat = 22.5;
        location.lon = 114.1;
        NetManager.getNetManager().getWeather(MappingUtils.mapping(location), new CyResponseListener<CyRespData<WeatherEntity>>() {
            @Override
            public void onSuccess(CyRespData<WeatherEntity> data) {
                result.complete(data.getData());
            }
        });
        WeatherEntity weather = (WeatherEntity) await();
        assertEquals("78", weather.getCurrent().getHumidity());
        assertEquals(3, weather.getDaily().size());
        assertEquals("30.2", weather.getDaily().get(0).getTemp().getMax());
    }

    @Test
    public void aiChatAnswersTheLastQuestion() throws Exception {
        NetManager.getNetManager().chat(1, Arrays.asList(new ChatPart("user", "How much sleep do I need?")), new CyResponseListener() {
            @Override
            public void onResultWithJson(String json) {
                result.complete(json);
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
        assertTrue(((String) await()).contains("seven to nine hours"));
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
    public void unreachableServerRaisesNetException() throws Exception {
        YCNetCodeParserHelper.init(Robolectric.buildActivity(Activity.class).get());
        ObjObserver.ObjCallback callback = (type, obj) -> result.complete(type);
        ObjObserver.getInstance().registerCallback(callback);
        server.stop();
        NetManager.getNetManager().getHelperTypes(new CyResponseListener<CyRespListData<RespHelpItem>>() {
            @Override
            public void onSuccess(CyRespListData<RespHelpItem> data) {
                result.complete(data);
            }
        });
        assertEquals(ObjType.NET_EXCEPTION, await());
        ObjObserver.getInstance().unRegisterCallback(callback);
    }

    @Test
    public void lostNetworkReachesListenersOnlyWhenNoneIsLeft() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] calls = new int[1];
        NetWorkHelper.OnNetWorkListener listener = () -> calls[0]++;
        NetWorkHelper.getInstance().registerListener(listener);
        NetWorkHelper.getInstance().registerListener(listener);

        // another network took over
        shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onLost(cm.getActiveNetwork()));
        assertEquals(0, calls[0]);

        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onLost(null));
        assertEquals(1, calls[0]);
        NetWorkHelper.getInstance().unRegisterListener(listener);
    }
}

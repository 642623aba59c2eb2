/*
 * Holds every network call of the app in one eagerly created singleton. Each method builds its
 * address with url, which puts the path under the server that NetCfg chooses at that moment and
 * adds percent-encoded query parameters. It then sends a GET or POST through the inherited
 * BaseRequest methods, with a CyDataParser that hands the outcome to the caller's listener. Only
 * feedback keeps state: the last feedback address, which cancelFeedback uses.
 */
package com.app.cy.common.net;

import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.common.sp.SpMap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import evroria.sdk.net.apply.entity.baidu.ChatPart;
import evroria.sdk.net.apply.entity.req.ReqLocation;
import evroria.sdk.net.apply.entity.response.RespFirmware;
import evroria.sdk.net.apply.entity.response.RespHelpItem;
import evroria.sdk.net.apply.entity.response.dial.RespDialPageData;
import evroria.sdk.net.apply.entity.response.dial.RespDialTypeEntity;
import evroria.sdk.net.apply.entity.response.weather.WeatherEntity;
import evroria.sdk.net.encapsulation.core.OkHttpCore;
import evroria.sdk.net.encapsulation.core.abs.BaseRequest;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespListData;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyDataParser;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.io.File;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pack.common.cy.AppDiffCfg;
import pack.common.cy.app.AppUpgInfo;

/**
 * App的所有网络接口，地址都在 NetCfg.getServer() 之下；
 * 天气和城市搜索的接口与 OpenWeatherMap 相同
 */
public class NetManager extends BaseRequest {

    /**
     * Built together with the class, so getNetManager never returns null.
     */
    private static final NetManager netManager = new NetManager();

    private NetManager() {
    }

    public static NetManager getNetManager() {
        return netManager;
    }

    /**
     * NetCfg.getServer is read on every call, so a switch to a debug server applies to the next
     * request; HttpUrl.get throws IllegalArgumentException if the joined string is not a valid
     * http or https address.
     */
    private static HttpUrl.Builder url(String path) {
        return HttpUrl.get(NetCfg.getServer() + path).newBuilder();
    }

    /**
     * App升级信息
     */
    public void getAppCheckCustom(CyResponseListener<CyRespData<AppUpgInfo>> listener) {
        HttpUrl url = url("app/version").addQueryParameter("pack", AppDiffCfg.getAppPackName()).build();
        sendGetRequest(url.toString(), new CyDataParser<>(listener));
    }

    /**
     * 当前设备(手表上报的真实名称)的最新固件
     */
    public void getFirmware(CyResponseListener<CyRespData<RespFirmware>> listener) {
        // The device name reported by the watch picks the firmware; the flag from AppDiffCfg is
        // sent as its decimal text.
        HttpUrl url = url("firmware").addQueryParameter("device", SpMap.getDeviceRealName())
                .addQueryParameter("flag", String.valueOf(AppDiffCfg.getFirmwareUpdateFlag())).build();
        sendGetRequest(url.toString(), new CyDataParser<>(listener));
    }

    /**
     * 表盘分类
     */
    public void getDialTypes(CyResponseListener<CyRespListData<RespDialTypeEntity>> listener) {
        HttpUrl url = url("dial/types").addQueryParameter("device", SpMap.getDeviceRealName()).build();
        sendGetRequest(url.toString(), new CyDataParser<>(listener));
    }

    /**
     * 一个分类下的表盘，typeId 为空时是全部表盘
     */
    public void getDialListCustom(String typeId, CyResponseListener<CyRespData<RespDialPageData<CyDialInfo>>> listener) {
        // addQueryParameter percent-encodes the value; a null typeId is sent as a bare typeId with
        // no value.
        HttpUrl url = url("dial/list").addQueryParameter("device", SpMap.getDeviceRealName())
                .addQueryParameter("typeId", typeId).build();
        sendGetRequest(url.toString(), new CyDataParser<>(listener));
    }

    /**
     * 表盘文件的下载地址
     */
    public void getDialDownloadPath(String id, CyResponseListener<CyRespData<String>> listener) {
        HttpUrl url = url("dial/download").addQueryParameter("id", id).build();
        sendGetRequest(url.toString(), new CyDataParser<>(listener));
    }

    /**
     * 帮助中心的分类
     */
    public void getHelperTypes(CyResponseListener<CyRespListData<RespHelpItem>> listener) {
        sendGetRequest(url("help/types").build().toString(), new CyDataParser<>(listener));
    }

    /**
     * 一个帮助分类下的问题与答案
     */
    public void getHelpList(String id, CyResponseListener<CyRespListData<RespHelpItem>> listener) {
        HttpUrl url = url("help/list").addQueryParameter("id", id).build();
        sendGetRequest(url.toString(), new CyDataParser<>(listener));
    }

    /**
     * Address of the last feedback request, kept so that cancelFeedback can name it; null until
     * feedback is first called.
     */
    private String feedbackUrl;

    /**
     * 意见反馈，logPath 不为空时附带日志文件
     */
    public void feedback(String content, String account, String logPath, CyResponseListener<CyRespData> listener) {
        // Sent as a multipart form so that the optional log file can travel with the text fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", content)
                .addFormDataPart("account", account);
        // A null path or a file that does not exist sends the feedback without a log; when
        // attached, the part keeps the file's own name.
        if (logPath != null && new File(logPath).exists()) {
            File logFile = new File(logPath);
            builder.addFormDataPart("log", logFile.getName(), RequestBody.create(MediaType.parse("text/plain"), logFile));
        }
        feedbackUrl = url("feedback").build().toString();
        sendPostRequest(feedbackUrl, new CyDataParser<>(listener), builder.build());
    }

    /**
     * 取消正在进行的意见反馈
     */
    public void cancelFeedback() {
        // Before any feedback call there is nothing to cancel.
        if (feedbackUrl != null) {
            OkHttpCore.cancel(feedbackUrl);
        }
    }

    /**
     * 按名称搜索城市，结果(ReqCityQuery数组的json)通过 onResultWithJson 返回
     */
    public void getSearchCity(String city, CyResponseListener listener) {
        // The city name is percent-encoded, and the answer is limited to five matches.
        HttpUrl url = url("geo/1.0/direct").addQueryParameter("q", city).addQueryParameter("limit", "5")
                .addQueryParameter("appid", AppDiffCfg.getOpenWeatherAppId()).build();
        sendGetRequest(url.toString(), new CyDataParser<>(listener, false));
    }

    /**
     * 一个位置的当前天气和逐日预报(摄氏度)
     */
    public void getWeather(ReqLocation location, CyResponseListener<CyRespData<WeatherEntity>> listener) {
        // Excluding minutely, hourly and alerts leaves the current and daily parts; metric units
        // give temperatures in Celsius.
        HttpUrl url = url("data/2.5/onecall").addQueryParameter("lat", String.valueOf(location.lat))
                .addQueryParameter("lon", String.valueOf(location.lon))
                .addQueryParameter("exclude", "minutely,hourly,alerts")
                .addQueryParameter("units", "metric")
                .addQueryParameter("appid", AppDiffCfg.getOpenWeatherAppId()).build();
        sendGetRequest(url.toString(), new CyDataParser<>(listener, false));
    }

    /**
     * 调试页的AI对话：type 0 为 OpenAI 的接口，1 为百度文心的接口；回答的json通过 onResultWithJson 返回
     */
    public void chat(int type, List<ChatPart> messages, CyResponseListener listener) {
        JsonObject body = new JsonObject();
        // The body is {"messages": [...]}, with each ChatPart serialised by Gson.
        body.add("messages", new Gson().toJsonTree(messages));
        // Type 0 takes the first path; any other value, not only 1, takes the second.
        String path = type == 0 ? "v1/chat/completions" : "rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions";
        sendPostRequest(url(path).build().toString(), new CyDataParser<>(listener, false),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
    }
}

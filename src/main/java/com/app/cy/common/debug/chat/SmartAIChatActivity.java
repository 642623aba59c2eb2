/*
 * Runs a debug chat screen: each question joins a growing history, the whole history goes to
 * NetManager.chat with the chosen type, and the reply is read from the response JSON, appended as
 * the assistant's turn and the full transcript redrawn. The history list is only changed on the
 * main thread, so sending and the posted reply handler never race on it.
 */
package com.app.cy.common.debug.chat;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.net.NetManager;
import com.app.cy.mtkwatch.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import evroria.sdk.net.apply.entity.baidu.ChatPart;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import sdk.cy.part_extra.log.CYLog;

/**
 * 调试页的AI对话：type 0 为 OpenAI 的接口，1 为百度文心的接口；每次发送带上整个对话
 */
public class SmartAIChatActivity extends TitleActivity {

    /**
     * Set from the intent extra "type" in initView; any value other than 0 takes the second reply
     * format and title.
     */
    private int type = 0;
    private final List<ChatPart> chatParts = new ArrayList<>();
    private TextView tvChatContent;
    private EditText etChatInput;

    @Override
    protected int loadLayout() {
        return R.layout.activity_smart_ai_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        type = getIntent().getIntExtra("type", 0);
        titleBar.setTitle(type == 0 ? "ChatGPT" : "文心一言");

        tvChatContent = findViewById(R.id.tv_chat_content);
        etChatInput = findViewById(R.id.et_chat_input);
        findViewById(R.id.btn_chat_send).setOnClickListener(view -> send());
    }

    private void send() {
        String question = etChatInput.getText().toString().trim();
        // An empty or whitespace-only question, or no network (which shows its own tip), sends
        // nothing and leaves the input as it is.
        if (TextUtils.isEmpty(question) || !isNetWorkAvailableTip()) {
            return;
        }
        etChatInput.setText("");
        // The question is added before the request so the history sent with it ends with this
        // turn.
        chatParts.add(new ChatPart("user", question));
        showContent();
        showLoading();
        NetManager.getNetManager().chat(type, chatParts, new CyResponseListener() {
            @Override
            public void onResultWithJson(String json) {
                JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                // Type 0 reads choices[0].message.content; any other type reads the top-level
                // "result" string.
                String content = type == 0 ? answer.getAsJsonArray("choices").get(0).getAsJsonObject()
                        .getAsJsonObject("message").get("content").getAsString() : answer.get("result").getAsString();
                // The reply is added and drawn on the main thread, as the callback may arrive on
                // another one.
                runOnUiThread(() -> {
                    chatParts.add(new ChatPart("assistant", content));
                    showContent();
                    cancelLoading();
                });
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // On a server error the question stays in the history and goes out again with the
                // next question.
                runOnUiThread(() -> {
                    cancelLoading();
                    showMsg(errCode + " " + errMsg);
                });
            }

            @Override
            public void onException(Call call, Exception e) {
                super.onException(call, e);
                CYLog.log("对话失败 = " + e);
                runOnUiThread(() -> cancelLoading());
            }
        });
    }

    /**
     * Rebuilds the whole transcript each time, e.g. "user: hi", a blank line, then "assistant:
     * hello".
     */
    private void showContent() {
        StringBuilder builder = new StringBuilder();
        for (ChatPart chatPart : chatParts) {
            builder.append(chatPart.role).append(": ").append(chatPart.content).append("\n\n");
        }
        tvChatContent.setText(builder.toString());
    }
}

/*
 * Shows the BLE log file in a text view. loadFile reads the whole file on a new background thread
 * and posts the text to a Handler. That Handler was created when the activity was constructed, and
 * it sets the text on log_text_tv. initView loads the file once. The refresh button reloads it,
 * and the clear button calls CYLog.clearLogFile and then reloads.
 */
package com.app.cy.common.debug;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import npLog.nopointer.core.NpLog;

import sdk.cy.part_extra.log.CYLog;

/**
 * 日志页面
 */
public class DebugLogActivity extends TitleActivity {

    @BindView(R.id.log_text_tv)
    TextView log_text_tv;

    /**
     * Message codes exchanged between the reader thread and the handler; obj carries the file text
     * only for success.
     */
    final int MSG_WHAT_LOAD_FILE_SUCCCESS = 1;
    final int MSG_WHAT_LOAD_FILE_FAILURE = 2;
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Success replaces the view's text with the loaded content, and failure blanks it; any
            // other what value is ignored.
            switch (msg.what) {
                case MSG_WHAT_LOAD_FILE_SUCCCESS:
                    String content = (String) msg.obj;
                    log_text_tv.setText(content);
                    break;
                case MSG_WHAT_LOAD_FILE_FAILURE:
                    log_text_tv.setText("");
                    break;
            }
        }
    };

    @Override
    public int loadLayout() {
        return R.layout.activity_debug_log;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle("日志查看");
        loadFile();
    }

    @OnClick({R.id.clear_log_file_btn, R.id.refresh_log_file_btn,R.id.send_log_file_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.refresh_log_file_btn:// 重新加载文件
                NpLog.log("debug===加载文件");
                loadFile();
                break;
            case R.id.clear_log_file_btn:// 删除文件
                NpLog.log("debug===删除文件");
                CYLog.clearLogFile();
                // Reloading right after clearing means the view shows whatever the log file holds
                // after clearLogFile returns.
                loadFile();
                break;
        }
    }

    /**
     * 加载文件.
     */
    private synchronized void loadFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = CYLog.getBleLogFile();
                // A missing or empty file is reported as success with an empty string, so the view
                // is blanked rather than sent down the failure path.
                if (file.exists()&&file.length()>0) {
                    NpLog.log("debug==file:" + file.getPath());
                    try {
                        BufferedReader reader = new BufferedReader(new FileReader(file));
                        String line = null;
                        StringBuilder stringBuffer = new StringBuilder();
                        // readLine strips line terminators, so "\n" is appended after each line.
                        // The text therefore ends with a newline, and "\r\n" endings come out as
                        // "\n".
                        while ((line = reader.readLine()) != null) {
                            stringBuffer.append(line);
                            stringBuffer.append("\n");
                        }
                        reader.close();
                        handler.sendMessage(handler.obtainMessage(MSG_WHAT_LOAD_FILE_SUCCCESS, stringBuffer.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading, including an open failure, blanks the view
                        // through the failure message.
                        handler.sendEmptyMessage(MSG_WHAT_LOAD_FILE_FAILURE);
                        return;
                    }
                }else {
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_LOAD_FILE_SUCCCESS, ""));
                }
            }
        }).start();
    }

    public void sendFileMail(String title,String content){
    }

}

/*
 * Shows a web page in a WebView, taking the page title and address from the starting intent's
 * title and url extras. initView calls loadUrl, which sets the title, starts loading, turns on
 * JavaScript and zoom, and installs a WebViewClient. That client answers SSL errors with a dialog
 * in which the user chooses to continue or cancel the load.
 */
package com.app.cy.common.main.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;

public class WebActivity extends TitleActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void initView() {
        super.initView();
        loadUrl();
    }

    void loadUrl() {
        // Both extras are read as strings, so the starting intent must supply them under these
        // exact keys.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        NpLog.log("url = " + url);
        titleBar.setTitle(title);

        webView.loadUrl(url);
        // 支持javaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        webView.getSettings().setBuiltInZoomControls(true);
        // NARROW_COLUMNS asks the WebView to narrow text columns to fit the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Pinch zoom stays on through the built-in controls, while the on-screen zoom buttons are
        // hidden.
        webView.getSettings().setDisplayZoomControls(false);

        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                builder.setMessage(R.string.ssl_error);
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.proceed();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mHandler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acts only on key-up, so one Back press is handled once. Returning true
                        // consumes it; other keys and key-down events pass on.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            mHandler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_web;
    }
}

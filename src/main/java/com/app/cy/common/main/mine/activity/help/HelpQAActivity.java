/*
 * Shows the questions and answers of one help category. initView reads the category id and title
 * from the intent extras set by HelpCenterActivity and puts the title in the sub title bar. It
 * then requests that category's items with NetManager.getHelpList; the success callback refills
 * helpEntityList on the UI thread and notifies the HelpQAAdapter, which shares that list. The
 * screen reuses the help-center layout, so the same rv_help_type list shows the items.
 */
package com.app.cy.common.main.mine.activity.help;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.net.NetManager;
import com.app.cy.mtkwatch.R;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import evroria.sdk.net.apply.entity.response.RespHelpItem;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespListData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_sdk.manager.core.BtManager;

public class HelpQAActivity extends TitleSubActivity {

    private List<RespHelpItem> helpEntityList = new ArrayList<>();
    private HelpQAAdapter helpAdapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_help_center;
    }


    @BindView(R.id.rv_help_type)
    RecyclerView rv_help_type;

    /**
     * These defaults are overwritten in initView. getStringExtra returns null when an extra is
     * absent, so either field can become null.
     */
    String id = "";
    String title = "";

    @Override
    protected void initView() {
        super.initView();

        sv_sub_state.setVisibility(View.INVISIBLE);

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");


        subTitleBar.setText(title);

        helpAdapter = new HelpQAAdapter(this, helpEntityList);

        rv_help_type.setLayoutManager(new LinearLayoutManager(this));
        // These dividers are a slightly darker grey than the ones in the category list.
        rv_help_type.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#CCCCCC"), -1, dp2px(1.0F)));


        NetManager.getNetManager().getHelpList(id, new CyResponseListener<CyRespListData<RespHelpItem>>() {
            @Override
            public void onSuccess(CyRespListData<RespHelpItem> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaced in place so the adapter, which holds this same list, sees the
                        // new items.
                        helpEntityList.clear();
                        helpEntityList.addAll(data.getData());
                        helpAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        rv_help_type.setAdapter(helpAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        BtManager.getInstance().unRegisterConnCallback(this);
    }
}

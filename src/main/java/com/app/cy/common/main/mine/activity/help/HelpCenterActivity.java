/*
 * Shows the help categories fetched from the server and opens HelpQAActivity for the one tapped.
 * initView builds a HelpAdapter over helpEntityList; its click handler passes the item's id and
 * localized name as the "id" and "title" extras. initView then calls NetManager.getHelperTypes,
 * whose success callback replaces the list contents on the UI thread and notifies the adapter. The
 * activity and the adapter share one List instance, so the list must be changed in place and never
 * reassigned.
 */
package com.app.cy.common.main.mine.activity.help;

import android.content.Intent;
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

import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_sdk.manager.core.BtManager;

public class HelpCenterActivity extends TitleSubActivity {

    /**
     * Handed to the adapter, so this instance is what the rows are drawn from.
     */
    private List<RespHelpItem> helpEntityList = new ArrayList<>();
    private HelpAdapter helpAdapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_help_center;
    }


    @BindView(R.id.rv_help_type)
    RecyclerView rv_help_type;

    @Override
    protected void initView() {
        super.initView();

        sv_sub_state.setVisibility(View.INVISIBLE);

        subTitleBar.setText(pack.common.cy.R.string.help_center);

        helpAdapter = new HelpAdapter(this, helpEntityList) {
            @Override
            protected void onItemClick(RespHelpItem data) {
                Intent intent = new Intent(getActivity(), HelpQAActivity.class);
                // The keys "id" and "title" must match what HelpQAActivity reads.
                intent.putExtra("id", data.getId());
                intent.putExtra("title", LanguageUtil.isCN() ? data.getNameCn() : data.getNameEn());
                startActivity(intent);
            }
        };

        rv_help_type.setLayoutManager(new LinearLayoutManager(this));
        // Draws 1dp light grey dividers between rows.
        rv_help_type.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#DDDDDD"), -1, dp2px(1.0F)));


        // Only onSuccess fills the list; if it is never called, the list stays empty.
        NetManager.getNetManager().getHelperTypes(new CyResponseListener<CyRespListData<RespHelpItem>>() {
            @Override
            public void onSuccess(CyRespListData<RespHelpItem> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means each delivery replaces the rows rather than
                        // appending to them.
                        helpEntityList.clear();
                        helpEntityList.addAll(data.getData());
                        helpAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Attaching the adapter after starting the request works because the list starts empty and
        // new data arrives through the posted runnable and notifyDataSetChanged.
        rv_help_type.setAdapter(helpAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        BtManager.getInstance().unRegisterConnCallback(this);
    }
}

/*
 * Shows the game catalogue in a four-column grid with pull-to-refresh and routes a tapped game to
 * a launch hook. onViewCreated wires the refresh layout, grid, spacing decoration and adapter,
 * then starts the first load. Both that load and onRefresh go through getData, which asks the
 * SMGameClient singleton for the list and, back on the UI thread, stops the spinner and fills the
 * adapter or shows a toast. A tap stores the game id on the same singleton, then calls
 * startCocosGame or startH5Game by game type.
 */
package com.brinotor.smlibrary.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.adapter.GameListAdapter;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.utils.DisplayUtil;
import com.brinotor.smlibrary.utils.KLog;
import com.brinotor.smlibrary.utils.SMGameClient;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected RecyclerView mList;

    protected GameListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's layout_ attributes from the XML are not applied.
        return inflater.inflate(R.layout.fragment_sm_sdk_game_list, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mList = view.findViewById(R.id.rv_list);

        mSwipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.color_FF5C5C));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The spinner is shown by hand because the initial getData call is not triggered by a
        // swipe.
        mSwipeRefreshLayout.setRefreshing(true);

        // The spacing decoration below assumes exactly these four columns.
        mList.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Free horizontal space left by four 78dp items, split over the three gaps
        int mColumnSpacing = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(312)) / 3;

        mList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Column of the item, from its adapter position.
                int index = parent.getChildAdapterPosition(view) % 4;
                // Example with spacing 40: columns 0–3 get left/right of 0/30, 10/20, 20/10, 30/0,
                // so every item loses 30 and each gap sums to 40; integer rounding cancels because
                // the right of column i and left of column i+1 use the same term.
                outRect.left = index * mColumnSpacing / 4;
                outRect.right = mColumnSpacing - (index + 1) * mColumnSpacing / 4;
            }
        });
        // The adapter starts empty and is filled by getData.
        mAdapter = new GameListAdapter(getContext(), new ArrayList<>(), new GameListAdapter.IGameListItemClick() {
            @Override
            public void itemClick(SMGameInfo gameInfo) {
                // The game id is stored on the shared client before its info is logged and before
                // either launch hook runs.
                SMGameClient.getInstance().setGameId(gameInfo.getGid());
                KLog.i(SMGameClient.getInstance().getGameInfo());
                // Only game type 1 goes to the Cocos hook; every other value goes to the H5 hook.
                if (gameInfo.getGameType() == 1) {
                    startCocosGame(gameInfo);
                } else {
                    startH5Game(gameInfo);
                }
            }
        });
        mList.setAdapter(mAdapter);

        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    private void getData() {
        SMGameClient.getInstance().getGameList(new IGameListCallback() {
            @Override
            public void onSuccessFul(List<SMGameInfo> datas) {
                // A reply that arrives after the fragment is detached finds no activity and is
                // dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A null list keeps the old items and shows a no-data toast; an empty list
                        // is passed to the adapter.
                        if (datas != null) {
                            mAdapter.setData(datas);
                        } else {
                            Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Empty in this class; protected so a subclass can supply the launch.
     */
    protected void startCocosGame(SMGameInfo gameInfo) {
    }

    protected void startH5Game(SMGameInfo gameInfo) {
    }
}

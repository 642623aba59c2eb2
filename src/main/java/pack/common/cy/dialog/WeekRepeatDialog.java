/*
 * A bottom-anchored dialog listing seven on/off entries through a WeekAdapter and handing the
 * result back as a seven-element boolean array. The caller's array and the displayed list use
 * different orders: withWeekRepeat() moves element 0 to the end of weekDataList, and confirm moves
 * it back to the front. The list is filled only by withWeekRepeat(), which must run before
 * confirm. Cancel dismisses and then calls onCancel, while confirm reports the array and leaves
 * the dialog open.
 */
package pack.common.cy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.activity.device.clock.WeekAdapter;

public class WeekRepeatDialog extends Dialog {
    private TextView dialog_picker_value_title;
    private RecyclerView rv_week;
    private WeekAdapter weekAdapter;
    /**
     * Backing list given to the adapter; it holds the entries in display order, with the caller's
     * element 0 last.
     */
    private List<Boolean> weekDataList = new ArrayList<>();

    public WeekRepeatDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    private OnSelectCallback onSelectCallback;

    public interface OnSelectCallback {
        void onGetWeekRepeat(boolean[] weeks);

        void onCancel();

    }

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_picker_week_repeat);

        rv_week = findViewById(R.id.rv_week);
        rv_week.setLayoutManager(new LinearLayoutManager(getContext()));
        weekAdapter = new WeekAdapter(getContext(), weekDataList);
        rv_week.setAdapter(weekAdapter);

        dialog_picker_value_title = findViewById(R.id.dialog_picker_value_title);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        findViewById(R.id.dialog_picker_value_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeekRepeatDialog.this.dismiss();

                if (onSelectCallback != null)
                    onSelectCallback.onCancel();
            }
        });
        findViewById(R.id.dialog_picker_value_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inverse of withWeekRepeat: the list {b,c,d,e,f,g,a} gives back {a,b,c,d,e,f,g};
                // an empty list makes get(6) throw.
                boolean[] booleans = new boolean[7];

                booleans[0] = weekDataList.get(6);
                for (int i=1;i<7;i++) {
                    booleans[i] = weekDataList.get(i-1);
                }

                if (onSelectCallback != null)
                    onSelectCallback.onGetWeekRepeat(booleans);
            }
        });

    }

    public WeekRepeatDialog title(int res) {
        return title(getContext().getResources().getString(res));
    }

    public WeekRepeatDialog title(String title) {
        // On first use show() runs onCreate, creating the title view and adapter before they are
        // used.
        show();

        dialog_picker_value_title.setText(title);
        return this;
    }

    public WeekRepeatDialog withWeekRepeat(boolean[] repeat) {
        show();

        NpLog.log("设备好的周期 = " + new Gson().toJson(repeat));

        // Cleared first so repeated calls do not append past seven entries.
        weekDataList.clear();

        // repeat needs at least seven elements; {a,b,c,d,e,f,g} becomes {b,c,d,e,f,g,a}.
        for (int i=1;i<7;i++) {
            weekDataList.add(repeat[i]);
        }
        weekDataList.add(repeat[0]);

        NpLog.log("显示的周期 = " + new Gson().toJson(weekDataList));
        // The adapter is told to redraw after the list is refilled in place.
        weekAdapter.notifyDataSetChanged();
        return this;
    }


}

// Stand-in for npwidget's NpDateTypeSelectView (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.combinationControl.date.dateType;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import npwidget.nopointer.R;
import npwidget.nopointer.combinationControl.date.NpDateType;

/**
 * Tabs day | week | month | year; the tapped tab is highlighted and reported. The month divider
 * and the year tab carry the ids date_type_month_line and date_type_year, so a screen can hide
 * them.
 */
public class NpDateTypeSelectView extends LinearLayout {
    private final TextView[] tabs = new TextView[4];
    private NpDateTypeSelectCallback dateTypeSelectCallback;

    public NpDateTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] names = {"Day", "Week", "Month", "Year"};
        for (int i = 0; i < tabs.length; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (i == 3) line.setId(R.id.date_type_month_line);
                addView(line, new LayoutParams(2, LayoutParams.MATCH_PARENT));
            }
            TextView tab = new TextView(context);
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 16, 0, 16);
            if (i == 3) tab.setId(R.id.date_type_year);
            final NpDateType type = NpDateType.values()[i];
            tab.setOnClickListener(v -> select(type));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
        }
        highlight(NpDateType.DAY);
    }

    /** Texts of the day, week, month and year tabs, in that order. */
    public void setDayWeekMonthYearText(String[] texts) {
        for (int i = 0; i < tabs.length && i < texts.length; i++) {
            tabs[i].setText(texts[i]);
        }
    }

    public void setDateTypeSelectCallback(NpDateTypeSelectCallback dateTypeSelectCallback) {
        this.dateTypeSelectCallback = dateTypeSelectCallback;
    }

    private void select(NpDateType type) {
        highlight(type);
        if (dateTypeSelectCallback != null) dateTypeSelectCallback.onSelect(type);
    }

    private void highlight(NpDateType type) {
        int primary = getResources().getColor(R.color.colorPrimary);
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == type.ordinal();
            tabs[i].setBackgroundColor(selected ? primary : 0xFFFFFFFF);
            tabs[i].setTextColor(selected ? 0xFFFFFFFF : primary);
        }
    }
}

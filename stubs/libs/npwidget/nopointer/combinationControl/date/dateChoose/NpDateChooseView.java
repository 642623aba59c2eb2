// Stand-in for npwidget's NpDateChooseView (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.combinationControl.date.dateChoose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import npwidget.nopointer.combinationControl.date.NpDateType;

/**
 * "<  range  >": shows the current day, week (Monday to Sunday), month or year, steps back and
 * forward one span at a time (never past the span holding today), and reports each range.
 */
public class NpDateChooseView extends LinearLayout {
    private final TextView previous;
    private final TextView title;
    private final TextView next;
    private NpDataChooseCallback npDataChooseCallback;
    private NpDateType dateType = NpDateType.DAY;
    private Calendar start;

    public NpDateChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        previous = button("<");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF333333);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        next = button(">");
        previous.setOnClickListener(v -> move(-1));
        next.setOnClickListener(v -> move(1));
        start = periodStart(dateType, Calendar.getInstance());
        showRange();
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(20);
        view.setPadding(40, 10, 40, 10);
        view.setTextColor(0xFF333333);
        addView(view);
        return view;
    }

    public void setNpDataChooseCallback(NpDataChooseCallback npDataChooseCallback) {
        this.npDataChooseCallback = npDataChooseCallback;
    }

    /** Switches to dateType and goes to the span holding today. */
    public void setDateType(NpDateType dateType) {
        this.dateType = dateType;
        start = periodStart(dateType, Calendar.getInstance());
        onChanged();
    }

    private void move(int direction) {
        Calendar moved = (Calendar) start.clone();
        moved.add(field(dateType), direction * (dateType == NpDateType.WEEK ? 7 : 1));
        if (moved.after(periodStart(dateType, Calendar.getInstance()))) return;
        start = moved;
        onChanged();
    }

    private void onChanged() {
        showRange();
        if (npDataChooseCallback != null) {
            npDataChooseCallback.onSelectDate(new NpDateBean(dateType, start.getTime(), end().getTime()));
        }
    }

    private Calendar end() {
        Calendar end = (Calendar) start.clone();
        end.add(field(dateType), dateType == NpDateType.WEEK ? 7 : 1);
        end.add(Calendar.DAY_OF_MONTH, -1);
        return end;
    }

    private void showRange() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        switch (dateType) {
            case WEEK:
                title.setText(day.format(start.getTime()) + " ~ " + day.format(end().getTime()));
                break;
            case MONTH:
                title.setText(new SimpleDateFormat("yyyy-MM", Locale.US).format(start.getTime()));
                break;
            case YEAR:
                title.setText(new SimpleDateFormat("yyyy", Locale.US).format(start.getTime()));
                break;
            default:
                title.setText(day.format(start.getTime()));
        }
        next.setEnabled(!start.equals(periodStart(dateType, Calendar.getInstance())));
        next.setAlpha(next.isEnabled() ? 1f : 0.3f);
    }

    private static int field(NpDateType type) {
        return type == NpDateType.MONTH ? Calendar.MONTH : type == NpDateType.YEAR ? Calendar.YEAR : Calendar.DAY_OF_MONTH;
    }

    /** Midnight of the first day of the span of type that holds day. */
    private static Calendar periodStart(NpDateType type, Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (type == NpDateType.WEEK) {
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (type == NpDateType.MONTH) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        } else if (type == NpDateType.YEAR) {
            start.set(Calendar.DAY_OF_YEAR, 1);
        }
        return start;
    }
}

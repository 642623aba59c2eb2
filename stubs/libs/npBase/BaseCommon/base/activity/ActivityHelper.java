// Stand-in for npBase's ActivityHelper (the npBase library is not served): keeps the open
// NpBaseActivity screens so that closeAll can finish them.
package npBase.BaseCommon.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {
    private static final ActivityHelper instance = new ActivityHelper();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityHelper getInstance() {
        return instance;
    }

    void add(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    public void closeAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}

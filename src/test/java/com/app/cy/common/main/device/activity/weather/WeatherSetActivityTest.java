/*
 * Walks through the weather settings. The switch toggles the stored flag and hides the city row
 * while it is off. Tapping the row starts the city picker, where a search fills the result list
 * from the server, and choosing the first result stores the city and closes the picker. Handing
 * the picker's result back to the settings screen must then send two new 0x1A frames to the watch.
 */
package com.app.cy.common.main.device.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.frames;
import static testkit.ScreenKit.run;
import static testkit.ScreenKit.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.sp.SharedPrefereceLocation;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherSetActivityTest {
    @Rule
    public final ScreenKit kit = ScreenKit.withWatchAndServer();

    @Test
    public void switchOnSearchACityAndItsWeatherReachesTheWatch() {
        StandInWatch watch = kit.watch();
        WeatherSetActivity screen = kit.open(WeatherSetActivity.class);
        run(500);
        screen.findViewById(R.id.svEnable).performClick();
        run(300);
        assertFalse(SpMap.getWeatherSwitch());
        assertEquals(View.GONE, screen.findViewById(R.id.rlItemCity).getVisibility());
        screen.findViewById(R.id.svEnable).performClick();
        run(300);
        assertTrue(SpMap.getWeatherSwitch());

        screen.findViewById(R.id.rlItemCity).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The city screen is opened with the exact intent the settings screen started, so its
        // extras match a real launch.
        WeatherSetCityActivity city = kit.open(WeatherSetCityActivity.class, pick.intent);
        ((EditText) city.findViewById(R.id.etInput)).setText("London");
        city.findViewById(R.id.ivSearch).performClick();
        RecyclerView list = city.findViewById(R.id.rvCity);
        // The server returns two results for this search. The run afterwards lets row 0 bind
        // before it is tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        run(100);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(city.isFinishing());
        assertEquals("London", SharedPrefereceLocation.read().city);

        int before = frames(watch, 0x1A).size();
        // Delivering the result with no data is enough to make the settings screen push the
        // weather. The count taken just before isolates the frames this delivery causes.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, null);
        waitFor(() -> frames(watch, 0x1A).size() - before == 2);
    }
}

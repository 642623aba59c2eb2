/*
 * Runs the real app in one Robolectric test that makes no asserts. It clears old pictures, starts
 * StandInServer and a StandInWatch, grants Bluetooth and location permissions, and launches the
 * activity the package manager names as the launcher. It then alternates the clicks from the
 * start.clicks property with show(). show() follows any newly started activity, prints the texts
 * of the front window (a showing dialog before the activity) and saves PNGs. The shot field
 * numbers the pictures across the run, so file names sort in the order the screens appeared.
 */
package com.app.cy.common;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import pack.common.cy.AppDiffCfg;
import standin.StandInWatch;
import stubs.server.StandInServer;

/**
 * The host's part of a run: starts the stand-in server and watch, launches the app's LAUNCHER
 * activity with the real MainApplication, prints each screen shown (activity and visible texts)
 * and writes its picture to target/screens/. `-Dstart.clicks="Agree,Next,…"` clicks, in order,
 * the views showing those texts (or having those id names), as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts pictures for file names: it starts at 0 and goes up once per drawn picture, giving
     * 00_, 01_ and so on.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // listFiles returns null when the folder does not exist yet, hence the check; only files
        // directly inside the folder are deleted.
        File[] old = new File("target/screens").listFiles();
        if (old != null) for (File file : old) file.delete();
        StandInServer server = StandInServer.start();
        // The app's server address is set before any activity is built, so the screens that load
        // data reach this server.
        MainApplication.configServer(server.getBaseUrl());
        AppDiffCfg.setOpenWeatherAppId("stand-in");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        // Bluetooth is switched on before launch so the app sees the adapter enabled from its
        // first screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        new StandInWatch("C0:11:22:33:44:55", "CY-W01").install();
        System.out.println("stand-in server at " + server.getBaseUrl() + ", stand-in watch CY-W01 C0:11:22:33:44:55");

        // The launch intent comes from the manifest's launcher entry, so the run starts where the
        // app starts rather than at a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() moves the activity through create, start and resume so its views are laid out
        // and ready to be clicked.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        activity = show(activity);
        // An empty property yields one empty token, which the trim check skips; for example,
        // "Agree, ,Next" clicks Agree and then Next. Each lookup searches the front window as it
        // is at that moment.
        for (String click : System.getProperty("start.clicks", "").split(",")) {
            if (click.trim().isEmpty()) continue;
            View view = find(root(activity), click.trim());
            if (view == null) {
                System.out.println("no view shows \"" + click + "\"");
                // A missing view ends all clicks, since the later ones were written for a screen
                // that did not appear.
                break;
            }
            System.out.println("click \"" + click + "\"");
            view.performClick();
            // show() may return a different activity, and keeping its result makes the next lookup
            // search the new screen.
            activity = show(activity);
        }
        server.stop();
    }

    /** Follows a newly started activity, then prints and draws what is on screen. */
    private Activity show(Activity activity) throws Exception {
        // Idling first lets posted work run, including any activity start that the click posted.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only an intent with a component can be built here; an implicit intent such as a share
        // chooser is ignored, and the current activity stays tracked.
        if (next != null && next.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The previous activity is not destroyed; the new one simply becomes the activity that
            // later clicks and pictures use.
            activity = Robolectric.buildActivity(type, next).setup().visible().get();
            ShadowLooper.idleMainLooper();
        }
        View root = root(activity);
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("screen: " + activity.getClass().getSimpleName()
                + (root != activity.getWindow().getDecorView() ? " + " + ShadowDialog.getLatestDialog().getClass().getSimpleName() : ""));
        System.out.println("  texts: " + texts);
        draw(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        // The activity is drawn first and the dialog second, so a screen with a dialog yields two
        // pictures with consecutive numbers.
        if (root != activity.getWindow().getDecorView()) draw(root, "dialog");
        return activity;
    }

    /**
     * The latest dialog may already be dismissed, and then the activity's window is used instead.
     */
    private static View root(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static void texts(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree. Texts are collected depth-first with
        // line breaks turned into spaces; for example, "Sign\nin" becomes "Sign in".
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().replace('\n', ' ').trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Depth-first search that returns the first visible view whose text equals key exactly or
     * whose id entry name equals key, such as "btn_gender_next". A parent is tested before its
     * children, and hidden subtrees are skipped.
     */
    private static View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && key.contentEquals(((TextView) view).getText())) return view;
        if (view.getId() != View.NO_ID && key.equals(view.getResources().getResourceEntryName(view.getId()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void draw(View view, String name) throws Exception {
        // Every view is measured and laid out at a fixed 720×1280 before drawing, so all pictures
        // have the same size whatever the display; this replaces the view's own bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the counter; for example, shot 3 for MainActivity gives 03_MainActivity.png,
        // and past 99 the number widens to three digits.
        File file = new File(dir, String.format("%02d_%s.png", shot++, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }
}

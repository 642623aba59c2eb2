/*
 * Opens the system share chooser for an on-disk log file. The BLE log comes from CYLog and the
 * network log from EvroRiaLog. Both methods return false, without opening anything, when the file
 * does not exist. Otherwise they build a text/plain ACTION_SEND intent, attach the file as a
 * FileProvider content Uri or as a plain file Uri, and start the chooser.
 */
package com.app.cy.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.app.cy.mtkwatch.R;

import evroria.sdk.net.log.EvroRiaLog;

import java.io.File;
import java.util.ArrayList;

import sdk.cy.part_extra.log.CYLog;

public class LogShare {

    public static boolean shareBleLog(Context context) {
        final String bleLogFile = CYLog.getBleLogFile().getPath();
        if (!new File(bleLogFile).exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Uri uri = null;

        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The authority must match a FileProvider the app declares, and the log path must
                // be covered by that provider's paths, otherwise getUriForFile throws. If it
                // throws, uri stays null and the chooser still opens.
                uri = FileProvider.getUriForFile(context, "com.app.cy.mtkwatch.provider", new File(bleLogFile));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(new File(bleLogFile));
        }
        ArrayList<Uri> files = new ArrayList<>();
        files.add(uri);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        intent.putExtra("Kdescription", "---");
        // This reuses the EXTRA_STREAM key, so the single Uri replaces the list put two lines
        // above in the intent's extras.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "title");
        intent.putExtra(Intent.EXTRA_TEXT, "msg");
        // NEW_TASK lets this be started from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.app_name_main)));
        // true only means the chooser was launched, not that anything was actually shared.
        return true;
    }


    /**
     * Same flow as shareBleLog, but shares the EvroRiaLog file.
     */
    public static boolean shareNetLog(Context context) {
        final String netLog = EvroRiaLog.getNetLogFile().getPath();
        if (!new File(netLog).exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Uri uri = null;

        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, "com.app.cy.mtkwatch.provider", new File(netLog));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(new File(netLog));
        }
        ArrayList<Uri> files = new ArrayList<>();
        files.add(uri);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        intent.putExtra("Kdescription", "---");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "title");
        intent.putExtra(Intent.EXTRA_TEXT, "msg");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.app_name_main)));
        return true;
    }
}

package com.app.cy.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.cy.common.firstUse.GenderSetActivity;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.views.dialog.PrivacyDialog;

/**
 * The app's entry: the privacy agreement until it is accepted, then the first-use profile screens
 * while no profile is set, else the main screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpMap.isReadPrivacy()) {
            goOn();
            return;
        }
        PrivacyDialog privacyDialog = new PrivacyDialog(this) {
            @Override
            protected void onSure() {
                SpMap.setReadPrivacy(true);
                goOn();
            }

            @Override
            protected void onCancel() {
                finish();
            }
        };
        privacyDialog.setCancelable(false);
        privacyDialog.show();
    }

    private void goOn() {
        // -1 means no gender was chosen yet: the profile is unset.
        Class<?> next = SpMap.getUserGender() == -1 ? GenderSetActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}

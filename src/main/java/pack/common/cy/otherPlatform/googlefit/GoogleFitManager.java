/*
 * Pushes wristband step, calorie and distance history into Google Fit and manages the Google
 * sign-in and Fit permission around it. The eager singleton builds one FitnessOptions at
 * construction, and that same object is used to look up the account and to check, request and use
 * write access. A caller checks isLogin and checkPermission, calls requestPermission when needed,
 * then passes each WristbandStepDetail to uploadPartStepData. That method turns each per-slot
 * record into three data points and inserts three data sets asynchronously. unBind disables Fit
 * for the last signed-in account.
 */
package pack.common.cy.otherPlatform.googlefit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pack.common.cy.PackCyCfgHelper;

import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.step.WristbandStepPartData;
import sdk.cy.part_extra.log.CYLog;

public class GoogleFitManager {

    /**
     * Created when the class loads, so init has already filled fitnessOptions before getInstance
     * can return it.
     */
    private static GoogleFitManager manager = new GoogleFitManager();

    private GoogleFitManager() {
        init();
    }

    public static GoogleFitManager getInstance() {
        return manager;
    }

    /**
     * Write access for steps, calories and distance. checkPermission, requestPermission and upload
     * all pass this instance, so a data type added here is requested and checked in all three
     * places at once.
     */
    FitnessOptions fitnessOptions = null;

    private void init() {
        fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.AGGREGATE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                        .addDataType(DataType.AGGREGATE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                        .build();
    }

    /**
     * Prefix for the three stream names. TextUtils.isEmpty also covers null, so an unset config
     * yields names such as "App Data - step count".
     */
    private String getAppFlag() {
        String appFlag = PackCyCfgHelper.getAppFlagForGoogleFit();
        if (TextUtils.isEmpty(appFlag)) {
            appFlag = "App Data";
        }
        return appFlag;
    }

    /**
     * Starts a silent sign-in with the default options plus email; uploadPartStepData goes on
     * inserting data without waiting for it.
     */
    private void login(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();
    }

    /**
     * Signs the Google account out on this device; the sign-out task runs asynchronously and its
     * outcome is not passed back to the caller.
     */
    public void logout(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        Task<Void> revoke = mGoogleSignInClient.signOut();
    }

    /**
     * Decides only from the locally cached last account. Returning true needs that account, its
     * Account object and its email to all be non-null; otherwise the log notes that the sign-in
     * screen should be shown.
     */
    public boolean isLogin(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (googleSignInAccount != null &&
                googleSignInAccount.getAccount() != null &&
                googleSignInAccount.getEmail() != null) {
            CYLog.log("googleSignInAccount = " + new Gson().toJson(googleSignInAccount));
            CYLog.log("googleSignInAccount = " + new Gson().toJson(googleSignInAccount.getAccount()));
            CYLog.log("googleSignInAccount = " + new Gson().toJson(googleSignInAccount.getDisplayName()));
            CYLog.log("googleSignInAccount = " + new Gson().toJson(googleSignInAccount.getEmail()));
            CYLog.logAndSave("google fit本地有账户信息，静默登录");
            return true;
        } else {
            CYLog.logAndSave("google fit本地没有账户信息，跳转登录界面");
            return false;
        }
    }

    /**
     * Uploads nothing unless the detail is non-null, passes isRightData and holds at least one
     * per-slot record; otherwise only a log line is written.
     */
    public void uploadPartStepData(Context context, WristbandStepDetail wristbandStepDetail) {
        if (wristbandStepDetail != null && wristbandStepDetail.isRightData() && wristbandStepDetail.getMinuteDetails() != null && wristbandStepDetail.getMinuteDetails().size() >= 1) {
            login(context);
            CYLog.logAndSave("开始同步数据到google fit");
            //计步
            DataSource stepTotalDataSource = new DataSource.Builder()
                    .setAppPackageName(context)
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setStreamName(getAppFlag() + " - step count")
                    .setType(DataSource.TYPE_RAW)
                    .build();
            //卡路里
            DataSource caloriesDataSource = new DataSource.Builder()
                    .setAppPackageName(context)
                    .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                    .setStreamName(getAppFlag() + " - calorie count")
                    .setType(DataSource.TYPE_RAW)
                    .build();
            //距离
            DataSource distanceDataSource = new DataSource.Builder()
                    .setAppPackageName(context)
                    .setDataType(DataType.TYPE_DISTANCE_DELTA)
                    .setStreamName(getAppFlag() + "appFlag - distance count")
                    .setType(DataSource.TYPE_RAW)
                    .build();

            // The three lists stay the same length because each record adds exactly one point to
            // each of them.
            List<DataPoint> stepTotal = new ArrayList<>();
            List<DataPoint> caloriesTotal = new ArrayList<>();
            List<DataPoint> distanceTotal = new ArrayList<>();

            for (WristbandStepPartData wristbandStepPartData : wristbandStepDetail.getMinuteDetails()) {
                long start = wristbandStepPartData.getTime();
                // getTime is read as seconds, since the interval is set with TimeUnit.SECONDS, and
                // each record spans a fixed 900-second slot; a start of 1000 gives an end of 1900.
                long end = start + 15 * 60;

                //计步
                DataPoint steps = DataPoint.builder(stepTotalDataSource)
                        .setField(Field.FIELD_STEPS, wristbandStepPartData.getStep())
                        .setTimeInterval(start, end, TimeUnit.SECONDS)
                        .build();
                //卡路里
                DataPoint calories = DataPoint.builder(caloriesDataSource)
                        .setField(Field.FIELD_CALORIES, (float) wristbandStepPartData.getCalorie() / 1000)
                        .setTimeInterval(start, end, TimeUnit.SECONDS)
                        .build();
                //距离
                DataPoint distances = DataPoint.builder(distanceDataSource)
                        .setField(Field.FIELD_DISTANCE, (float) wristbandStepPartData.getDistance() * 1.0f)
                        .setTimeInterval(start, end, TimeUnit.SECONDS)
                        .build();

                // The calorie point holds the record value divided by 1000 as a float, so 52000
                // becomes 52.0. The step point holds the raw count, and the distance point holds
                // the raw value as a float.
                stepTotal.add(steps);
                caloriesTotal.add(calories);
                distanceTotal.add(distances);
            }
            // Each set is built on the same DataSource that its points were built with.
            DataSet stepTotalDataSet = DataSet.builder(stepTotalDataSource)
                    .addAll(stepTotal)
                    .build();

            DataSet stepCaloriesDataSet = DataSet.builder(caloriesDataSource)
                    .addAll(caloriesTotal)
                    .build();
            DataSet stepDistanceDataSet = DataSet.builder(distanceDataSource)
                    .addAll(distanceTotal)
                    .build();
            //增加步数
            upload(context, stepTotalDataSet);
            //增加卡路里
            upload(context, stepCaloriesDataSet);
            //增加距离
            upload(context, stepDistanceDataSet);
        } else {
            CYLog.logAndSave("数据异常，不同步到google fit");
        }
    }

    /**
     * Inserts one data set into Fit history for the account derived from fitnessOptions. The call
     * returns at once and the listeners only log, so the three inserts started by
     * uploadPartStepData succeed or fail independently and the caller is never told which.
     */
    private void upload(Context context, DataSet dataSet) {
        Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions))
                .insertData(dataSet).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                CYLog.log("DataSet added successfully!" + new Gson().toJson(dataSet));
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                CYLog.log("There was an error adding the DataSet" + new Gson().toJson(dataSet));
                e.printStackTrace();
            }
        });
    }

    /**
     * True only when the extension account for fitnessOptions already holds the access those
     * options ask for.
     */
    public boolean checkPermission(Context context) {
        boolean gfPer = GoogleSignIn.hasPermissions(
                GoogleSignIn.getAccountForExtension(context, fitnessOptions),
                fitnessOptions);
        return gfPer;
    }


    /**
     * Launches Google's consent flow for fitnessOptions. GF_PER is the request code the activity
     * receives in onActivityResult, so the caller has to match that code there.
     */
    public void requestPermission(Activity activity, int GF_PER) {
        GoogleSignIn.requestPermissions(activity,
                GF_PER,
                GoogleSignIn.getAccountForExtension(activity, fitnessOptions),
                fitnessOptions);

    }


    /**
     * Turns Fit off for the last signed-in account; the outcome goes only to the caller's
     * listeners.
     */
    public void unBind(Context context, OnSuccessListener<Void> successListener, OnFailureListener failureListener) {
        Fitness
                .getConfigClient(context, GoogleSignIn.getLastSignedInAccount(context))
                .disableFit()
                .addOnSuccessListener(successListener)
                .addOnFailureListener(failureListener);
    }
}

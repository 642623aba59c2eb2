/*
 * Turns decoded wristband records into database rows for the current user, saves them through the
 * singleton service classes, and tells observers which screens to refresh. Each public handler
 * takes a WristbandData and casts it to the one subtype it handles, so the caller must pick the
 * handler by data type first. Every row gets a dataId built from a date string, the uid from
 * UserUtil and, where needed, a type, part index or sport mode, so the same record synced twice
 * yields the same key. codeDeviceSportDetail reads back a sport row that codeDeviceSportData saved
 * earlier, so a session's summary must be stored before its detail. The step, sleep and timing
 * handlers send refresh notices only when the record's date is today.
 */
package com.app.cy.common.ble;

import com.app.cy.common.MainApplication;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepPartDataTable;
import com.app.cy.mtkwatch.database.step.StepPartServiceImpl;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.common.DateTimeUtils;

import npLog.nopointer.core.NpLog;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import pack.common.cy.otherPlatform.googlefit.GoogleFitManager;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailPart;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistory;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistoryPart;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepDetail;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepPartData;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepTotal;
import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingPart;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_extra.log.CYLog;

/**
 * 解析手环数据  保存在数据库 做了处理
 */
public class DbDataUtils {

    //解析手环总计步数据  保存数据  通知页面刷新
    public static void codeStepTotal(WristbandData data){
        // The cast throws ClassCastException if any other WristbandData subtype is passed in, so
        // only total-step packets may be routed here.
        WristbandTotalSport wristbandTotalSport= (WristbandTotalSport) data;

        NpLog.log(" 总计步数据 = " +new Gson().toJson(data));
        // The same "yyyy-MM-dd" pattern is used for today's string and for parsing the device date
        // below, so a plain string comparison can tell whether this packet is today's total.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDay=simpleDateFormat.format(new Date());
        if(wristbandTotalSport.isRightData()){
            try {
                final String date=wristbandTotalSport.getDate();  //日期  yyyy-MM-dd
                StepDataTable stepDataTable=new StepDataTable();
                stepDataTable.setDistance(wristbandTotalSport.getDistance());  //设置今日距离
                stepDataTable.setStep(wristbandTotalSport.getTotalStep());    //设置今日步数
                stepDataTable.setCalorie(wristbandTotalSport.getCalorie());  //设置卡路里
                stepDataTable.setSportTime(wristbandTotalSport.getSportTime()); //设置运动时长
                stepDataTable.setSync(false);
                // parse() gives local midnight of that day in milliseconds, and dividing by 1000
                // gives seconds; for example 1,700,000,000,000 ms is stored as 1,700,000,000.
                stepDataTable.setDate(simpleDateFormat.parse(date).getTime()/1000);   //日期转时间戳 展示
                stepDataTable.setDateStr(date); //日期
                stepDataTable.setUid(UserUtil.getUid()); //保存uid
                // The key is just "<date>_<uid>", so there is one total-step row per user per day,
                // and a resync of the same day produces the same key.
                stepDataTable.setDataId(stepDataTable.getDateStr()+"_"+stepDataTable.getUid()); //保存id
                StepServiceImpl.getInstance().saveData(stepDataTable);  //保存数据
            } catch (Exception e) {
                // A bad date string or a failed save is only printed. The today check below still
                // runs, so the UI may refresh from memory even when nothing was stored.
                e.printStackTrace();
            }
            //如果是今日步数据  通知页面刷新
            if(currentDay.equals(wristbandTotalSport.getDate())){
                // The latest total for today is kept on the BleHelper singleton before the notice
                // goes out, so observers that read it on REFRESH_STEP see the new values. It is
                // set whether or not the save above worked.
                BleHelper.getInstance().wristbandTotalSport=wristbandTotalSport;
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_STEP);
            }

        }
    }

    //解析分段计步数据 保存  通知页面刷新  同时上传到谷歌健康
    public static void codeStepPart(WristbandData data){
        WristbandStepDetail wristbandStepDetail= (WristbandStepDetail) data;
        NpLog.log("计步分段数据 = "+wristbandStepDetail.toString());
        if(wristbandStepDetail.isRightData()) {
            try {
                StepPartDataTable stepPartDataTable=new StepPartDataTable();
                // A new SimpleDateFormat is created on each call because that class is not
                // thread-safe and must not be shared between concurrent callers.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                final String date=wristbandStepDetail.getDate();
                stepPartDataTable.setDistance(wristbandStepDetail.getDistanceSum());
                stepPartDataTable.setStep(wristbandStepDetail.getStepSum());
                stepPartDataTable.setCalorie(wristbandStepDetail.getCalorieSum());
                stepPartDataTable.setSync(false);
                stepPartDataTable.setTime(simpleDateFormat.parse(date).getTime()/1000);
                stepPartDataTable.setDateStr(date); //日期
                stepPartDataTable.setUid(UserUtil.getUid()); //保存uid
                // Same "<date>_<uid>" key scheme as the total-step row, so each user has one
                // minute-detail row per day in the step-part table.
                stepPartDataTable.setDataId(stepPartDataTable.getDateStr()+"_"+stepPartDataTable.getUid()); //保存id
                // All minute entries for the day go into a single JSON text column rather than one
                // row per minute.
                stepPartDataTable.setJson(new Gson().toJson(wristbandStepDetail.getMinuteDetails())); //保存分段的数据

                //保存分段
                StepPartServiceImpl.getInstance().saveData(stepPartDataTable);

                //当天的分段数据
                String currentDay=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                // Only today's detail triggers REFRESH_STEP_PART. The Google Fit upload that
                // follows runs for every valid day, including past days being resynced.
                if(currentDay.equals(date)){
                    ObjObserver.getInstance().notifyObj(ObjType.REFRESH_STEP_PART);
                }


                //谷歌健康 push这一天的数据
                GoogleFitManager.getInstance().uploadPartStepData(MainApplication.getMainApplication(),wristbandStepDetail);

            } catch (Exception e) {
                // Any failure in parsing, saving, notifying or uploading lands here and is only
                // printed. If the date fails to parse, nothing is saved and nothing is uploaded.
                e.printStackTrace();
            }
        }
    }

    //解析 总的睡眠数据
    public static void codeSleepTotal(WristbandData data){
        // Unlike the step handlers, this one makes no validity check and saves whatever fields the
        // total carries.
        WristbandSleepTotal wristbandSleepTotal= (WristbandSleepTotal) data;
        SleepDataTable sleepDataTable=new SleepDataTable();
        // %02d pads month and day to two digits, so month 3 and day 9 come out as "-03-09". This
        // keeps dateStr in the same form as the other handlers' date strings.
        String dateString=String.format(Locale.US,"%d-%02d-%02d",wristbandSleepTotal.getYear(),wristbandSleepTotal.getMonth(),wristbandSleepTotal.getDay());

        sleepDataTable.setDateStr(dateString);
        sleepDataTable.setDate(DateTimeUtils.getTimestampWithSecondByDate(dateString));   //转时间戳
        sleepDataTable.setUid(UserUtil.getUid());   //保存uid
        sleepDataTable.setTotalDeep(wristbandSleepTotal.getTotalDeep()); //总深睡
        sleepDataTable.setTotalLight(wristbandSleepTotal.getTotalLight()); //总浅睡
        sleepDataTable.setTotalAwake(wristbandSleepTotal.getTotalAwake()); //清醒时长
        sleepDataTable.setStartSleepHour(wristbandSleepTotal.getStartSleepHour()); //开始睡眠h
        sleepDataTable.setStartSleepMinute(wristbandSleepTotal.getStartSleepMinute());    //开始睡眠m
        sleepDataTable.setEndSleepHour(wristbandSleepTotal.getEndSleepHour()); //结束睡眠h
        sleepDataTable.setEndSleepMinute(wristbandSleepTotal.getEndSleepMinute()); //结束睡眠m
        // The total row's key has no part index. Detail rows from codeSleepDetail append
        // "_<partIndex>", so total and part rows for the same day never share a key.
        sleepDataTable.setDataId(sleepDataTable.getDateStr()+"_"+sleepDataTable.getUid());

        //保存
        SleepServiceImpl.getInstance().saveData(sleepDataTable);
        //如果当天 通知页面刷新
        if(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).equals(wristbandSleepTotal.getDate())){
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SLEEP);
        }

    }

    //解析睡眠详情数据
    public static void codeSleepDetail(WristbandData data){
        // Cast to the sleep-detail subtype; any other subtype throws here.
        WristbandSleepDetail wristbandSleepDetail= (WristbandSleepDetail) data;
        if(wristbandSleepDetail.isValidData){
            List<WristbandSleepPartData> sleepPartDataList= wristbandSleepDetail.sleepPartDataList;
            CYLog.log("睡眠的详情数据是 = "+new Gson().toJson(wristbandSleepDetail));
            //后续解析睡眠详情数据
            List<SleepDataTable> sleepDataTableList=new ArrayList<>();
            // A null or empty part list leaves the row list empty, so nothing is saved, but the
            // refresh check at the end still runs.
            if(sleepPartDataList!=null && sleepPartDataList.size()>0){
                for (WristbandSleepPartData partData : sleepPartDataList){
                    // calSleepTime() runs on each part before any of its totals or start and end
                    // times are read below.
                    partData.calSleepTime();
                    CYLog.logAndSave( partData.getDate()+" partData = "+partData.date+" => "+partData.partFlag+",sleepType = "+partData.sleepType);

                    SleepDataTable sleepDataTable=new SleepDataTable();
                    String date=partData.getDate();
                    sleepDataTable.setDateStr(date);   //yyyy-MM-dd
                    sleepDataTable.setDate(DateTimeUtils.getTimestampWithSecondByDate(date)); //日期转时间戳
                    sleepDataTable.setUid(UserUtil.getUid());
                    // partFlag counts from 0 and the stored index counts from 1, so part flags 0,
                    // 1, 2 become indexes 1, 2, 3.
                    sleepDataTable.setPartIndex(partData.partFlag+1);  //+1 从1开始
                    sleepDataTable.setTotalDeep(partData.totalDeep); //深睡
                    sleepDataTable.setTotalLight(partData.totalLight); //浅睡
                    sleepDataTable.setTotalAwake(partData.totalAwake); //清醒
                    String startTimeStr=partData.calStartTime(); //开始睡眠时间
                    // calStartTime() is read as "hour:minute". For example "23:05" splits into
                    // "23" and "05", which Integer.valueOf turns into hour 23 and minute 5.
                    String[] startArray=startTimeStr.split(":");
                    sleepDataTable.setStartSleepHour(Integer.valueOf(startArray[0])); //开始睡眠h
                    sleepDataTable.setStartSleepMinute(Integer.valueOf(startArray[1])); //开始睡眠m
                    String endTimeStr=partData.calEndTime(); //结束睡眠时间
                    // The end time is parsed the same way; "06:40" gives hour 6 and minute 40.
                    String[] endArray=endTimeStr.split(":");
                    sleepDataTable.setEndSleepHour(Integer.valueOf(endArray[0])); //结束睡眠h
                    sleepDataTable.setEndSleepMinute(Integer.valueOf(endArray[1])); //结束睡眠m
                    sleepDataTable.setTotalREM(partData.totalREM); //REM
                    sleepDataTable.setAwakeCount(partData.awakeCount); //睡眠中途醒来的次数
                    sleepDataTable.setSleepDataType(partData.sleepType);

                    // Adding the part index lets several sleep segments on one date be stored side
                    // by side, for example "<date>_<uid>_1" and "<date>_<uid>_2".
                    sleepDataTable.setDataId(sleepDataTable.getDateStr()+"_"+sleepDataTable.getUid()+"_"+sleepDataTable.getPartIndex());
                    // The raw per-segment sleep entries are kept as JSON in the bleHexStr column
                    // next to the computed totals.
                    sleepDataTable.setBleHexStr(new Gson().toJson(partData.sleepParts));
                    CYLog.logAndSave("睡眠详情数据 : "+new Gson().toJson(sleepDataTable));
                    sleepDataTableList.add(sleepDataTable);
                }
            }
            // All parts are written in one batch save, and only when at least one part was built.
            if(sleepDataTableList.size()>0){
                SleepServiceImpl.getInstance().saveData(sleepDataTableList);
            }
        }
        //如果当天 通知页面刷新
        if(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).equals(wristbandSleepDetail.getDate())){
            // This refresh sits outside the isValidData check, so today's sleep screen is told to
            // refresh even when the detail was rejected.
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SLEEP);
        }
    }


    //解析24小时自动定时的数据
    public static void codeTimingData(WristbandData data){
        // One packet covers one day and one health type, given by getDate() and
        // getWristbandHealthEnum(). Every branch below keys off those two values.
        WristbandTimingData wristbandTimingDataForHour= (WristbandTimingData) data;

        NpLog.log("24小时定时数据 = "+new Gson().toJson(wristbandTimingDataForHour));

        List<WristbandTimingPart> wristbandTimingParts=  wristbandTimingDataForHour.getWristbandTimingParts();
        // A non-empty list means rows are written. A null or empty list means the device has
        // nothing for that day, and the else branch deletes the local timing rows for that day and
        // type instead.
        if(wristbandTimingParts!=null && wristbandTimingParts.size()>0){
            //心率的数据
            if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.HR){
                List<HrDataTable> hrDataTables=new ArrayList<>();

                //同时由心率模拟 血氧 血压 数据
                List<BloodDataTable> bloodDataTables=new ArrayList<>();
                List<OxDataTable> oxDataTableList=new ArrayList<>();



                for (WristbandTimingPart wristbandTimingPart : wristbandTimingParts){
                    // HR parts become timing rows of type 1, while codeMeasure7Data writes type 0.
                    // Because type is part of the key, a timed and a measured reading at the same
                    // time string stay in separate rows.
                    HrDataTable hrDataTable=new HrDataTable();
                    hrDataTable.setDate(wristbandTimingPart.getTime());
                    hrDataTable.setDateTimeStr(wristbandTimingPart.getDate());
                    hrDataTable.setUid(UserUtil.getUid());
                    hrDataTable.setNumber(""+wristbandTimingPart.getHrValue());
                    hrDataTable.setType(1);
                    // Key is "<dateTimeStr>_<uid>_1", one row per timed sample.
                    hrDataTable.setDataId(hrDataTable.getDateTimeStr()+"_"+hrDataTable.getUid()+"_"+hrDataTable.getType());
                    hrDataTables.add(hrDataTable);

                    // Derived blood-pressure and oxygen rows are built for every HR part on every
                    // device. The SpMap.isFitWinnerDev() check below decides whether they are
                    // stored.
                    bloodDataTables.add(simulationBPDataForFitWinnerDev(hrDataTable,wristbandTimingPart.getHrValue()));  //通过心率计算得到血压参数  相同的信息  仅仅血压不一致
                    oxDataTableList.add(simulationBODataForFitWinnerDev(hrDataTable,wristbandTimingPart.getHrValue()));  //同时得到 血氧
                }
                // Heart-rate rows are saved whatever the device type.
                HrServiceImpl.getInstance().save(hrDataTables);  //保存数据

                //仅在特定设备上同时保存血氧 血压数据
                if(SpMap.isFitWinnerDev()){
                    CYLog.logAndSave("demoband 得到心率定时数据的时候 就已经得到了血氧 血压数据");
                   OxServiceImpl.getInstance().save(oxDataTableList);
                    BloodServiceImpl.getInstance().save(bloodDataTables);
                }
            }

            //血氧的数据
            else if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.BO){
                // Oxygen timing rows mirror the HR branch: value from getBoValue(), type 1 and the
                // same key form.
                List<OxDataTable> oxDataTableList=new ArrayList<>();
                for (WristbandTimingPart wristbandTimingPart : wristbandTimingParts){
                    OxDataTable oxDataTable=new OxDataTable();
                    oxDataTable.setDate(wristbandTimingPart.getTime());
                    oxDataTable.setDateTimeStr(wristbandTimingPart.getDate());
                    oxDataTable.setUid(UserUtil.getUid());
                    oxDataTable.setNumber(""+wristbandTimingPart.getBoValue());
                    oxDataTable.setType(1);
                    oxDataTable.setDataId(oxDataTable.getDateTimeStr()+"_"+oxDataTable.getUid()+"_"+oxDataTable.getType());
                    oxDataTableList.add(oxDataTable);
                }
                OxServiceImpl.getInstance().save(oxDataTableList);  //保存数据
            }

            //血压的数据
            else if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.BP){
                // Blood-pressure rows store the high and low values as strings in separate
                // columns, again with type 1.
                List<BloodDataTable> bloodDataTables=new ArrayList<>();
                for (WristbandTimingPart wristbandTimingPart : wristbandTimingParts){
                    BloodDataTable bloodDataTable=new BloodDataTable();
                    bloodDataTable.setDate(wristbandTimingPart.getTime());
                    bloodDataTable.setDateTimeStr(wristbandTimingPart.getDate());
                    bloodDataTable.setUid(UserUtil.getUid());
                    bloodDataTable.setBpH(""+wristbandTimingPart.getBpHValue());
                    bloodDataTable.setBpL(""+wristbandTimingPart.getBpLValue());
                    bloodDataTable.setType(1);
                    bloodDataTable.setDataId(bloodDataTable.getDateTimeStr()+"_"+bloodDataTable.getUid()+"_"+bloodDataTable.getType());
                    bloodDataTables.add(bloodDataTable);
                }
                BloodServiceImpl.getInstance().save(bloodDataTables);  //保存数据

            }

            //体温数据
            else if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.TEMP){
                // Temperature rows use getTempValue() and the same type-1 key scheme.
                List<TempDataTable> tempDataTables=new ArrayList<>();
                for (WristbandTimingPart wristbandTimingPart : wristbandTimingParts){
                    TempDataTable tempDataTable=new TempDataTable();
                    tempDataTable.setDate(wristbandTimingPart.getTime());
                    tempDataTable.setDateTimeStr(wristbandTimingPart.getDate());
                    tempDataTable.setUid(UserUtil.getUid());
                    tempDataTable.setNumber(""+wristbandTimingPart.getTempValue());
                    tempDataTable.setType(1);
                    tempDataTable.setDataId(tempDataTable.getDateTimeStr()+"_"+tempDataTable.getUid()+"_"+tempDataTable.getType());
                    tempDataTables.add(tempDataTable);
                }
                TempServiceImpl.getInstance().save(tempDataTables);  //保存数据
            }
        }else{
            // Runs when the list is null or empty. Clearing the day's timing rows keeps local data
            // from showing readings the device no longer reports.
            CYLog.log("同步上来的数据为空，需要删掉本地的数据");
            //心率的数据
            if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.HR){
                // Deletion is scoped by uid and by the packet's own date string, so only that one
                // day of HR timing data is removed.
                HrServiceImpl.getInstance().deleteTimingDayData(UserUtil.getUid(),wristbandTimingDataForHour.getDate());

                // For HR, the derived oxygen and blood timing rows are cleared too. This mirrors
                // the save path, which only writes them on this device type.
                if(SpMap.isFitWinnerDev()){
                    OxServiceImpl.getInstance().deleteTimingDayData(UserUtil.getUid(),wristbandTimingDataForHour.getDate());
                    BloodServiceImpl.getInstance().deleteTimingDayData(UserUtil.getUid(),wristbandTimingDataForHour.getDate());
                }
            }

            //血氧的数据
            else if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.BO){
                // Removes only the oxygen timing rows for this user and day.
                OxServiceImpl.getInstance().deleteTimingDayData(UserUtil.getUid(),wristbandTimingDataForHour.getDate());
            }

            //血压的数据
            else if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.BP){
                BloodServiceImpl.getInstance().deleteTimingDayData(UserUtil.getUid(),wristbandTimingDataForHour.getDate());
            }

            //体温数据
            else if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.TEMP){
                TempServiceImpl.getInstance().deleteTimingDayData(UserUtil.getUid(),wristbandTimingDataForHour.getDate());
            }
        }
        //今天数据同步
        String todayDate= DateTimeUtils.formatDate(new Date());

        if(todayDate.equals(wristbandTimingDataForHour.getDate())){
            //心率的数据
            if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.HR){
               ObjObserver.getInstance().notifyObj(ObjType.REFRESH_HR);
                NpLog.logAndSave("刷新今天的心率数据==》");

                //同时刷新血氧血压页面
                if(SpMap.isFitWinnerDev()){
                    ObjObserver.getInstance().notifyObj(ObjType.REFRESH_OX);
                    ObjObserver.getInstance().notifyObj(ObjType.REFRESH_BP);
                }
            }
            //血氧的数据
            else if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.BO){
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_OX);
            }

            //血压的数据
            else if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.BP){
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_BP);
            }

            //体温数据
            else if(wristbandTimingDataForHour.getWristbandHealthEnum()== WristbandHealthEnum.TEMP){
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TEMP);
            }
        }


    }

    //解析设备的运动数据  这里只简单解析出来一个运动的model
    public static void codeDeviceSportData(WristbandData data) {
        // Cast to the device-sport subtype; other subtypes throw here.
        WristbandDeviceSportData wristbandDeviceSportData= (WristbandDeviceSportData) data;
        List<DeviceSportPart> deviceSportParts=wristbandDeviceSportData.getDeviceSportPartList();
        // A null or empty session list saves nothing and sends no refresh.
        if(deviceSportParts!=null && deviceSportParts.size()>0){
            List<SportDataTable> sportDataTables=new ArrayList<>();
            for(DeviceSportPart deviceSportPart : deviceSportParts){
                NpLog.log("分段 deviceSportPart = "+new Gson().toJson(deviceSportPart));
                SportDataTable sportDataTable=new SportDataTable();

                sportDataTable.setDate(deviceSportPart.getStartTimeStr());  //日期字符串
                sportDataTable.setStartTime(deviceSportPart.getStartTime());  //开始时间
                sportDataTable.setUid(UserUtil.getUid());   //保存uid
                // Sessions in the new sport mode are stored with dataType 2 and others with 1.
                // codeDeviceSportDetail passes the same mode flag when it looks a session up.
                sportDataTable.setDataType(deviceSportPart.isNewSportMode()?2:1); //新运动模式为2  否则为1
                sportDataTable.setSportType(deviceSportPart.getSportType());
                sportDataTable.setSportTime(deviceSportPart.getSportTime());  //运动时长
                sportDataTable.setDistance(deviceSportPart.getDistance()); //运动距离
                sportDataTable.setCalorie(deviceSportPart.getCalorie());  //运动卡路里
                sportDataTable.setAvgSpeed(deviceSportPart.getAvgSpeed());  //平均速度
                sportDataTable.setMaxSpeed(deviceSportPart.getMaxSpeed());   //最大速度
                sportDataTable.setAvgHr(deviceSportPart.getAvgHr());    //平均心率
                sportDataTable.setMinHr(deviceSportPart.getMinHr());   //最低心率
                sportDataTable.setMaxHr(deviceSportPart.getMaxHr()); //最大心率
                sportDataTable.setAvgAltitude(deviceSportPart.getAvgAltitude());  //平均海拔
                sportDataTable.setSumClimb(deviceSportPart.getSumClimb());  //总爬升
                sportDataTable.setSumDownhill(deviceSportPart.getSumDownhill()); //总下坡
                sportDataTable.setAvgCadence(deviceSportPart.getAvgCadence());    //平均踏频
                sportDataTable.setSportFrequency(deviceSportPart.getSportFrequency());    //运动配速
                sportDataTable.setRealTimLong(deviceSportPart.getRealTimLong()); //经度
                sportDataTable.setRealTimLat(deviceSportPart.getRealTimLat()); //纬度
                sportDataTable.setRealTimHr(deviceSportPart.getRealTimHr()); //心跳
                sportDataTable.setRealTimSpeed(deviceSportPart.getRealTimSpeed()); //速度

                sportDataTable.setStep(deviceSportPart.getStep());  //运动步数

                // The key is "<startTimeStr>_<uid>_<sportType>_<dataType>", so a session is
                // identified by its start string, type and mode. Two sessions with the same values
                // would share one key.
                sportDataTable.setDataId(sportDataTable.getDate()+"_"+sportDataTable.getUid()+"_"+sportDataTable.getSportType()+"_"+sportDataTable.getDataType());
                sportDataTables.add(sportDataTable);
                NpLog.log("保存的运动数据 = "+sportDataTable.toString());
            }
            // All sessions are saved in one batch, then one REFRESH_SPORT is sent whatever the
            // sessions' dates.
            SportServiceImpl.getInstance().save(sportDataTables);  //保存
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SPORT);  //刷新
        }
    }

    //解析设备运动的详情  把透传数据 转为16进制的 心率
    public static void codeDeviceSportDetail(long startTime, int sportType, DeviceSportDetail deviceSportDetail, boolean isNewSportMode){
        NpLog.log("处理运动数据得详情数据,startTime = "+startTime+",sportType = "+sportType+", isNewSportMode = "+isNewSportMode);
        NpLog.log("处理运动数据得详情数据,deviceSportDetail = "+new Gson().toJson(deviceSportDetail));

        // Looks up the summary row stored earlier by codeDeviceSportData, using uid, start time,
        // sport type and mode. If that summary was never saved, this returns null and the detail
        // is dropped.
        SportDataTable sportDataTable= SportServiceImpl.getInstance().findThisDeviceSportData(UserUtil.getUid(),startTime,sportType,isNewSportMode);
        // The detail is applied only when the stored row exists, the detail object is present and
        // it reports itself as valid.
        if(sportDataTable!=null && deviceSportDetail!=null && deviceSportDetail.isRightData()){
            if(deviceSportDetail.getDeviceSportDetailParts()!=null && deviceSportDetail.getDeviceSportDetailParts().size()>0){
                // Only the first detail part is read; any later parts in the list are ignored.
                DeviceSportDetailPart deviceSportDetailPart=deviceSportDetail.getDeviceSportDetailParts().get(0);
                sportDataTable.setHrList(deviceSportDetailPart.getHrHexList());   //把透传数据 解析为16进制的心率
                // The same row is saved again with its heart-rate list filled in, so the summary
                // fields written by codeDeviceSportData are kept.
                SportServiceImpl.getInstance().save(sportDataTable);
            }
        }
    }



    //删除最近7天手环的数据
    public static void clearLast7DaysData(){
        //搜索最近7天的数据 然后删掉
        for(int i=0;i<7;i++){
            // i runs from 0 to 6, so this covers today and the six days before it.
            Date theDayAfterDate = DateTimeUtils.getTheDayAfterDate(new Date(), -i);
            // Each pass formats one day with the same pattern the save paths use for their date
            // strings, so the deletes match stored dateStr values.
            String dateStr=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(theDayAfterDate);
            // The try is per day, so a failure skips that day's remaining tables but the loop
            // still moves on to the next day.
            try {
                //删除步数
                StepServiceImpl.getInstance().deleteDayData(UserUtil.getUid(),dateStr);
                //删除分段步数
                StepPartServiceImpl.getInstance().deleteDayData(UserUtil.getUid(),dateStr);
                //删除心率
                HrServiceImpl.getInstance().deleteDayData(UserUtil.getUid(),dateStr);
                //删除血氧
                OxServiceImpl.getInstance().deleteDayData(UserUtil.getUid(),dateStr);
                //删除血压
                BloodServiceImpl.getInstance().deleteDayData(UserUtil.getUid(),dateStr);
                //删除体温
                TempServiceImpl.getInstance().deleteDayData(UserUtil.getUid(),dateStr);
                //删除睡眠
                SleepServiceImpl.getInstance().deleteDayData(UserUtil.getUid(),dateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // All refresh notices are sent once after the loop, even if some deletes failed. Sport
        // rows are not deleted in the loop, but REFRESH_SPORT is still sent with the rest.
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_STEP);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_HR);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_BP);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_OX);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TEMP);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SLEEP);
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SPORT);

    }

    //由心率模拟血氧数据
    private static OxDataTable simulationBODataForFitWinnerDev(HrDataTable hrDataTable,int hrValue){
        OxDataTable oxDataTable=new OxDataTable();
        // The oxygen row takes the HR row's key "<dateTimeStr>_<uid>_1", which is the same key a
        // device oxygen timing row for that time would get.
        oxDataTable.setDataId(hrDataTable.getDataId());  //已组装  3个都一样
        oxDataTable.setDate(hrDataTable.getDate());
        oxDataTable.setDateTimeStr(hrDataTable.getDateTimeStr());
        oxDataTable.setUid(UserUtil.getUid());
        // A heart rate of 0 gives oxygen "0" rather than a made-up value.
        if(hrValue==0){
            oxDataTable.setNumber("0");
        }else{
            int[] ints={97,98,99};
            // The remainder picks one of three values. For example hr 72 gives 0 and 97, hr 73
            // gives 1 and 98, and hr 74 gives 2 and 99.
            int remainder=hrValue % 3;
            oxDataTable.setNumber(""+ints[remainder]);
        }
        oxDataTable.setType(1);
        return oxDataTable;
    }


    //由心率模拟血压数据
    private static BloodDataTable simulationBPDataForFitWinnerDev(HrDataTable hrDataTable,int hrValue){
        BloodDataTable bloodDataTable=new BloodDataTable();
        // Shares the HR row's key, so the heart-rate, oxygen and blood rows for one sample all
        // carry the same dataId.
        bloodDataTable.setDataId(hrDataTable.getDataId());
        bloodDataTable.setDate(hrDataTable.getDate());
        bloodDataTable.setDateTimeStr(hrDataTable.getDateTimeStr());
        bloodDataTable.setUid(UserUtil.getUid());
        // A heart rate of 0 gives "0" for both high and low pressure.
        if(hrValue==0){
            bloodDataTable.setBpH("0");
            bloodDataTable.setBpL("0");
        }else{
            // The high value ranges from 110 to 117 and the low from 70 to 75. For example hr 75
            // gives 75%8 = 3, so 113, and 75%6 = 3, so 73; hr 72 gives 110 and 70.
            bloodDataTable.setBpH(""+(110+hrValue%8));
            bloodDataTable.setBpL(""+(70+hrValue%6));
        }
        bloodDataTable.setType(1);
        return bloodDataTable;
    }


    //解析 测量七天数据
    public static void codeMeasure7Data(WristbandData wristbandData) {
        // Cast to the measure-history subtype; other subtypes throw here.
        WristbandMeasureHistory wristbandMeasureHistory= (WristbandMeasureHistory) wristbandData;
        // A null or empty part list returns at once, with no logging, no saves and no refresh.
        if(wristbandMeasureHistory.getMeasureHistoryParts()==null || wristbandMeasureHistory.getMeasureHistoryParts().size()<1){
            return;
        }
        List<WristbandMeasureHistoryPart> wristbandMeasureHistoryParts= wristbandMeasureHistory.getMeasureHistoryParts();
        //存放心率血氧血压体温数据集合
        List<HrDataTable> hrDataTables=new ArrayList<>();
        List<OxDataTable> oxDataTables=new ArrayList<>();
        List<BloodDataTable> bloodDataTables=new ArrayList<>();
        List<TempDataTable> tempDataTables=new ArrayList<>();
        for (WristbandMeasureHistoryPart wristbandMeasureHistoryPart : wristbandMeasureHistoryParts){

            // The measure type belongs to the whole history, so every part lands in the same one
            // of the four lists and the other three stay empty.
            switch (wristbandMeasureHistory.getMeasureType()){
                //心率
                case HR: {
                    HrDataTable hrDataTable=new HrDataTable();
                    hrDataTable.setDate(wristbandMeasureHistoryPart.getDatetime());
                    hrDataTable.setDateTimeStr(wristbandMeasureHistoryPart.getDatetimeStr());
                    hrDataTable.setUid(UserUtil.getUid());
                    hrDataTable.setNumber(""+wristbandMeasureHistoryPart.getHr());
                    // Type 0 marks a measured reading. It keeps these keys apart from the type-1
                    // timing rows for the same time string.
                    hrDataTable.setType(0);  //0测量的
                    hrDataTable.setDataId(hrDataTable.getDateTimeStr()+"_"+hrDataTable.getUid()+"_"+hrDataTable.getType());
                    hrDataTables.add(hrDataTable);
                    break;
                }
                //血氧
                case BO: {
                    OxDataTable oxDataTable=new OxDataTable();
                    oxDataTable.setDate(wristbandMeasureHistoryPart.getDatetime());
                    oxDataTable.setDateTimeStr(wristbandMeasureHistoryPart.getDatetimeStr());
                    oxDataTable.setUid(UserUtil.getUid());
                    oxDataTable.setNumber(""+wristbandMeasureHistoryPart.getBo());
                    oxDataTable.setType(0);  //0测量的
                    oxDataTable.setDataId(oxDataTable.getDateTimeStr()+"_"+oxDataTable.getUid()+"_"+oxDataTable.getType());
                    oxDataTables.add(oxDataTable);
                    break;
                }
                //血压
                case BP: {
                    BloodDataTable bloodDataTable=new BloodDataTable();
                    bloodDataTable.setDate(wristbandMeasureHistoryPart.getDatetime());
                    bloodDataTable.setDateTimeStr(wristbandMeasureHistoryPart.getDatetimeStr());
                    bloodDataTable.setUid(UserUtil.getUid());
                    bloodDataTable.setBpH(""+wristbandMeasureHistoryPart.getBpH());
                    bloodDataTable.setBpL(""+wristbandMeasureHistoryPart.getBpL());
                    bloodDataTable.setType(0);  //0测量的
                    // Key "<dateTimeStr>_<uid>_0", matching the other measured types.
                    bloodDataTable.setDataId(bloodDataTable.getDateTimeStr()+"_"+bloodDataTable.getUid()+"_"+bloodDataTable.getType());
                    bloodDataTables.add(bloodDataTable);
                    break;
                }
                //体温
                case TEMP: {
                    TempDataTable tempDataTable=new TempDataTable();
                    tempDataTable.setDate(wristbandMeasureHistoryPart.getDatetime());
                    tempDataTable.setDateTimeStr(wristbandMeasureHistoryPart.getDatetimeStr());
                    tempDataTable.setUid(UserUtil.getUid());
                    tempDataTable.setNumber(""+wristbandMeasureHistoryPart.getTemp());
                    tempDataTable.setType(0);  //0测量的
                    tempDataTable.setDataId(tempDataTable.getDateTimeStr()+"_"+tempDataTable.getUid()+"_"+tempDataTable.getType());
                    tempDataTables.add(tempDataTable);
                    break;
                }
                // Any other measure type builds no rows, so the history is logged and nothing is
                // saved.
                default:
                    break;
            }

        }

        NpLog.log("hrDataTables = "+new Gson().toJson(hrDataTables));
        NpLog.log("boDataTables = "+new Gson().toJson(oxDataTables));
        NpLog.log("bpDataTables = "+new Gson().toJson(bloodDataTables));
        NpLog.log("tempDataTables = "+new Gson().toJson(tempDataTables));
        // Each list is saved only if it has rows. No refresh notice is sent from this handler.
        if(hrDataTables.size()>0){
            HrServiceImpl.getInstance().save(hrDataTables);
        }


        if(oxDataTables.size()>0){
            OxServiceImpl.getInstance().save(oxDataTables);
        }


        if(bloodDataTables.size()>0){
            BloodServiceImpl.getInstance().save(bloodDataTables);
        }

        if(tempDataTables.size()>0){
            TempServiceImpl.getInstance().save(tempDataTables);
        }


    }
}

/*
 * Builds the card list from the saved device function flags, and refreshes card contents through
 * one static adapter reference. init must run before any update method, because each of them reads
 * cardAdapter's list directly and a null reference throws NullPointerException. Each update method
 * finds the first card of its type and replaces it with a new CardBean holding the matching
 * service's latest record. Every update method then notifies the adapter. refreshAll runs all
 * eight, so it notifies eight times.
 */
package com.app.cy.common.main.health.card;

import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import npBase.BaseCommon.util.common.DateTimeUtils;

import npLog.nopointer.core.NpLog;

public class CardUtils {

    /**
     * This reference is shared by every update method and is replaced on each init call.
     */
    private static CardAdapter cardAdapter;

    /**
     * The cards come out in a fixed order: sport, calorie, heart rate, blood oxygen, sleep, blood
     * pressure, distance, temperature. Heart rate is added unconditionally, and each other card
     * only when its flag is set. Every bean starts with a null object.
     */
    public static List<CardBean> getCardByFunction() {
        List<CardBean> list = new ArrayList<>();
        FunctionBean function = SharedPrefereceFunction.read();
        if (function == null) {
            // When no function list has been saved, FunctionBean's defaults decide which cards
            // appear.
            function = new FunctionBean();
        }
        NpLog.log("设备功能列表 = "+function.toString());
        if (function.sportRecord) {
            list.add(new CardBean(CardBean.TYPE_SPORT));
        }
        if (function.calorie) {
            list.add(new CardBean(CardBean.TYPE_CALORIE));
        }
        list.add(new CardBean(CardBean.TYPE_HR));
        if (function.isBo()) {
            list.add(new CardBean(CardBean.TYPE_BO));
        }
        if (function.isSleep()) {
            list.add(new CardBean(CardBean.TYPE_SLEEP));
        }
        if (function.isBp()) {
            list.add(new CardBean(CardBean.TYPE_BP));
        }
        if (function.isDistance()) {
            list.add(new CardBean(CardBean.TYPE_DISTANCE));
        }
        if (function.isTemp()) {
            list.add(new CardBean(CardBean.TYPE_TEMP));
        }
        return list;
    }


    public static void init(CardAdapter adapter) {
        cardAdapter = adapter;
    }


    /**
     * Each update notifies on its own, so this redraws the whole list eight times.
     */
    public static void refreshAll(){
        updateSport();
        updateLastCalorie();
        updateLastDistance();
        updateLastHr();
        updateLastBo();
        updateLastBp();
        updateLastSleep();
        updateLastTemp();
    }


    public static void updateSport() {
        // The index is -1 when the list has no card of this type, for example when the sport flag
        // was off.
        int flag = getCardBean(CardBean.TYPE_SPORT);
        if (flag != -1) {
            CardBean cardBean = new CardBean(CardBean.TYPE_SPORT);
            // Sport takes the user's last record with no date filter. The other update methods ask
            // for the last record of today's date.
            cardBean.setObject(SportServiceImpl.getInstance().getLastData(UserUtil.getUid()));
            // set replaces the entry in place, so the list size and the positions of the other
            // cards do not change.
            cardAdapter.getDataList().set(flag, cardBean);//更新
        }
        // This notification runs even when no card was found, and it redraws every card.
        cardAdapter.notifyDataSetChanged();
    }

    public static void updateLastCalorie() {
        int flag = getCardBean(CardBean.TYPE_CALORIE);
        if (flag != -1) {
            CardBean cardBean = new CardBean(CardBean.TYPE_CALORIE);
            // Today's date string and the user id are the keys findLast is given.
            String nowDate = DateTimeUtils.formatDate(new Date());
            // The step record is stored for the calorie card, although CardAdapter re-queries
            // today's step data for that card and ignores this object.
            cardBean.setObject(StepServiceImpl.getInstance().findLast(UserUtil.getUid(), nowDate));
            cardAdapter.getDataList().set(flag, cardBean);//更新
        }
        cardAdapter.notifyDataSetChanged();
    }
    public static void updateLastDistance() {
        int flag = getCardBean(CardBean.TYPE_DISTANCE);
        if (flag != -1) {
            CardBean cardBean = new CardBean(CardBean.TYPE_DISTANCE);
            String nowDate = DateTimeUtils.formatDate(new Date());
            // Distance stores the same step record as calorie, and the adapter likewise ignores it
            // in favour of its own query.
            cardBean.setObject(StepServiceImpl.getInstance().findLast(UserUtil.getUid(), nowDate));
            cardAdapter.getDataList().set(flag, cardBean);//更新
        }
        cardAdapter.notifyDataSetChanged();
    }
    public static void updateLastHr() {
        int flag = getCardBean(CardBean.TYPE_HR);
        if (flag != -1) {
            CardBean cardBean = new CardBean(CardBean.TYPE_HR);
            String nowDate = DateTimeUtils.formatDate(new Date());
            cardBean.setObject(HrServiceImpl.getInstance().findLast(UserUtil.getUid(), nowDate));
            cardAdapter.getDataList().set(flag, cardBean);//更新
        }
        cardAdapter.notifyDataSetChanged();
    }
    public static void updateLastBo() {
        int flag = getCardBean(CardBean.TYPE_BO);
        if (flag != -1) {
            CardBean cardBean = new CardBean(CardBean.TYPE_BO);
            String nowDate = DateTimeUtils.formatDate(new Date());
            cardBean.setObject(OxServiceImpl.getInstance().findLast(UserUtil.getUid(), nowDate));
            cardAdapter.getDataList().set(flag, cardBean);//更新
        }
        cardAdapter.notifyDataSetChanged();
    }
    public static void updateLastBp() {
        int flag = getCardBean(CardBean.TYPE_BP);
        if (flag != -1) {
            CardBean cardBean = new CardBean(CardBean.TYPE_BP);
            String nowDate = DateTimeUtils.formatDate(new Date());
            cardBean.setObject(BloodServiceImpl.getInstance().findLast(UserUtil.getUid(), nowDate));
            cardAdapter.getDataList().set(flag, cardBean);//更新
        }
        cardAdapter.notifyDataSetChanged();
    }
    public static void updateLastSleep() {
        int flag = getCardBean(CardBean.TYPE_SLEEP);
        if (flag != -1) {
            CardBean cardBean = new CardBean(CardBean.TYPE_SLEEP);
            String nowDate = DateTimeUtils.formatDate(new Date());
            cardBean.setObject(SleepServiceImpl.getInstance().findLast(UserUtil.getUid(), nowDate));
            cardAdapter.getDataList().set(flag, cardBean);//更新
        }
        cardAdapter.notifyDataSetChanged();
    }
    public static void updateLastTemp() {
        int flag = getCardBean(CardBean.TYPE_TEMP);
        if (flag != -1) {
            CardBean cardBean = new CardBean(CardBean.TYPE_TEMP);
            String nowDate = DateTimeUtils.formatDate(new Date());
            cardBean.setObject(TempServiceImpl.getInstance().findLast(UserUtil.getUid(), nowDate));
            cardAdapter.getDataList().set(flag, cardBean);//更新
        }
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * A linear scan that returns the index of the first card whose type matches, or -1. If a type
     * appears more than once, only the first card of that type is ever updated.
     */
    private static int getCardBean(int type) {
        int flag = -1;
        int size = cardAdapter.getDataList().size();
        for (int i = 0; i < size; i++) {
            CardBean bean = cardAdapter.getDataList().get(i);
            if (type == bean.getCardType()) {
                flag = i;
                break;
            }
        }
        return flag;
    }
}

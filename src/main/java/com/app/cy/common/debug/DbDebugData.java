/*
 * debugData calls the step, sleep, heart-rate, blood-oxygen and blood-pressure creators in that
 * order. debugTimData is public but is not called from debugData.
 */
package com.app.cy.common.debug;

/**
 * 创建假数据
 */
public class DbDebugData {
    /** 创建存储假数据 */
    public static void debugData(){
        debugStepData();
        debugSleepData();
        debugHrData();
        debugOxData();
        debugBloodData();
    }

    /** 创建假的计步数据 */
    static void debugStepData() {
    }

    /** 创建假的睡眠数据 */
    public static void debugSleepData() {
    }

    /** 创建假的心率数据 */
    static void debugHrData() {
    }

    /** 创建假的血氧数据 */
    static void debugOxData() {
    }

    /** 创建假的血压数据 */
    static void debugBloodData() {
    }

    /** 创建假时间数据 */
    public static void debugTimData(){
    }
}

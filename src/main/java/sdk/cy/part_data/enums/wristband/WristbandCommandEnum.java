package sdk.cy.part_data.enums.wristband;

/**
 * One constant per wristband command; reads and writes of one setting, such as CLOCK_GET and
 * CLOCK_SET, are separate constants.
 */
public enum WristbandCommandEnum {
    EXT_READ_FIRMWARE, //读取固件信息
    EXT_REQ_MTU,
    AUTH_BIND, //认证绑定
    DEVICE_BATTERY, //设备电池

    DEVICE_TYPE, //设备类型
    DATE_TIME, //设置日期时间
    TIMING_HR_SWITCH, //设置定时心率开关
    WEATHER_SWITCH, //设置天气开关
    WEATHER_DATA, //设置天气数据

    DEVICE_ADV_NAME, //设备广播名
    DEVICE_REAL_NAME, //设备真实名称
    DEVICE_FUNCTION, //设备功能开关

    FIND_DEVICE, //查找手环
    TARGET, //设置目标
    CLOCK_GET,
    CLOCK_SET,
    FIND_PHONE, //查找手机
    LONG_SIT_SET,
    LONG_SIT_GET,
    DRINK_WATER_SET,
    DRINK_WATER_GET,
    DEVICE_CAMERA, //同步相机快门声音
    TOTAL_SLEEP, //汇总睡眠
    PART_SLEEP, //每段睡眠
    DEVICE_LANG,
    TOTAL_SPORT, //总运动数据
    PART_SPORT, //每段运动数据
    TIMING_HR, //定时心率
    TIMING_DATA, //定时数据
    SCREEN_LIVE, //抬手亮屏
    START_SYNC_DATA, //开始同步数据
    STOP_SYNC_DATA, //结束同步数据
    CUSTOM_DIAL, //自定义表盘
    GET_ALL_DIAL, //获取所有表盘
    SET_CURRENT_DIAL, //设置当前显示的表盘
    DELETE_PUSH_DIAL, //删除推送的表盘
    BIG_DATA,//大数据
    MUSIC_CONTROL, //音乐控制
    MUSIC_SWITCH, //音乐开关
    VOLUME_SYNC, //音量同步
    VOLUME_MASTER, //音量记录
    /**
     * Deprecated but kept, so existing references still compile, with a warning.
     */
    @Deprecated
    NOTIFY_JX_DEVICE_OTA,//固件升级
    BRIGHT_SCREEN, //灭屏亮屏
    NOT_REMIND, //不要打扰
    RE_BOOT, //手表重启
    RESTORE_FACTORY, //手表恢复出厂
    TIME_UNIT_USER, //设置时间格式
    END_CALL, //结束通话
    START_MEASURE,//开始测量
    STOP_MEASURE, //结束测量
    UNBIND_BT,//断开蓝牙
    BIND_BT, //绑定蓝牙
    CARD_CENTER_ADD,//卡片中心右滑
    CARD_CENTER_DEL_GET,//卡片中心查询和删除

    SYNC_CONTACTS, // 同步联系人
    AUTO_REPLY_SMS, // 自动回复短信
    GSENSOR_GAME, // 游戏
    HEALTH_MEASURE_RECORD, // 健康数据测量记录
}

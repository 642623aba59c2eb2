package pack.common.cy.observer;

/**
 * Event kinds passed to ObjObserver.notifyObj. What the accompanying object means depends on the
 * kind. Kinds marked as carrying no parameter can be sent through notifyObj(type), which passes
 * null as the object, so listeners for them must not rely on it.
 */
public enum ObjType {
    /*
    服务器请求
     */
    NET_EXCEPTION,
    /*
    获取功能列表失败
     */
    GET_FUNCTION_LIST,
    /*
    唯一标识码刷新
     */
    REFRESH_UNIT,
    /*
    用于开启等待框
     */
    LOADING,
    /*
    用于关闭等待框
     */
    CANCEL_LOADING,
    /*
    刷新手环连接状态
    未带参数事件
     */
    REFRESH_DEVICE,
    /*
    手环最新步数刷新
    未带参数事件
     */
    REFRESH_STEP,
    /*
    手环最新实时步数刷新
    未带参数时间
     */
    REFRESH_STEP_PART,
    /*
    手环同步计步目标刷新
    未带参数时间
     */
    REFRESH_TARGET,
    /*
    手环同步步数目标达成刷新
     */
    REFRESH_TARGET_STEP,
    /*
    手环同步卡路里目标达成刷新
     */
    REFRESH_TARGET_CALORIE,
    /*
    手环同步距离目标达成刷新
     */
    REFRESH_TARGET_DISTANCE,
    /*
    手环睡眠数据刷新
    未带参数事件
     */
    REFRESH_SLEEP,
    /*
    手环心率数据刷新
    未带参数时间
     */
    REFRESH_HR,
    /*
    手环血氧数据刷新
     */
    REFRESH_OX,
    /**
     * 手环血压数据刷新
     */
    REFRESH_BP,
    /*
    手环体温数据刷新
     */
    REFRESH_TEMP,
    /*
    绑定设备后刷新界面
     */
    REFRESH_USER_INFO,
    /**
     * 获取手环系统时间
     */
    GET_DEV_CLOCK,
    /**
     * 获取手环表盘样式
     */
    GET_DEVICE_DIAL,
    /**
     * 获取在线表盘列表
     */
    REFRESH_DIAL_LIST,
    /**
     * 刷新自定义表盘
     */
    REFRESH_CUSTOM_DIAL,
    /**
     * 开始同步所有数据
     */
    START_SYNC_ALL,
    /**
     * 所有数据同步结束
     */
    STOP_SYNC_ALL,
    /**
     * 开始同步天气数据
     */
    START_SYNC_WEATHER,
    /**
     * 天气同步结束
     */
    STOP_SYNC_WEATHER,
    /**
     * 数据同步进度
     */
    PROGRESS_SYNC,
    /**
     * 获取设备真实蓝牙名称回调
     */
    GET_REAL_NAME,
    /**
     * 获取设备当前固件
     */
    GET_FIRMWARE,
    /**
     * 心跳屏开关状态
     */
    GET_TIM_HR_SWITCH,
    /**
     * 亮屏时长开关状态
     */
    GET_TIM_BRIGHT_SCREEN_SWITCH,
    /**
     * OTA 处理完成
     */
    OTA_FINISH,
    /**
     * 运动模式多数据通知
     */
    REFRESH_SPORT,
    /**
     * 后台更转了语言
     */
    CHANGE_LAN,
    /**
     * 同步获取到自定义表盘
     */
    SYNCHRONIZE_OPS_DIAL,
    JX_REOTA_ONREADLY,
    GET_DEVICE_TYPE,
}

/*
 * Holds a fixed, two-way table between wristband command enum constants and their one-byte integer
 * command codes. The single instance is built when the class loads, and its constructor fills the
 * table once. Callers get that instance from getInstance, then use get(WristbandCommandEnum) to
 * turn a command into its code or get(int) to turn a received code back into a command. The table
 * is never changed after construction.
 */
package sdk.cy.part_data.ble.wristband;

import java.util.HashMap;
import java.util.Map;

import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.exception.WristbandCommandNotFoundException;

/**
 * 手环的指令类型
 */
public class WristbandCommandContainer {
    /**
     * Created eagerly when the class loads, so the table is already filled before any caller
     * reaches getInstance; the private constructor makes this the only instance.
     */
    private static WristbandCommandContainer instance = new WristbandCommandContainer();

    /**
     * Every code here fits in one byte (0x01 to 0xff) and each code appears exactly once, so
     * get(int) finds at most one key; if a new entry reused a code, get(int) would return
     * whichever entry HashMap iteration reaches first.
     */
    private HashMap<WristbandCommandEnum, Integer> commandCodes = new HashMap<>();

    private WristbandCommandContainer() {
        commandCodes.clear();
        // fillCommandCodes is the only place entries are added, so the table is complete once the
        // constructor returns.
        fillCommandCodes();
    }

    /**
     * Any enum constant not put here makes get(WristbandCommandEnum) throw, so a new command needs
     * a line here. Putting the same constant twice keeps only the later code.
     */
    private void fillCommandCodes() {
        commandCodes.put(WristbandCommandEnum.BRIGHT_SCREEN, 0x05);
        commandCodes.put(WristbandCommandEnum.NOT_REMIND, 0x06);//勿扰模式
        commandCodes.put(WristbandCommandEnum.AUTH_BIND, 0x10); //设备认证
        commandCodes.put(WristbandCommandEnum.DEVICE_BATTERY, 0x03);
        commandCodes.put(WristbandCommandEnum.DEVICE_TYPE, 0x04);
        commandCodes.put(WristbandCommandEnum.DATE_TIME, 0x01);
        commandCodes.put(WristbandCommandEnum.RE_BOOT, 0x08);
        commandCodes.put(WristbandCommandEnum.RESTORE_FACTORY, 0xff);

        commandCodes.put(WristbandCommandEnum.LONG_SIT_SET, 0x25);//久坐设置
        commandCodes.put(WristbandCommandEnum.LONG_SIT_GET, 0x26);//久坐获取

        commandCodes.put(WristbandCommandEnum.DRINK_WATER_SET, 0x27);//喝水提醒设置
        commandCodes.put(WristbandCommandEnum.DRINK_WATER_GET, 0x28);//喝水提醒获取


        commandCodes.put(WristbandCommandEnum.FIND_DEVICE, 0x50);
        commandCodes.put(WristbandCommandEnum.TARGET, 0x21);
        commandCodes.put(WristbandCommandEnum.CLOCK_SET, 0x23);
        commandCodes.put(WristbandCommandEnum.CLOCK_GET, 0x24);
        commandCodes.put(WristbandCommandEnum.DEVICE_FUNCTION, 0x6c);
        commandCodes.put(WristbandCommandEnum.DEVICE_CAMERA, 0x02);
        commandCodes.put(WristbandCommandEnum.TIME_UNIT_USER, 0x07);
        commandCodes.put(WristbandCommandEnum.END_CALL, 0x11);

        commandCodes.put(WristbandCommandEnum.MUSIC_CONTROL, 0x1d);
        commandCodes.put(WristbandCommandEnum.MUSIC_SWITCH, 0x1c);

        commandCodes.put(WristbandCommandEnum.FIND_PHONE, 0x65);

        commandCodes.put(WristbandCommandEnum.TIMING_HR_SWITCH, 0x16);
        commandCodes.put(WristbandCommandEnum.WEATHER_SWITCH, 0x19);
        commandCodes.put(WristbandCommandEnum.WEATHER_DATA, 0x1a);
        commandCodes.put(WristbandCommandEnum.DEVICE_ADV_NAME, 0x18);
        commandCodes.put(WristbandCommandEnum.DEVICE_REAL_NAME, 0x57);
        commandCodes.put(WristbandCommandEnum.DEVICE_LANG, 0x58);

        commandCodes.put(WristbandCommandEnum.TOTAL_SPORT, 0x0a);
        commandCodes.put(WristbandCommandEnum.TOTAL_SLEEP, 0x64);
        commandCodes.put(WristbandCommandEnum.PART_SPORT, 0x54);
        commandCodes.put(WristbandCommandEnum.TIMING_HR, 0x15);
        commandCodes.put(WristbandCommandEnum.TIMING_DATA, 0x1b);


        commandCodes.put(WristbandCommandEnum.SCREEN_LIVE, 0x1f);
        commandCodes.put(WristbandCommandEnum.START_SYNC_DATA, 0x62);
        commandCodes.put(WristbandCommandEnum.STOP_SYNC_DATA, 0x63);

        commandCodes.put(WristbandCommandEnum.GET_ALL_DIAL, 0x67);
        commandCodes.put(WristbandCommandEnum.CUSTOM_DIAL, 0x66);
        commandCodes.put(WristbandCommandEnum.SET_CURRENT_DIAL, 0x68);
        commandCodes.put(WristbandCommandEnum.DELETE_PUSH_DIAL, 0x6b);
        commandCodes.put(WristbandCommandEnum.BIG_DATA, 0xbc);

        //健康测量
        commandCodes.put(WristbandCommandEnum.START_MEASURE, 0x69);
        commandCodes.put(WristbandCommandEnum.STOP_MEASURE, 0x6a);

        commandCodes.put(WristbandCommandEnum.UNBIND_BT, 0x09);
        commandCodes.put(WristbandCommandEnum.BIND_BT, 0x0b);

        commandCodes.put(WristbandCommandEnum.CARD_CENTER_ADD, 0x0c);
        commandCodes.put(WristbandCommandEnum.CARD_CENTER_DEL_GET, 0x0d);
        commandCodes.put(WristbandCommandEnum.SYNC_CONTACTS, 0x0e);

        commandCodes.put(WristbandCommandEnum.VOLUME_SYNC, 0x1e);
        commandCodes.put(WristbandCommandEnum.VOLUME_MASTER, 0x0f);

        //通知JX设备OTA
        commandCodes.put(WristbandCommandEnum.NOTIFY_JX_DEVICE_OTA, 0x13);

        commandCodes.put(WristbandCommandEnum.AUTO_REPLY_SMS, 0x17);
        commandCodes.put(WristbandCommandEnum.GSENSOR_GAME, 0x12);

        //局部睡眠
        commandCodes.put(WristbandCommandEnum.PART_SLEEP, 0x55);

        //定时测量记录数据
        commandCodes.put(WristbandCommandEnum.HEALTH_MEASURE_RECORD, 0x22);
    }


    public static WristbandCommandContainer getInstance() {
        return instance;
    }

    /**
     * The containsKey check keeps the unboxing on return from seeing a null. A constant never
     * registered, or a null argument, throws with "not found command:" followed by the argument.
     * For example, START_MEASURE returns 0x69.
     */
    public int get(WristbandCommandEnum wce) throws WristbandCommandNotFoundException {
        if (!commandCodes.containsKey(wce)) {
            throw new WristbandCommandNotFoundException("not found command:" + wce);
        }
        return commandCodes.get(wce);
    }

    /**
     * Scans every entry, so lookup cost grows with the table size. get(0x69) returns
     * START_MEASURE, while an unregistered code such as 0x14 returns null, which callers must
     * handle.
     */
    public WristbandCommandEnum get(int commandCode) {
        for (Map.Entry<WristbandCommandEnum, Integer> entry : commandCodes.entrySet()) {
            // equals compares the boxed Integer by value against the autoboxed int; == would
            // compare references.
            if (entry.getValue().equals(commandCode)) {
                return entry.getKey();
            }
        }
        return null;
    }
}

package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_extra.utils.BtTimeUtils;
import sdk.cy.part_sdk.jx.ibluz.device.BluzDeviceBle;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

/**
 * The stand-in watch: a BLE peripheral under Robolectric, standing in for the real watch. It
 * advertises (name, MAC, advertising bytes) to the LE scanner, attaches to the device the app
 * connects to through ShadowBluetoothDevice's GATT connection interceptor, offers the main service,
 * the file service, the JX FIFO pair and Device Information (2A28), sees every write through a tap
 * on the client's callback and answers the SDK's frames by notifications, from its own state:
 * settings written are kept and read back, those never written read as factory values; step, sleep
 * and timed heart rate / BO / BP / temperature history, measurements, records, workouts and cards
 * come from the public fields below, which a test or the start may load. Files pushed (dials,
 * contacts, firmware) are checked and kept in {@link #files}; a dial file's code (its first four
 * bytes, LE) joins {@link #dials} and becomes {@link #currentDial}.
 */
public class StandInWatch implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public final String address;
    public final String name;
    public String firmware = "1.0.0";
    public int battery = 80;
    /** 6C: platform, function bytes 1 and 2, resolution, function byte 3; all 0 = the SDK's defaults. */
    public byte[] function = new byte[5];
    /** A ring advertises the FFF0 service, which is how the app tells it from a watch. */
    public boolean ring;
    public int currentDial = 0x00010001;
    /** Dials pushed to the watch. */
    public final List<Integer> dials = new ArrayList<>(Collections.singletonList(0x00010002));
    /** Settings as written: key command << 8 | the ops byte (or number) that reads them back. */
    public final Map<Integer, byte[]> settings = new HashMap<>();
    /**
     * What a setting not written (or reset) reads, the app's own defaults: raise to wake off on the
     * left hand, do not disturb off 22:00-08:00, 24-hour heart rate off, weather on in Celsius,
     * screen on 15 s, goals 8000 steps, 300 kcal, 5 km, long sit off 08:00-16:00 every 60 min, the
     * custom dial's layout (time top 1, bottom 2), 12-hour time, metric units and the default user
     * (man, 170 cm, 65 kg, 20 years); alarms and drink reminders are off at 00:00.
     */
    private static final Map<Integer, byte[]> FACTORY = Map.of(0x0501, new byte[]{2, 1}, 0x0601, new byte[]{2, 22, 0, 8, 0},
            0x1601, new byte[]{2}, 0x1901, new byte[]{1, 1}, 0x1F01, new byte[]{15},
            0x2101, new byte[]{0x40, 0x1F, 0, 0x2C, 0x01, 0, (byte) 0x88, 0x13, 0}, 0x2600, new byte[]{0x08, 0, 0x16, 0, 0, 60},
            0x6601, new byte[]{0, 0, 0, 0, 0, 1, 2}, 0x0701, new byte[]{1, 0, 0, 0, 0, 0, (byte) 170, 65, 20});
    /** Steps per day before today: {15-minute slot, run steps, distance m, steps, kcal}. */
    public final Map<Integer, List<int[]>> steps = new HashMap<>();
    /** Sleep per day before today: {state, hour, minute}; 0 starts a segment, 4 ends a night, 14 a nap. */
    public final Map<Integer, List<int[]>> sleep = new HashMap<>();
    /** 288 five-minute values, key type << 8 | day before today: 0 heart rate, 1 BO, 2 BP (high << 8 | low), 3 temperature (0.1 C). */
    public final Map<Integer, int[]> timing = new HashMap<>();
    /** What a measurement reads. */
    public int hr = 72, bo = 98, bpHigh = 120, bpLow = 80, temp = 365;
    /** Measurement records per type (1 HR, 2 BP, 3 BO, 4 temperature): {seconds, value}. */
    public final Map<Integer, List<long[]>> records = new HashMap<>();
    /** Workouts recorded on the watch: {type, start s, duration s, distance m, calories (cal), steps, heart rate each minute...}. */
    public final List<int[]> workouts = new ArrayList<>();
    /** Cards by place (0-4): {name, code}. */
    public final Map<Integer, String[]> cards = new HashMap<>();
    /** Files received, by name: dial and contacts files by their pushed name, "ota", "jx-ota". */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Every frame the phone wrote. */
    public final List<byte[]> received = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothGattService mainService = new BluetoothGattService(WristbandUuid.getNormalServiceUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic mainWrite = add(mainService, WristbandUuid.getNormalWriteUUID(), false);
    private final BluetoothGattCharacteristic mainNotify = add(mainService, WristbandUuid.getNormalNotifyUUID(), true);
    private final BluetoothGattService fileService = new BluetoothGattService(WristbandUuid.getFileTransServiceUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic fileWrite = add(fileService, WristbandUuid.getFileTransWriteUUID(), false);
    private final BluetoothGattCharacteristic fileNotify = add(fileService, WristbandUuid.getFileTransNotifyUUID(), true);
    private final BluetoothGattService fifoService = new BluetoothGattService(BluzDeviceBle.SERVICE_FIFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic fifoWrite = add(fifoService, BluzDeviceBle.CHARACTERISTIC_WRITE_FIFO, false);
    private final BluetoothGattCharacteristic fifoNotify = add(fifoService, BluzDeviceBle.CHARACTERISTIC_READ_FIFO, true);
    private final BluetoothGattService dis = new BluetoothGattService(WristbandUuid.deviceInfoServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic firmwareChar = new BluetoothGattCharacteristic(WristbandUuid.softwareRevUuid,
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback client;
    private BluetoothGattCallback tap;
    private String fileName, cardName;
    private ByteArrayOutputStream cardText;
    private ByteArrayOutputStream fileData;
    private int fileSize, fileCrc, blockLeft;

    public StandInWatch(String address, String name) {
        this.address = address;
        this.name = name;
        dis.addCharacteristic(firmwareChar);
    }

    private static BluetoothGattCharacteristic add(BluetoothGattService service, UUID uuid, boolean notify) {
        BluetoothGattCharacteristic c = notify
                ? new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
                : new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (notify) c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        return c;
    }

    /** Puts the watch in range: the adapter's device for its MAC leads here, and scans find it. */
    public StandInWatch install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice sd = shadowOf(device);
        sd.setName(name);
        sd.setType(BluetoothDevice.DEVICE_TYPE_LE);
        sd.setGattConnectionInterceptor(this);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisingBytes()), -55, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback cb : scanner.getScanCallbacks()) cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        return this;
    }

    /** Flags, complete local name, manufacturer data (company 0x1234, then the MAC). */
    public byte[] advertisingBytes() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2); out.write(0x01); out.write(0x06);
        out.write(n.length + 1); out.write(0x09); out.write(n, 0, n.length);
        if (ring) { out.write(3); out.write(0x03); out.write(0xF0); out.write(0xFF); }
        out.write(15); out.write(0xFF); out.write(0x34); out.write(0x12);
        byte[] mac = BtDataUtil.hexStr2Byte(address.replace(":", ""));
        out.write(mac, 0, 6);
        out.write(new byte[6], 0, 6);
        return out.toByteArray();
    }

    /** Runs inside connectGatt: offer the services, tap the callback, report the link up. */
    @Override
    public void onNewGattConnection(BluetoothGatt g) {
        gatt = g;
        ShadowBluetoothGatt sg = shadowOf(g);
        for (BluetoothGattService s : new BluetoothGattService[]{mainService, fileService, fifoService, dis}) sg.addDiscoverableService(s);
        for (BluetoothGattCharacteristic c : new BluetoothGattCharacteristic[]{mainNotify, fileNotify, fifoNotify}) sg.allowCharacteristicNotification(c);
        // Robolectric never reports the connection update that a granted priority request waits
        // for, which would stall the request queue: the simulated stack turns such requests down.
        sg.setRequestConnectionPriorityResult(false);
        client = sg.getGattCallback();
        tap = new Tap();
        sg.setGattCallback(tap);
        firmwareChar.setValue(firmware.getBytes(StandardCharsets.US_ASCII));
        handler.post(() -> sg.notifyConnection(address));
    }

    /** The watch drops the link, as the stack reports a link the peer ended (HCI 0x13). */
    public void disconnect() {
        tap.onConnectionStateChange(gatt, 0x13, BluetoothProfile.STATE_DISCONNECTED);
    }

    // ---- unsolicited frames ----

    public void findPhone() { send(0x65); }

    public void music(int op) { send(0x1D, op); }

    public void camera(int op) { send(0x02, op); }

    public void endCall() { send(0x11); }

    /** The watch's volume (0-127), which the phone's media volume follows. */
    public void volume(int volume) { send(0x1E, 0x02, volume); }

    public void pairBt3() { send(0x0B); }

    public void askContacts() { send(0x0E); }

    /** The wearer picks auto-reply number index (0-4 built in, 5 on the phone's own texts) for the ringing call. */
    public void replySms(int index) { send(0x17, 0x03, index); }

    public void gsensor(int x, int y, int z) { notify(mainNotify, new F(0x12, 0x03).le(x, 2).le(y, 2).le(z, 2).frame()); }

    /** Measures (1 HR, 2 BP, 3 BO, 4 temperature), keeps the record and sends the result. */
    public void measure(int type) {
        long value = type == 1 ? hr : type == 2 ? bpHigh << 8 | bpLow : type == 3 ? bo : temp;
        records.computeIfAbsent(type, k -> new ArrayList<>()).add(new long[]{System.currentTimeMillis() / 1000, value});
        F f = new F(0x69, type, 0);
        if (type == 2) f.add(0, bpHigh, bpLow); else f.le(value, type == 4 ? 2 : 1);
        notify(mainNotify, f.frame());
    }

    private void send(int... v) { notify(mainNotify, new F(v).frame()); }

    private void notify(BluetoothGattCharacteristic c, byte[] v) {
        handler.post(() -> {
            c.setValue(v);
            client.onCharacteristicChanged(gatt, c, v);
        });
    }

    // ---- main channel: [cmd][ops?][payload][00 pad][sum] ----

    private void onCommand(byte[] f) {
        int cmd = f[0] & 0xFF, op = f[1] & 0xFF;
        switch (cmd) {
            case 0x05: case 0x06: case 0x07: case 0x16: case 0x17: case 0x18: case 0x19: case 0x1C: case 0x1F: case 0x21: case 0x66:
                setting(cmd, op, f);
                break;
            case 0x23: case 0x25: case 0x27: // clock, long sit, drink water: the next command reads them back
                byte[] p = payload(f, 1);
                settings.put((cmd + 1) << 8 | (cmd == 0x25 ? 0 : p[0] & 0xFF), p);
                send(cmd);
                break;
            case 0x24: case 0x26: case 0x28:
                int number = cmd == 0x26 ? 0 : op;
                byte[] kept = settings.getOrDefault(cmd << 8 | number, FACTORY.get(cmd << 8 | number));
                notify(mainNotify, new F(cmd).bytes(kept != null ? kept : new byte[]{(byte) number}).frame());
                break;
            case 0x03: send(0x03, battery); break;
            case 0x57: notify(mainNotify, new F(0x57).bytes(Arrays.copyOf(name.getBytes(StandardCharsets.UTF_8), 15)).frame()); break;
            case 0x6C: notify(mainNotify, new F(0x6C).bytes(function).frame()); break;
            case 0x54: stepDetail(op); break;
            case 0x0A: totalSport(op); break;
            case 0x64: sleepTotal(op); break;
            case 0x55: sleepDetail(op); break;
            case 0x15: timing(0x15, 0, le(f, 1, 4)); break;
            case 0x1B: timing(0x1B, op, le(f, 2, 4)); break;
            case 0x67: allDials(); break;
            case 0x68: currentDial = le(f, 1, 4); send(0x68); break;
            case 0x6B: dials.remove((Integer) le(f, 1, 4)); send(0x6B); break;
            case 0x0C: card(f); send(0x0C); break;
            case 0x0D: // 00 reads a place, 01 deletes it
                if (op == 0) sendCard(f[2]);
                else { cards.remove((int) f[2]); send(0x0D, 0x01); }
                break;
            case 0x69: measure(op); break;
            case 0x22: measureRecords(op); break;
            case 0xFF: settings.clear(); send(0xFF); break;
            case 0x02: case 0x1D: case 0x0E: break; // the phone's camera, music state and contacts answer
            default: // date and time, language, weather, device type, binding, messages ...: kept, acknowledged
                settings.put(cmd << 8, payload(f, 1));
                send(cmd);
        }
    }

    /** Read / write by the ops byte: 02 written is read by 01, 04 (SMS reply switch) by 05; 03 resets. */
    private void setting(int cmd, int op, byte[] f) {
        if (op == 2 || op == 4) settings.put(cmd << 8 | (op == 2 ? 1 : 5), payload(f, 2));
        if (op == 3) settings.remove(cmd << 8 | 1);
        byte[] kept = op == 1 || op == 5 ? settings.getOrDefault(cmd << 8 | op, FACTORY.get(cmd << 8 | op)) : null;
        notify(mainNotify, new F(cmd, op).bytes(kept != null ? kept : new byte[0]).frame());
    }

    private static byte[] payload(byte[] f, int from) {
        return Arrays.copyOfRange(f, from, f.length - 1);
    }

    private void stepDetail(int day) {
        List<int[]> slots = steps.getOrDefault(day, Collections.emptyList());
        if (slots.isEmpty()) send(0x54, 0xF0, 0);
        for (int i = 0; i < slots.size(); i++) {
            int[] s = slots.get(i);
            notify(mainNotify, new F(0x54).bytes(bcdDate(day)).add(i, slots.size(), s[0]).le(s[1], 2).le(s[2], 2).le(s[3], 2).le(s[4], 2).frame());
        }
    }

    private void totalSport(int day) {
        int[] sum = new int[5];
        int active = 0;
        for (int[] s : steps.getOrDefault(day, Collections.emptyList())) {
            for (int i = 1; i < 5; i++) sum[i] += s[i];
            if (s[3] > 0) active++;
        }
        int[] sleepSums = sleepSums(day);
        int slept = sleepSums[0] + sleepSums[1] + sleepSums[2] + sleepSums[3];
        notify(mainNotify, new F(0x0A, 0, 0).bytes(bcdDate(day)).be(sum[2], 3).be(slept, 2).be(sum[1], 3).frame());
        notify(mainNotify, new F(0x0A, 1, 0, 0, 0, 0).be(active * 15, 2).be(sum[3], 3).be(sum[4], 3).frame());
    }

    /** Minutes awake, light, deep, REM: each part lasts until the next. */
    private int[] sleepSums(int day) {
        int[] sums = new int[4];
        List<int[]> parts = sleep.getOrDefault(day, Collections.emptyList());
        for (int i = 0; i + 1 < parts.size(); i++) {
            int[] a = parts.get(i), b = parts.get(i + 1);
            if (a[0] == 4 || a[0] == 14) continue; // awake between segments
            int minutes = ((b[1] * 60 + b[2]) - (a[1] * 60 + a[2]) + 1440) % 1440;
            sums[a[0] == 3 ? 0 : a[0] == 2 ? 2 : a[0] == 12 ? 3 : 1] += minutes;
        }
        return sums;
    }

    private void sleepTotal(int day) {
        List<int[]> parts = sleep.getOrDefault(day, Collections.emptyList());
        int[] first = parts.isEmpty() ? new int[3] : parts.get(0), last = parts.isEmpty() ? new int[3] : parts.get(parts.size() - 1);
        int[] s = sleepSums(day);
        byte[] times = BtDataUtil.numberToBCD(new byte[]{(byte) first[1], (byte) first[2], (byte) last[1], (byte) last[2]});
        notify(mainNotify, new F(0x64).bytes(bcdDate(day)).bytes(times).be(s[2], 2).be(s[1] + s[3], 2).be(s[0], 2).frame());
    }

    private void sleepDetail(int day) {
        List<int[]> parts = sleep.getOrDefault(day, Collections.emptyList());
        Calendar c = day(day);
        int[] date = {c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)};
        if (parts.isEmpty()) {
            send(0x55, 0xFF, date[0], date[1], date[2]);
            return;
        }
        // each segment on pages of its own: {segment from 0, first part, parts}
        List<int[]> pages = new ArrayList<>();
        int segment = -1;
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i)[0] == 0) segment++;
            int[] last = pages.isEmpty() ? null : pages.get(pages.size() - 1);
            if (last == null || parts.get(i)[0] == 0 || last[2] == 4) pages.add(new int[]{Math.max(segment, 0), i, 1});
            else last[2]++;
        }
        int[] s = sleepSums(day);
        notify(mainNotify, new F(0x55, 0xF0).add(date).add(segment + 1, pages.size()).le(s[0], 2).le(s[1], 2).le(s[2], 2).le(s[3], 2).frame());
        for (int page = 0; page < pages.size(); page++) {
            int[] p = pages.get(page);
            F f = new F(0x55).add(date).add(p[0], pages.size(), page);
            for (int i = 0; i < 4; i++) f.add(i < p[2] ? parts.get(p[1] + i) : new int[]{0xFF, 0xFF, 0xFF});
            notify(mainNotify, f.frame());
        }
    }

    /** Timed values of one day: 15 heart rate (9, 13 ... 13, 6 a frame), 1B type 1-3 (6, 8 ... 8, 2). */
    private void timing(int cmd, int type, long ts) {
        int[] values = timing.get(type << 8 | (int) Math.round((BtTimeUtils.getTimestampAfterToday(0) - ts) / 86400.0));
        if (values == null) {
            notify(mainNotify, start(cmd, type).add(0xFF).le(ts, 4).frame());
            return;
        }
        int first = cmd == 0x15 ? 9 : 6, per = cmd == 0x15 ? 13 : 8;
        int frames = 2 + (288 - first + per - 1) / per;
        notify(mainNotify, start(cmd, type).add(0, frames).frame());
        for (int k = 1, at = 0; k < frames; k++) {
            F f = start(cmd, type).add(k);
            if (k == 1) f.le(ts, 4);
            for (int end = Math.min(288, k == 1 ? first : at + per); at < end; at++) {
                if (type == 2) f.add(values[at] >> 8, values[at]); else f.le(values[at], cmd == 0x15 ? 1 : 2);
            }
            notify(mainNotify, f.frame());
        }
    }

    private static F start(int cmd, int type) {
        return cmd == 0x15 ? new F(cmd) : new F(cmd, type);
    }

    private void allDials() {
        F ids = new F().le(currentDial, 4);
        for (int d : dials) ids.le(d, 4);
        byte[] all = ids.b.toByteArray();
        int packets = (all.length + 14) / 15;
        for (int i = 0; i < packets; i++) {
            byte[] chunk = Arrays.copyOfRange(all, i * 15, i * 15 + 15);
            notify(mainNotify, new F(0x67, packets, i + 1, dials.size()).bytes(chunk).frame());
        }
    }

    /** A card written in packets (0C place, 0 name / 1 code, index, count, 152 bytes), kept once its code is whole. */
    private void card(byte[] f) {
        if (f[3] == 0) cardText = new ByteArrayOutputStream();
        cardText.write(f, 5, f.length - 6);
        if (f[3] + 1 < f[4]) return;
        String text = new String(cardText.toByteArray(), StandardCharsets.UTF_8).split("\0", 2)[0];
        if (f[2] == 0) cardName = text;
        else cards.put((int) f[1], new String[]{cardName, text});
    }

    /** A place read: name then code, in packets of 152 bytes (0D 00 place, 0 / 1, index, count); count 0 when empty. */
    private void sendCard(int place) {
        String[] card = cards.get(place);
        if (card == null) {
            send(0x0D, 0, place);
            return;
        }
        for (int type = 0; type < 2; type++) {
            byte[] b = card[type].getBytes(StandardCharsets.UTF_8);
            int count = (b.length + 151) / 152;
            for (int i = 0; i < count; i++) {
                notify(mainNotify, new F(0x0D, 0, place, type, i, count).bytes(Arrays.copyOfRange(b, i * 152, Math.min(b.length, i * 152 + 152))).frame());
            }
        }
    }

    private void measureRecords(int type) {
        List<long[]> list = records.getOrDefault(type, Collections.emptyList());
        List<long[]> last = list.subList(Math.max(0, list.size() - 7), list.size());
        F f = new F(0x22, type, last.size());
        for (long[] r : last) {
            f.le(r[0], 4);
            if (type == 2) f.add((int) (r[1] >> 8), (int) r[1]); else f.le(r[1], 2);
        }
        notify(mainNotify, f.frame());
    }

    // ---- file channel: BC sub lenLE16 crc16LE payload ----

    private void onFile(byte[] v) {
        if (blockLeft > 0) { // the rest of a block the phone split over several writes
            take(v, 0);
            return;
        }
        int sub = v[1] & 0xFF;
        switch (sub) {
            case 0x31: case 0x02: // a dial or contacts file, or firmware: size LE32, CRC16
                fileName = sub == 0x02 ? "ota" : new String(v, 16, v[15], StandardCharsets.UTF_8);
                fileSize = le(v, 7, 4);
                fileCrc = le(v, 11, 2);
                fileData = new ByteArrayOutputStream();
                replyFile(sub, 0);
                break;
            case 0x32: case 0x03: // a block: 8-byte header (len = data + 2), then data
                blockLeft = 6 + le(v, 2, 2);
                take(v, 8);
                break;
            case 0x33: case 0x04:
                replyFile(sub, keepFile(BtDataUtil.calcCrc16ReturnInt(fileData.toByteArray()) == fileCrc));
                break;
            case 0x41: workoutsSince(le(v, 6, 4)); break;
            case 0x43: workoutDetail(v[6] & 0xFF, le(v, 7, 4)); break;
        }
    }

    /** 42: count, then per workout {length, type (LE16 if function byte 3 has 0x04), fields {length, tag, value LE}}: 1 start, 2 duration, 3 distance, 4 calories, 25 steps, 7-9 heart rate average, lowest, highest. */
    private void workoutsSince(long since) {
        F all = new F();
        int count = 0;
        for (int[] w : workouts) {
            if (w[1] < since) continue;
            count++;
            F r = new F().le(w[0], (function[4] & 4) != 0 ? 2 : 1).add(6, 1).le(w[1], 4).add(6, 2).le(w[2], 4).add(6, 3).le(w[3], 4).add(6, 4).le(w[4], 4).add(6, 25).le(w[5], 4);
            IntSummaryStatistics hr = Arrays.stream(w, 6, w.length).summaryStatistics();
            if (hr.getCount() > 0) r.add(3, 7, (int) hr.getAverage(), 3, 8, hr.getMin(), 3, 9, hr.getMax());
            all.add(r.b.size() + 1).bytes(r.b.toByteArray());
        }
        replyFile(0x42, new F(count).bytes(all.b.toByteArray()).b.toByteArray());
    }

    /** 44 (tag 0, one part: subtype 36), then 45: the heart rates after a 4-byte start; 44 with tag 1 when there are none. */
    private void workoutDetail(int type, long start) {
        for (int[] w : workouts) {
            if ((w[0] & 0xFF) != type || w[1] != start || w.length <= 6) continue;
            replyFile(0x44, new byte[]{0, 1, 0, 0, 0, 36});
            F hr = new F().le(start, 4);
            for (int i = 6; i < w.length; i++) hr.add(w[i]);
            replyFile(0x45, hr.b.toByteArray());
            return;
        }
        replyFile(0x44, 1);
    }

    private void take(byte[] v, int from) {
        fileData.write(v, from, v.length - from);
        blockLeft -= v.length;
    }

    /** 0 when the whole file arrived intact and is kept, else 1. */
    private int keepFile(boolean crcRight) {
        byte[] data = fileData.toByteArray();
        if (!crcRight || data.length != fileSize) return 1;
        files.put(fileName, data);
        if (fileName.startsWith("Clock")) { // a dial file starts with its code, and the watch shows the face it installed
            currentDial = le(data, 0, 4);
            if (!dials.contains(currentDial)) dials.add(currentDial);
        }
        return 0;
    }

    private void replyFile(int sub, int result) {
        replyFile(sub, new byte[]{(byte) result});
    }

    private void replyFile(int sub, byte[] payload) {
        int crc = BtDataUtil.calcCrc16ReturnInt(payload);
        notify(fileNotify, new F(0xBC, sub).le(payload.length, 2).le(crc, 2).bytes(payload).b.toByteArray());
    }

    // ---- JX FIFO (BluzDeviceBle's framing): 01 size, 02 data, 03 crc32 ----

    private void onFifo(byte[] v) {
        if (v[0] == 1) {
            fileName = "jx-ota";
            fileSize = le(v, 1, 4);
            fileData = new ByteArrayOutputStream();
            notify(fifoNotify, new byte[]{(byte) 0x81, 0});
        } else if (v[0] == 2) {
            fileData.write(v, 1, v.length - 1);
        } else if (v[0] == 3) {
            CRC32 crc = new CRC32();
            crc.update(fileData.toByteArray());
            notify(fifoNotify, new byte[]{(byte) 0x83, (byte) keepFile((int) crc.getValue() == le(v, 1, 4))});
        }
    }

    // ---- helpers ----

    private static int le(byte[] v, int at, int n) {
        return BtDataUtil.byte2IntRL(Arrays.copyOfRange(v, at, at + n));
    }

    private static Calendar day(int before) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -before);
        return c;
    }

    private static byte[] bcdDate(int before) {
        Calendar c = day(before);
        return BtDataUtil.numberToBCD(new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DATE)});
    }

    /** A main-channel frame being built: bytes, zero padding to 16, the SDK's checksum last. */
    private static final class F {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();

        F(int... v) { add(v); }

        F add(int... v) { for (int x : v) b.write(x); return this; }

        F bytes(byte[] v) { b.write(v, 0, v.length); return this; }

        F le(long v, int n) { for (int i = 0; i < n; i++) b.write((int) (v >> 8 * i)); return this; }

        F be(long v, int n) { for (int i = n - 1; i >= 0; i--) b.write((int) (v >> 8 * i)); return this; }

        byte[] frame() {
            byte[] f = Arrays.copyOf(b.toByteArray(), Math.max(16, b.size() + 1));
            f[f.length - 1] = WristbandCRCUtil.getCrc8(f);
            return f;
        }
    }

    /** Passes every callback on to the client, seeing the writes on the way. */
    private final class Tap extends BluetoothGattCallback {
        @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { client.onConnectionStateChange(g, status, state); }
        @Override public void onServicesDiscovered(BluetoothGatt g, int status) { client.onServicesDiscovered(g, status); }
        @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] v = ch.getValue().clone();
            received.add(v);
            if (ch == mainWrite) onCommand(v);
            else if (ch == fileWrite) onFile(v);
            else if (ch == fifoWrite) onFifo(v);
            client.onCharacteristicWrite(g, ch, status);
        }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] v, int status) { client.onCharacteristicRead(g, ch, v, status); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) { client.onCharacteristicRead(g, ch, status); }
        @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { client.onDescriptorWrite(g, d, status); }
        @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] v) { client.onDescriptorRead(g, d, status, v); }
        @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) { client.onDescriptorRead(g, d, status); }
        @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { client.onMtuChanged(g, mtu, status); }
        @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] v) { client.onCharacteristicChanged(g, ch, v); }
        @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) { client.onCharacteristicChanged(g, ch); }
        @Override public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) { client.onReadRemoteRssi(g, rssi, status); }
        @Override public void onPhyUpdate(BluetoothGatt g, int tx, int rx, int status) { client.onPhyUpdate(g, tx, rx, status); }
        @Override public void onPhyRead(BluetoothGatt g, int tx, int rx, int status) { client.onPhyRead(g, tx, rx, status); }
        @Override public void onReliableWriteCompleted(BluetoothGatt g, int status) { client.onReliableWriteCompleted(g, status); }
        @Override public void onServiceChanged(BluetoothGatt g) { client.onServiceChanged(g); }
    }
}

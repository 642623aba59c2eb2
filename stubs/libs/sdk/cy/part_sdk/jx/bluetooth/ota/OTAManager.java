/*
 * Sends a firmware file over BluzDeviceBle's FIFO pair: setOTAFile loads it, prepare announces its
 * size, and upgrade then writes one data frame per onWritten callback until every byte is sent,
 * then the CRC32 frame. onReceive turns the watch's 0x81 and 0x83 replies into READY and DONE, and
 * any nonzero status into onError. A sent value of -1 halts the write chain.
 */
package sdk.cy.part_sdk.jx.bluetooth.ota;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;

import sdk.cy.part_sdk.jx.ibluz.device.BluzDeviceBle;

/**
 * Stand-in for the JX chip vendor's OTA manager (no registry serves it). It sends a firmware file
 * over BluzDeviceBle's FIFO pair with this stand-in's own framing:
 * prepare [01, size LE32] -> watch [81, status]; data [02, bytes...] one per write;
 * end [03, crc32 LE32] -> watch [83, status]. Status 0 means accepted.
 */
public class OTAManager implements BluzDeviceBle.DataListener {
    public static final int STATUS_READY = 3;
    public static final int STATUS_UPGRADING = 4;
    public static final int STATUS_DONE = 5;

    public interface OTAListener {
        void onStatus(int state);

        void onAudioDataReceived(int psn, int nop, byte[] data);

        void onRemoteStatusReceived(RemoteStatus state);

        void onProgress(int done, int total);

        void onError(int errcode, String errmsg);

        void onWriteBytes(int size);
    }

    private final BluzDeviceBle device;
    private OTAListener listener;
    private File file;
    private byte[] firmware;
    private int sent = -1;

    public OTAManager(BluzDeviceBle device) {
        this.device = device;
        device.setDataListener(this);
    }

    public void setListener(OTAListener listener) {
        this.listener = listener;
    }

    public boolean setOTAFile(String path) {
        try {
            file = new File(path);
            firmware = Files.readAllBytes(file.toPath());
            return firmware.length > 0;
        } catch (IOException | RuntimeException e) {
            firmware = null;
            return false;
        }
    }

    /** The version the file names, e.g. "ota_V1.2" for ota_V1.2.bin. */
    public String getOTAVersion() {
        if (file == null) return null;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public void prepare() {
        if (firmware == null || !device.openDataChannel()) {
            error(-1, "no OTA file or no data channel");
            return;
        }
        int n = firmware.length;
        device.write(new byte[]{0x01, (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
    }

    public void upgrade() {
        sent = 0;
        if (listener != null) listener.onStatus(STATUS_UPGRADING);
        onWritten();
    }

    @Override
    public void onWritten() {
        if (sent < 0 || firmware == null) return;
        if (sent >= firmware.length) {
            CRC32 crc = new CRC32();
            crc.update(firmware);
            long c = crc.getValue();
            sent = -1;
            device.write(new byte[]{0x03, (byte) c, (byte) (c >> 8), (byte) (c >> 16), (byte) (c >> 24)});
            return;
        }
        int len = Math.min(device.getPayloadSize() - 1, firmware.length - sent);
        byte[] frame = new byte[len + 1];
        frame[0] = 0x02;
        System.arraycopy(firmware, sent, frame, 1, len);
        sent += len;
        device.write(frame);
        if (listener != null) {
            listener.onWriteBytes(len);
            listener.onProgress(sent, firmware.length);
        }
    }

    @Override
    public void onReceive(byte[] data) {
        if (data == null || data.length < 2 || listener == null) return;
        int status = data[1] & 0xFF;
        listener.onRemoteStatusReceived(new RemoteStatus(status));
        if (status != 0) {
            error(status, "watch refused the OTA");
        } else if ((data[0] & 0xFF) == 0x81) {
            listener.onStatus(STATUS_READY);
        } else if ((data[0] & 0xFF) == 0x83) {
            listener.onStatus(STATUS_DONE);
        }
    }

    private void error(int code, String msg) {
        sent = -1;
        if (listener != null) listener.onError(code, msg);
    }
}

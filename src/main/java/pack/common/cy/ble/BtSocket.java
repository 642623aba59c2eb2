/*
 * Opens an RFCOMM Bluetooth connection to a device in the background. conn builds a socket for
 * BT_UUID_JX and starts a ConnectThread, which replaces it with a channel-1 socket from
 * createRfcommSocket found by reflection, waits delayTime milliseconds, then connects on another
 * thread and stores the streams. Errors at every step are only printed, so callers get no result
 * or success signal.
 */
package pack.common.cy.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

public final class BtSocket {
    public static UUID BT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static UUID BT_UUID_JX = UUID.fromString("00006666-0000-1000-8000-00805F9B34FB");

    public static void conn(BluetoothDevice device) {
        try {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BT_UUID_JX);
            new ConnectThread(socket, true, device).start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ConnectThread extends Thread {
        private BluetoothSocket socket;
        private boolean activeConnect;
        private BluetoothDevice device;
        InputStream inputStream;
        OutputStream outputStream;


        private ConnectThread(BluetoothSocket socket, boolean activeConnect, BluetoothDevice device) {
            this.socket = socket;
            this.activeConnect = activeConnect;
            this.device = device;
        }

        public void run() {
            if (activeConnect) {
                try {
                    Method method = device.getClass().getMethod("createRfcommSocket", int.class);
                    // If this reflective call fails, the socket built in conn is used instead.
                    socket = (BluetoothSocket) method.invoke(device, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A delayTime of 0 is treated as 500 ms, so the default 500 and 0 both wait
                    // half a second.
                    Thread.sleep(delayTime == 0 ? 500 : delayTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                new Thread() {
                    @Override
                    public void run() {
                        try {
                            socket.connect();
                            inputStream = socket.getInputStream();
                            outputStream = socket.getOutputStream();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a failed connect the socket is closed and both stream fields stay
                            // null.
                            try {
                                socket.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Public and mutable; each ConnectThread reads it when it runs, so changes apply to later
     * connections.
     */
    public static int delayTime = 500;
}

/*
 * Opens an RFCOMM link to a remote device, given its address, on a background thread. connect
 * builds a socket for the serial-port UUID and hands it to ConnectThread with the fallback flag
 * set. The thread then swaps in a socket made through reflection on channel 1, waits 200 ms, and
 * connects on yet another thread, which stores the socket's streams in the thread's fields. Errors
 * at each stage are printed and not passed on, so connect returns before any connection exists.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

class BluetoothConnector{

    private final static UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final static UUID serviceUuid = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    /**
     * Returns at once. A malformed address makes getRemoteDevice throw, and that exception, like a
     * null default adapter, lands in the outer catch.
     */
    public static void connect(String deviceAddress){
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
            try {
                BluetoothSocket connectionSocket = device.createRfcommSocketToServiceRecord(sppUuid);
                ConnectThread connectThread = new ConnectThread(connectionSocket, true, device);
                connectThread.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ConnectThread extends Thread {
        private BluetoothSocket socket;
        private boolean useFallback;
        private BluetoothDevice device;
        InputStream inputStream;
        OutputStream outputStream;



        @Override
        public void run() {
            // Only the fallback path does any work; with the flag false the thread ends without
            // connecting.
            if(useFallback){
                try {
                    // Open the RFCOMM socket on channel 1 via reflection
                    Method m = device.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                    // If the reflective call fails, the exception is printed and socket keeps the
                    // one given to the constructor, and the inner thread connects that socket
                    // instead.
                    socket = (BluetoothSocket)m.invoke(device, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // socket.connect() blocks, so it runs on its own thread. inputStream and
                // outputStream stay null until it succeeds, and on failure the socket is closed.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            socket.connect();
                            inputStream = socket.getInputStream();

                            outputStream = socket.getOutputStream();

                        } catch (IOException e) {
                            e.printStackTrace();
                            try {
                                socket.close();
                            } catch (IOException closeException) {
                                closeException.printStackTrace();
                            }
                        }
                    }
                }.start();
            }
        }

        private ConnectThread(BluetoothSocket socket, boolean useFallback, BluetoothDevice device) {
            this.socket = socket;
            this.useFallback = useFallback;
            this.device = device;
        }
    }
}

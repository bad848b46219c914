package com.lanvolio.launcher.server;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Tells the LAN who this device is and which files it shares: every HTTP request on PORT is
 * answered with "&lt;username&gt;," followed by the shared paths (each ending with ","). The files
 * themselves are fetched over FTP.
 */
public class FileHttpServer implements Runnable {
    private static final String TAG = "FileHttpServer";
    public static final int PORT = 12346;

    private final Context context;
    /**
     * volatile: setPaths runs on another thread than the accept loop, and the next answer must see
     * the new list.
     */
    private volatile String paths;
    private ServerSocket serverSocket;

    public FileHttpServer(Context context, String paths) {
        this.context = context.getApplicationContext();
        this.paths = paths;
        try {
            serverSocket = new ServerSocket();
            serverSocket.bind(new InetSocketAddress(getDeviceAddress(this.context), PORT));
            Thread thread = new Thread(this, TAG);
            // Daemon, so the accept loop does not keep the process alive.
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            Log.e(TAG, "cannot listen on " + PORT + ": " + e);
        }
    }

    /**
     * The device's Wi-Fi IPv4 address, the one the LAN scan and the peers use; 0.0.0.0 when there
     * is none.
     */
    public static InetAddress getDeviceAddress(Context context) throws IOException {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    /**
     * Closing the socket makes the blocked accept throw, which ends the run loop.
     */
    public void onDestroy() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                try {
                    // One thread serves every client; the 5 s read timeout keeps a silent client
                    // from holding it.
                    socket.setSoTimeout(5000);
                    answer(socket);
                } finally {
                    // One request per connection, matching the "Connection: close" header of the
                    // answer.
                    socket.close();
                }
            } catch (IOException e) {
                // After onDestroy the exception is the normal way out of accept and is not logged.
                if (!serverSocket.isClosed()) Log.e(TAG, "request failed: " + e);
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        // Request line and headers up to the empty line; what is asked does not matter
        String line;
        // The client must end its headers with an empty line, or close its side, before it gets an
        // answer.
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
        }
        // Read on every request, so a changed name shows without restarting; the device model
        // stands in until one is set.
        String username = PreferenceManager.getDefaultSharedPreferences(context).getString("username", Build.MODEL);
        // For example "phone," + "/storage/emulated/0/a.jpg," gives
        // "phone,/storage/emulated/0/a.jpg,".
        byte[] body = (username + "," + paths).getBytes("UTF-8");
        OutputStream out = socket.getOutputStream();
        // Content-Length counts the UTF-8 bytes, not the characters, so non-ASCII names still
        // match.
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }
}

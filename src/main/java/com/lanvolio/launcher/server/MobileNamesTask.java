/*
 * Queries the FileHttpServer of each address in turn on a background thread, using one
 * plain-socket HTTP GET per address and keeping only the body of each reply. The list goes to the
 * callback on the main thread in onPostExecute. Each address yields exactly one entry, either its
 * body or an error text, so index i of the result belongs to address i of ipAddresses.
 */
package com.lanvolio.launcher.server;

import android.os.AsyncTask;

import com.lanvolio.launcher.network.HostListCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the FileHttpServer of each address, in order, for "&lt;name&gt;,&lt;path&gt;,...". A host that
 * cannot be asked gets an entry containing "IOException", so the answers stay one per address.
 */
public class MobileNamesTask extends AsyncTask<Void, Void, List<String>> {
    /**
     * Milliseconds, used both for the connect and as the timeout of each blocking read.
     */
    private static final int TIMEOUT = 5000;

    /**
     * Held as given and iterated in doInBackground.
     */
    private final List<String> ipAddresses;
    private final HostListCallback callback;

    public MobileNamesTask(List<String> ipAddresses, HostListCallback callback) {
        this.ipAddresses = ipAddresses;
        this.callback = callback;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        List<String> names = new ArrayList<>();
        // One host after another, so each unreachable host can add up to TIMEOUT ms of waiting for
        // its connect alone; an empty list gives an empty result and the callback still runs.
        for (String ip : ipAddresses) {
            try {
                names.add(request(ip));
            } catch (IOException e) {
                // The error text keeps this host's slot so positions stay aligned; a null message
                // gives "IOException: null".
                names.add("IOException: " + e.getMessage());
            }
        }
        return names;
    }

    /**
     * Returns the body of the reply, or throws when there is no header end.
     */
    private String request(String ip) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, FileHttpServer.PORT), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            OutputStream out = socket.getOutputStream();
            // "Connection: close" lets the read loop below end at -1 once the server closes;
            // FileHttpServer closes the socket after each answer.
            out.write(("GET / HTTP/1.1\r\nHost: " + ip + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads to end of stream; Content-Length is not consulted.
            while ((n = in.read(buffer)) != -1) {
                response.write(buffer, 0, n);
            }
            // Decoded only after all bytes are collected, so a multi-byte character split across
            // two reads stays intact.
            String text = response.toString("UTF-8");
            // The headers end at the first blank line, and the +4 skips "\r\n\r\n":
            // "...close\r\n\r\nphone,/storage/a.jpg," gives "phone,/storage/a.jpg,".
            int bodyStart = text.indexOf("\r\n\r\n");
            if (bodyStart < 0) {
                throw new IOException("bad answer from " + ip);
            }
            return text.substring(bodyStart + 4);
        } finally {
            socket.close();
        }
    }

    @Override
    protected void onPostExecute(List<String> names) {
        // Runs on the main thread.
        callback.onReceiveResponse(names);
    }
}

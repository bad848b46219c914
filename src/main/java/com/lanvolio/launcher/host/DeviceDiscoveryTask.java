/*
 * doInBackground queues one probe per address from start to end, skipping this device's ip, on a
 * 32-thread pool, and then waits up to ten minutes for them to finish. A probe that opens a TCP
 * connection within 500 ms publishes a HostInfo, which onProgressUpdate passes to the fragment on
 * the UI thread. A cancel stops the queuing and shuts the pool down.
 */
package com.lanvolio.launcher.host;

import android.util.Log;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.server.FileHttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Finds the devices of the range that answer on the file server port (FileHttpServer.PORT). Each
 * one found is handed to the fragment's addHost; at the end the fragment's stopDiscovering runs.
 */
public class DeviceDiscoveryTask extends DiscoveryTask {
    private static final String TAG = "DeviceDiscoveryTask";
    private static final int THREADS = 32;
    /**
     * Connect timeout in milliseconds per address; with 32 threads, a range of 254 addresses minus
     * this device (253 probes) takes 8 rounds, about 4 seconds at worst.
     */
    private static final int TIMEOUT = 500;

    private final FileManagerFragment fragment;
    private ExecutorService pool;

    public DeviceDiscoveryTask(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        pool = Executors.newFixedThreadPool(THREADS);
        // The loop checks isCancelled, so a cancel during queuing stops new probes from being
        // added.
        for (long i = start; i <= end && !isCancelled(); i++) {
            // This device is not listed as a peer
            if (i == ip) continue;
            final long address = i;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    probe(address);
                }
            });
        }
        pool.shutdown();
        try {
            // Returns when all probes finish or after ten minutes, whichever comes first; an
            // interrupt drops the queued probes.
            pool.awaitTermination(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            pool.shutdownNow();
        }
        return null;
    }

    private void probe(long address) {
        // Queued probes that start after a cancel return without connecting.
        if (isCancelled()) return;
        Socket socket = new Socket();
        try {
            // Splits the number into four bytes, highest first: 3232235777 (192<<24 | 168<<16 |
            // 1<<8 | 1) gives 192.168.1.1.
            InetAddress inetAddress = InetAddress.getByAddress(new byte[]{
                    (byte) (address >> 24), (byte) (address >> 16), (byte) (address >> 8), (byte) address});
            socket.connect(new InetSocketAddress(inetAddress, FileHttpServer.PORT), TIMEOUT);
            // Called from pool threads; AsyncTask delivers each call to onProgressUpdate on the UI
            // thread.
            publishProgress(new HostInfo(inetAddress.getHostAddress()));
        } catch (IOException ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(HostInfo... hosts) {
        for (HostInfo host : hosts) {
            Log.d(TAG, "found " + host.ipAddress);
            fragment.addHost(host);
        }
    }

    @Override
    protected void onPostExecute(Void unused) {
        fragment.stopDiscovering();
    }

    @Override
    protected void onCancelled() {
        // After a cancel, AsyncTask runs onCancelled instead of onPostExecute, so stopDiscovering
        // is not called on this path.
        if (pool != null) pool.shutdownNow();
    }
}

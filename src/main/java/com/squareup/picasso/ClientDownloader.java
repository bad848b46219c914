package com.squareup.picasso;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

/**
 * A {@link Downloader} which uses an HTTP client for network requests, optionally backed by a
 * disk cache.
 */
public final class ClientDownloader implements Downloader {
  private final Cache cache;

  final Call.Factory client;

  /**
   * False only when this class built the client itself; only then does shutdown close the cache.
   */
  private boolean sharedClient = true;

  /**
   * Create a new downloader with a cache in the application's default cache directory.
   *
   * @param context to use
   */
  public ClientDownloader(Context context) {
    this(Utils.createDefaultCacheDir(context));
  }

  /**
   * Create a new downloader with a cache in the specified directory.
   *
   * @param cacheDir The directory in which the cache should be stored
   */
  public ClientDownloader(File cacheDir) {
    this(cacheDir, Utils.calculateDiskCacheSize(cacheDir));
  }

  /**
   * Create a new downloader with a cache in the application's default cache directory.
   *
   * @param context      to use
   * @param maxSize      The size limit for the cache.
   */
  public ClientDownloader(Context context, long maxSize) {
    this(Utils.createDefaultCacheDir(context), maxSize);
  }

  /**
   * Create a new downloader with a cache in the specified directory.
   *
   * @param cacheDir     The directory in which the cache should be stored
   * @param maxSize      The size limit for the cache.
   */
  public ClientDownloader(File cacheDir, long maxSize) {
    // This client is built here, so this downloader owns its cache.
    this(new OkHttpClient.Builder().cache(new Cache(cacheDir, maxSize)).build());
    sharedClient = false;
  }

  /**
   * Create a new downloader that uses the specified client instance and its cache.
   *
   * @param client to use
   */
  public ClientDownloader(OkHttpClient client) {
    this.client = client;
    // The cache belongs to the caller's client, so it stays open on shutdown.
    this.cache = client.cache();
  }

  /**
   * Create a new downloader that uses the specified {@link Call.Factory} instance.
   *
   * @param client to use
   */
  public ClientDownloader(Call.Factory client) {
    this.client = client;
    // A plain Call.Factory exposes no cache, so there is nothing to close.
    this.cache = null;
  }

  @Override public Response load(Request request) throws IOException {
      // Runs synchronously and blocks the calling thread; the caller must close the response body.
      return client.newCall(request).execute();
  }

  @Override public void shutdown() {
    // Errors while closing are ignored, so shutdown never throws.
    if (!sharedClient && cache != null) {
        try {
            cache.close();
        } catch (IOException ignored) {
        }
    }
  }
}

package http;

import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

import http.internal.Internal;
import http.internal.cache.InternalCache;
import http.internal.connection.RealConnection;
import http.internal.connection.RouteDatabase;
import http.internal.connection.StreamAllocation;

/**
 * Lets code in other packages reach package-private members of http types; every method only
 * delegates.
 */
final class InternalBridge extends Internal {

    @Override
    public void addLenient(Headers.HeadersBuilder builder, String line) {
        builder.addLenient(line);
    }

    @Override
    public void addLenient(Headers.HeadersBuilder builder, String name, String value) {
        builder.addLenient(name, value);
    }

    @Override
    public void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket,
                      boolean isFallback) {
        tlsConfiguration.apply(sslSocket, isFallback);
    }

    @Override
    public boolean equalsNonHost(Address a, Address b) {
        return a.equalsNonHost(b);
    }

    @Override
    public RealConnection get(
            ConnectionPool pool, Address address, StreamAllocation streamAllocation, Callback callback) {
        return pool.get(address, streamAllocation, callback);
    }

    @Override
    public Socket deduplicate(
            ConnectionPool pool, Address address, StreamAllocation streamAllocation) {
        return pool.deduplicate(address, streamAllocation);
    }

    @Override
    public void put(ConnectionPool pool, RealConnection connection) {
        pool.put(connection);
    }

    @Override
    public boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection) {
        return pool.connectionBecameIdle(connection);
    }

    @Override
    public RouteDatabase routeDatabase(ConnectionPool connectionPool) {
        // Returns the pool's own route database field.
        return connectionPool.routeDatabase;
    }

    @Override
    public int code(Response.ResponseBuilder responseBuilder) {
        // Reads the builder's status code field directly.
        return responseBuilder.code;
    }

    @Override
    public void setCache(OkHttpClient.ClientBuilder clientBuilder, InternalCache internalCache) {
        clientBuilder.setInternalCache(internalCache);
    }

    @Override
    public StreamAllocation streamAllocation(http.Call call) {
        // Only works for RealCall instances; any other Call implementation throws
        // ClassCastException.
        return ((RealCall) call).streamAllocation();
    }

    @Override
    public http.Call newWebSocketCall(OkHttpClient client, Request originalRequest) {
        // Passes true as the third argument, which ordinary calls do not use.
        return RealCall.newRealCall(client, originalRequest, true);
    }

    @Override
    public Url getHttpUrlChecked(String url)
            throws MalformedURLException, UnknownHostException {
        // Throws MalformedURLException or UnknownHostException to the caller instead of hiding
        // them.
        return Url.getChecked(url);
    }
}

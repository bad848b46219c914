package http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * An interceptor receives the chain and must return a response, typically by calling proceed.
 */
public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        /**
         * Passes the request on down the chain and returns the resulting response.
         */
        Response proceed(Request request) throws IOException;

        Connection connection();

        Call call();

        int connectTimeoutMillis();

        Chain withConnectTimeout(int timeout, TimeUnit unit);

        int readTimeoutMillis();

        Chain withReadTimeout(int timeout, TimeUnit unit);

        /**
         * Timeouts are reported in milliseconds.
         */
        int writeTimeoutMillis();

        Chain withWriteTimeout(int timeout, TimeUnit unit);
    }
}

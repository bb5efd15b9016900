/*
 * Rebuilds each outgoing request from a header-by-header copy of its own headers, logging every
 * name and value, then continues the chain with the rebuilt request. The request sent on therefore
 * carries the same headers as before.
 */
package app.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder() ;

        Headers.Builder newHeaders = new Headers.Builder();
        Headers oldHeaders = request.headers();
        // 复制原请求头并打印
        for (int i = 0; i < oldHeaders.size(); i++) {
            // add keeps repeated header names as separate entries.
            newHeaders.add(oldHeaders.name(i), oldHeaders.value(i));
            Log.e("TAG", "intercept: "+oldHeaders.name(i) +"\nvalue: "+oldHeaders.value(i));
        }
        requestBuilder.headers(newHeaders.build());

        Request modifiedRequest = requestBuilder.build();
        return chain.proceed(modifiedRequest);
    }

}

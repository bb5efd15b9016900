/*
 * Builds Retrofit services over one shared OkHttpClient and runs requests whose JSON envelope is
 * mapped onto ResultCallback calls. createService wires the base URL, the cached client, a string
 * converter and an RxJava2 call adapter, so service methods emit raw body strings. request checks
 * connectivity, subscribes on the io pool and delivers on the RxSchedulers scheduler, where the
 * body's statusCode picks success, relogin or error.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    public static OkHttpClient okHttpClient = null;

    public static <T> T createService(Class<T> serviceClass) {
        retrofit2.converter.gson.GsonConverterFactory.create(new GsonBuilder().setLenient().create());
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiService.BASE_URL);
        // Every service shares this one cached client, with its interceptors and timeouts.
        builder.client(getOkHttpClient());
        // Bodies arrive as raw strings; request parses the JSON itself.
        builder.addConverterFactory(StringConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    public static OkHttpClient getOkHttpClient() {

        // The client is built on the first call only; every later call returns that same instance.
        if (okHttpClient != null)
            return okHttpClient;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                // 日志不输出
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true);
        // The application interceptor runs once per call, while the network interceptor below sees
        // each network request, including redirects and retries.
        builder.addInterceptor(new LoggingInterceptor());
        builder.addNetworkInterceptor(loggingInterceptor);
        builder.hostnameVerifier(new DefaultHostnameVerifier());
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(100L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.followRedirects(true);
        builder.retryOnConnectionFailure(true);
        okHttpClient = builder.build();
        return okHttpClient;
    }

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, new java.security.SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    public static void request(final Context context, Observable<String> observable, final ResultCallback callback) {
        // Without a network only onStart is called and the observable is never subscribed, so no
        // request is sent.
        boolean networkAvailable=NetworkUtils.isNetworkAvailable(context);
        if(!networkAvailable){
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        // Results come back on the RxSchedulers scheduler, by default the main looper, which lets
        // onNext show a Toast.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(RxSchedulers.getScheduler()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String data) {
                Log.e("TAG_request","onNext:data = "+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt yields 0 when statusCode is missing, so such bodies fall through to
                    // the error branch.
                    if (jsonObject.optInt("statusCode") == 200) {
                        if (callback != null) {
                            try {
                                // Only the data field is passed, or an empty string if it is
                                // absent; a JSONException thrown by the callback is turned into
                                // onError.
                                callback.onSuccess(jsonObject.optString("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(e);
                            }
                        }
                    } else if (jsonObject.optInt("statusCode") == 205) {
                        if (callback != null) {
                            callback.onRelogin();
                        }
                    } else {
                        if (callback != null) {
                            // The error carries the whole raw body as its message.
                            callback.onError(new Exception(data));
                        }
                        String message = jsonObject.optString("message");
                        // A toast is shown unless the message is empty or equals the one excluded
                        // text.
                        if(!"重复请求".equals(message) && !TextUtils.isEmpty(message)) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object reports the parse failure to the callback.
                    Log.e("retroApi", "onNext:12 ", e);
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures such as timeouts or non-2xx HTTP responses go straight to the
                // callback.
                Log.e("retroApi", "onError:11 ", e);
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Delegates every check to the platform's default HTTPS hostname verifier.
     */
    public static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }


}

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

import h.a.e_2;

import n.x;

import org.json.JSONException;
import org.json.JSONObject;

import q.s;

public class ApiClient {

    public static x okHttpClient = null;

    public static <T> T createService(Class<T> serviceClass) {
        q.x.a.a.f(new GsonBuilder().setLenient().create());
        s.b builder = new s.b();
        builder.c(ApiService.BASE_URL);
        builder.g(getOkHttpClient());
        builder.b(GsonConverterFactory.create());
        builder.a(f.c.a.a.a.g_2.d());
        s retrofit = builder.e();

        return retrofit.b(serviceClass);
    }

    public static x getOkHttpClient() {

        if (okHttpClient != null)
            return okHttpClient;

        n.h0.a loggingInterceptor = new n.h0.a(new n.h0.a.b() {
            @Override
            public void a(String s) {
                // 日志不输出
            }
        });
        loggingInterceptor.d(n.h0.a.a_2.BODY);
        x.b builder = new x.b();
        builder.h(true);
        builder.a(new LoggingInterceptor());
        builder.b(loggingInterceptor);
        builder.f(new DefaultHostnameVerifier());
        builder.d(60L, TimeUnit.SECONDS);
        builder.g(100L, TimeUnit.SECONDS);
        builder.j(60L, TimeUnit.SECONDS);
        builder.e(true);
        builder.h(true);
        okHttpClient = builder.c();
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

    public static void request(final Context context, e_2<String> observable, final ResultCallback callback) {
        boolean networkAvailable=NetworkUtils.isNetworkAvailable(context);
        if(!networkAvailable){
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        observable.i(h.a.p.a.a()).d(RxSchedulers.getScheduler()).a(new h.a.g_2<String>() {
            @Override
            public void f(h.a.j.b d) {
            }

            @Override
            public void d(String data) {
                Log.e("TAG_request","onNext:data = "+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("statusCode") == 200) {
                        if (callback != null) {
                            String data1 = jsonObject.optString("data");
                            try {
                                callback.onSuccess(data1+"");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (jsonObject.optInt("statusCode") == 205) {
                        if (callback != null) {
                            callback.onRelogin();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new Exception(data));
                        }
                        String message = jsonObject.optString("message");
                        if(!"重复请求".equals(message) && !TextUtils.isEmpty(message)) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    Log.e("retroApi", "onNext:12 ", e);
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }

            @Override
            public void c(Throwable e) {
                Log.e("retroApi", "onError:11 ", e);
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void a() {
            }
        });
    }


    public static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }


}

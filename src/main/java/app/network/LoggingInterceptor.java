package app.network;

import android.util.Log;

import n.a0;
import n.c0;
import n.q_2;
import n.u;

public class LoggingInterceptor implements u {


    @Override
    public c0 a(u.a chain) {
        a0 request = chain.V();

        a0.a requestBuilder = request.g() ;

        q_2.a newHeaders = new q_2.a();
        q_2 oldHeaders = request.a();
        // 复制原请求头并打印
        for (int i = 0; i < oldHeaders.k(); i++) {
            newHeaders.b(oldHeaders.h(i), oldHeaders.i(i));
            Log.e("TAG", "intercept: "+oldHeaders.j(i) +"\nvalue: "+oldHeaders.i(i));
        }
        requestBuilder.e(newHeaders.c());

        a0 modifiedRequest = requestBuilder.a();
        return chain.d(modifiedRequest);
    }

}

package app.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import n.d0;

import q.f_2;
import q.s;

public class GsonConverterFactory extends f_2.a {

    public static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    @Override
    public f_2<d0, ?> d(Type type, Annotation[] annotations, s retrofit) {
        return new StringResponseConverter();
    }

    public final class StringResponseConverter implements f_2<d0, String> {
        @Override
        public String a(d0 value) throws IOException {
            BufferedReader bR = new BufferedReader(new InputStreamReader(value.a()));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bR.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        }
    }
}

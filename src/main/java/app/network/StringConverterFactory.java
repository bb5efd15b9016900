/*
 * A Retrofit converter factory that reads every response body as one String, whatever type the
 * service method declares. Request bodies fall through to Retrofit's other converters.
 */
package app.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringResponseConverter();
    }

    public final class StringResponseConverter implements Converter<ResponseBody, String> {
        @Override
        public String convert(ResponseBody value) throws IOException {
            BufferedReader bR = new BufferedReader(new InputStreamReader(value.byteStream()));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line terminators, so a body "a\nb" comes back as "ab".
            while ((line = bR.readLine()) != null) {
                builder.append(line);
            }
            // Closing releases the body's resources once it has been read fully.
            value.close();
            return builder.toString();
        }
    }
}

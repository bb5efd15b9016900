/*
 * Retrofit declarations for the fax backend: each endpoint posts a form-encoded map and emits the
 * raw response body as one string. Every path is resolved against BASE_URL, which
 * ApiClient.createService sets on the builder.
 */
package app.network;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    String BASE_URL = "http://api.service-host.example:9997"; // 你的API的基础URL
    @FormUrlEncoded
    @POST("/v2/androidZys/getFaxStatus")
    Observable<String> getFaxStatus(@FieldMap Map<String, Object> form);


    @FormUrlEncoded
    @POST("/v2/androidZys/subscribe")
    Observable<String> subscribe(@FieldMap Map<String, Object> form);
    @FormUrlEncoded
    @POST("/v2/androidFax5/getFaxKey")
    Observable<String> getFaxKey(@FieldMap Map<String, Object> form);
    @FormUrlEncoded
    @POST("/v2/androidZys/sendFax")
    Observable<String> sendFax(@FieldMap Map<String, Object> form);
    @FormUrlEncoded
    @POST("/v2/androidZys/getAwsS3Code")
    Observable<String> getAwsS3Code(@FieldMap Map<String, Object> form);

}

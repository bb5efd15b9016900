package app.network;

import java.util.Map;

import q.y.o_2;

public interface ApiService {
    String BASE_URL = "http://api.service-host.example:9997"; // 你的API的基础URL
    @q.y.e_2
    @o_2("/v2/androidZys/getFaxStatus")
    h.a.e_2<String> getFaxStatus(@q.y.d_2 Map<String, Object> form);


    @q.y.e_2
    @o_2("/v2/androidZys/subscribe")
    h.a.e_2<String> subscribe(@q.y.d_2 Map<String, Object> form);
    @q.y.e_2
    @o_2("/v2/androidFax5/getFaxKey")
    h.a.e_2<String> getFaxKey(@q.y.d_2 Map<String, Object> form);
    @q.y.e_2
    @o_2("/v2/androidZys/sendFax")
    h.a.e_2<String> sendFax(@q.y.d_2 Map<String, Object> form);
    @q.y.e_2
    @o_2("/v2/androidZys/getAwsS3Code")
    h.a.e_2<String> getAwsS3Code(@q.y.d_2 Map<String, Object> form);

}

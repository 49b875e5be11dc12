package app.net;

import com.evledex.tos.CommonVerInputTo;

public interface VerifyCodeApi {
    @retrofit2.http.GET("getCode")
    io.reactivex.Observable<CommonVerInputTo> getVerifyCode(@retrofit2.http.Query("actionId") String actionId, @retrofit2.http.Query("accessId") String accessId);
}

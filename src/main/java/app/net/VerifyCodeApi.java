/*
 * Requests a verification code by GET, sending both IDs as query parameters and returning the
 * unwrapped body.
 */
package app.net;

import com.evledex.tos.CommonVerInputTo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VerifyCodeApi {
    @GET("getCode")
    Observable<CommonVerInputTo> getVerifyCode(@Query("actionId") String actionId, @Query("accessId") String accessId);
}

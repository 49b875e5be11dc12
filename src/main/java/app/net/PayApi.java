/*
 * Declares the account, phone, third-party binding, real-name and payment calls of the pay server
 * as Retrofit methods. Most are form POSTs whose @SignFields lists which field values
 * SignInterceptor.signedValues collects for par_sig. Those values are trimmed, blanks are dropped,
 * and they are taken in the listed order rather than in parameter order. Methods without a form
 * body carry no signed values.
 */
package app.net;

import com.evledex.accountshare.UserTO;
import com.evledex.tos.AppAuthLoginTO;
import com.evledex.tos.IdAuthTo;
import com.evledex.tos.OrderInfoTO;
import com.evledex.tos.PayWechatResultTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SendSmsTo;
import com.evledex.tos.UserInfoTo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Account and pay server (connect, /payserver/enc/). The paths and signed fields are read by
 * SygApp into SignInterceptor.signParams; ApiInterface makes the requests on these paths.
 */
public interface PayApi {
    String BASE_URL = "https://connect.gamehub.example/payserver/enc/";

    /**
     * Fields arrive as a map, so only the listed keys that the caller puts in with non-empty
     * values enter the signature, still in the listed order.
     */
    @SignFields({"info", "pkg_sig", "realStatus", "idCard", "realName"})
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<UserTO> login(@FieldMap Map<String, String> fields);

    @SignFields({"info", "pkg_sig", "realStatus", "idCard", "realName"})
    @FormUrlEncoded
    @POST("api/user/loginPhone")
    Observable<UserTO> phoneLogin(@FieldMap Map<String, String> fields);

    /**
     * Same signed keys as login, plus accessId, actionId and v_params at the end.
     */
    @SignFields({"info", "pkg_sig", "realStatus", "idCard", "realName", "accessId", "actionId", "v_params"})
    @FormUrlEncoded
    @POST("api/user/regByUsername")
    Observable<UserTO> register(@FieldMap Map<String, String> fields);

    @SignFields({"udid", "realStatus", "idCard", "realName"})
    @FormUrlEncoded
    @POST("api/user/regByUdid")
    Observable<UserTO> autoRegister(@FieldMap Map<String, String> fields);

    @SignFields({"phone", "businessCode"})
    @FormUrlEncoded
    @POST("api/common/sendSms")
    Observable<SendSmsTo> sendSms(@Field("phone") String phone, @Field("businessCode") String businessCode,
                                  @Field("geetest_challenge") String challenge,
                                  @Field("geetest_validate") String validate,
                                  @Field("geetest_seccode") String seccode);

    @SignFields({"contact", "code"})
    @FormUrlEncoded
    @POST("api/user/validate")
    Observable<ResponseTO> verifyPhone(@Field("contact") String contact, @Field("code") String code);

    @SignFields({"phone", "validCode"})
    @FormUrlEncoded
    @POST("api/user/bandPhone")
    Observable<ResponseTO> bindPhone(@Field("phone") String phone, @Field("validCode") String validCode);

    /**
     * All four values are signed, old phone and code first, so a blank old code shifts the
     * remaining values forward.
     */
    @SignFields({"oldPhone", "oldValidCode", "phone", "validCode"})
    @FormUrlEncoded
    @POST("api/user/upBandPhone")
    Observable<ResponseTO> unbindPhoneByCode(@Field("oldPhone") String oldPhone, @Field("oldValidCode") String oldValidCode,
                                             @Field("phone") String phone, @Field("validCode") String validCode);

    /**
     * Parameters are in the order phone, vcode, newPwd, but values are signed in the order phone,
     * newPwd, vcode. For phone 123, code 9 and password x, the signed values are 123, x, 9.
     */
    @SignFields({"phone", "newPwd", "vcode"})
    @FormUrlEncoded
    @POST("api/user/updatePassword")
    Observable<ResponseTO> changePassword(@Field("phone") String phone, @Field("vcode") String code, @Field("newPwd") String pwd);

    /**
     * Only pkg_sig is signed, and accessToken is sent unsigned.
     */
    @SignFields({"pkg_sig"})
    @FormUrlEncoded
    @POST("api/user/logout")
    Observable<ResponseTO> checkRealName(@Field("accessToken") String accessToken, @Field("pkg_sig") String pkgSig);

    @SignFields({"mid", "idcard", "name"})
    @FormUrlEncoded
    @POST("api/user/realNameSubmit")
    Observable<ResponseTO> verifyIdCard(@Field("mid") String mid, @Field("name") String name, @Field("idcard") String idcard);

    /**
     * There is no form body, so signedValues returns null and no data field is built.
     */
    @POST("api/user/realNameStatus")
    Observable<ResponseTO<IdAuthTo>> getAuthInfo();

    @POST("api/user/info")
    Observable<ResponseTO<UserInfoTo>> getUserInfo();

    @SignFields({"unionId", "nickName", "openId", "accessToken"})
    @FormUrlEncoded
    @POST("api/user/bindWx")
    Observable<ResponseTO> bindWechat(@Field("nickName") String nickName, @Field("unionId") String unionId,
                                      @Field("openId") String openId, @Field("accessToken") String accessToken);

    @SignFields({"unionId", "nickName", "openId", "accessToken"})
    @FormUrlEncoded
    @POST("api/user/bindQQ")
    Observable<ResponseTO> bindQq(@Field("nickName") String nickName, @Field("unionId") String unionId,
                                  @Field("openId") String openId, @Field("accessToken") String accessToken);

    /**
     * The int is sent as its decimal text, and that text is what gets signed.
     */
    @SignFields({"tpType"})
    @FormUrlEncoded
    @POST("api/user/unbindThird")
    Observable<ResponseTO> unbindThirdAccount(@Field("tpType") int tpType);

    @POST("api/user/createPayOrderId")
    Observable<ResponseTO<OrderInfoTO>> obtainOrder();

    /**
     * The amounts travel as strings, so they are signed exactly as the caller formats them, after
     * trimming.
     */
    @SignFields({"pay_app_id", "amount", "balance_amount", "pc_id", "pkg_sig", "order_id", "order_id_md5"})
    @FormUrlEncoded
    @POST("api/user/sygPay")
    Observable<ResponseTO<PayWechatResultTO>> obtainChargeOrder(@Field("pay_app_id") int payAppId, @Field("amount") String amount,
                                             @Field("balance_amount") String balanceAmount, @Field("pc_id") int pcId,
                                             @Field("pkg_sig") String pkgSig, @Field("orderId") String orderId,
                                             @Field("orderMd5") String orderMd5);

    /**
     * Both fields are signed, accessToken first.
     */
    @SignFields({"accessToken", "oauthAppId"})
    @FormUrlEncoded
    @POST("api/user/appAuthLogin")
    Observable<ResponseTO<AppAuthLoginTO>> getAuthToken(@Field("accessToken") String accessToken,
                                                        @Field("oauthAppId") String oauthAppId);
}

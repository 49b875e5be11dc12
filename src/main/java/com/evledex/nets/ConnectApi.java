/*
 * Retrofit declarations of the account, SMS, real-name, binding and payment endpoints on the
 * connect server, each returning an RxJava Observable. Most calls are form-encoded POSTs and also
 * carry a SesKeys annotation of this package listing field names. EmojiRemoveInterceptor rewrites
 * form bodies only for URLs keyed in ParamsEncryptInterceptor.paramsEncryptMap, so these form
 * requests are the ones it can affect.
 */
package com.evledex.nets;

import com.evledex.accountshare.UserTO;
import com.evledex.tos.IdAuthTo;
import com.evledex.tos.OrderInfoTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SendSmsTo;
import com.evledex.tos.UserInfoTo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConnectApi {

    /**
     * Paths below have no leading slash, so Retrofit resolves them under the enc segment; a
     * leading slash would replace the whole path.
     */
    String BASE_URL = "https://connect2.evledex.com/payserver/enc/";
    String PAY_HOST = "connect2.evledex.com";
    /**
     * Points at the same sygPay path as the call below, but without the enc segment.
     */
    String PAY_RESULT_URL = "https://connect2.evledex.com/payserver//api/user/sygPay";

    // 发送短信验证码业务码
    String SMS_LOGIN_REGIST = "10000"; // 登入注册
    /**
     * These codes are what callers pass as the businessCode field of sendSms.
     */
    String SMS_REBIND_PHONE = "10001"; // 换绑手机号
    String SMS_BIND_PHONE = "10002"; // 绑定手机号
    String SMS_FIND_PWD = "10004"; // 找回密码

    /**
     * phoneLogin, accountReg, buyChannelAutoRegist and login take the whole form as a map, so
     * their field names come from the caller and not from this interface.
     */
    @SesKeys({"info", "pkg_sig", "realStatus", "idCard", "realName"})
    @FormUrlEncoded
    @POST("api/user/loginPhone")
    Observable<UserTO> phoneLogin(@FieldMap Map<String, String> fields);


    @SesKeys({"info", "pkg_sig", "realStatus", "idCard", "realName", "accessId", "actionId", "v_params"})
    @FormUrlEncoded
    @POST("api/user/regByUsername")
    Observable<UserTO> accountReg(@FieldMap Map<String, String> fields);

    /**
     * Registers by the udid field instead of a username or phone number.
     */
    @SesKeys({"udid", "realStatus", "idCard", "realName"})
    @FormUrlEncoded
    @POST("api/user/regByUdid")
    Observable<UserTO> buyChannelAutoRegist(@FieldMap Map<String, String> fields);

    @SesKeys({"info", "pkg_sig", "realStatus", "idCard", "realName"})
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<UserTO> login(@FieldMap Map<String, String> fields);

    @SesKeys({"contact", "code"})
    @FormUrlEncoded
    @POST("api/user/validate")
    Observable<ResponseTO> checkCode(@Field("contact") String contact, @Field("code") String code);

    @SesKeys({"phone", "newPwd", "vcode"})
    @FormUrlEncoded
    @POST("api/user/updatePassword")
    Observable<ResponseTO> modifyPwd(@Field("phone") String phone, @Field("vcode") String code, @Field("newPwd") String pwd);

    @SesKeys({"phone", "validCode"})
    @FormUrlEncoded
    @POST("api/user/bandPhone")
    Observable<ResponseTO> bindPhone(@Field("phone") String phone, @Field("validCode") String validCode);

    @SesKeys({"oldPhone", "oldValidCode", "phone", "validCode"})
    @FormUrlEncoded
    @POST("api/user/upBandPhone")
    Observable<ResponseTO> rebindPhone(@Field("oldPhone") String oldPhone, @Field("oldValidCode") String oldValidCode,
                                        @Field("phone") String phone, @Field("validCode") String validCode);

    /**
     * The three geetest fields are sent with the form but are not listed in SesKeys.
     */
    @SesKeys({"phone", "businessCode"})
    @FormUrlEncoded
    @POST("api/common/sendSms")
    Observable<SendSmsTo> sendSms(@Field("phone") String phone,
                                  @Field("businessCode") String businessCode,
                                  @Field("geetest_challenge") String geetest_challenge,
                                  @Field("geetest_validate") String geetest_validate,
                                  @Field("geetest_seccode") String geetest_seccode);

    @SesKeys("pkg_sig")
    @FormUrlEncoded
    @POST("api/user/logout")
    Observable<ResponseTO> logout(@Field("accessToken") String accessToken,
                                  @Field("pkg_sig") String pkgSig);

    @SesKeys({"mid", "idcard", "name"})
    @FormUrlEncoded
    @POST("api/user/realNameSubmit")
    Observable<ResponseTO> submitIdCard(@Field("mid") String mid, @Field("name") String name, @Field("idcard") String idcard);

    /**
     * The int arguments are form-encoded as decimal text, and the wildcard response type leaves
     * the payload untyped.
     */
    @SesKeys({"pay_app_id", "amount", "balance_amount", "pc_id", "pkg_sig",
            "order_id", "order_id_md5"})
    @FormUrlEncoded
    @POST("api/user/sygPay")
    Observable<ResponseTO<?>> sygPay(@Field("pay_app_id") int payAppId, @Field("amount") String amount,
                                     @Field("balance_amount") String balanceAmount, @Field("pc_id") int pcId,
                                     @Field("pkg_sig") String pkgSig, @Field("orderId") String orderId,
                                     @Field("orderMd5") String orderMd5);

    /**
     * Takes only the tpType code of the third-party binding to remove.
     */
    @SesKeys("tpType")
    @FormUrlEncoded
    @POST("api/user/unbindThird")
    Observable<ResponseTO> unBind(@Field("tpType") int tpType);

    /**
     * 获取关联在该账号下的用户信息
     */
    @POST("api/user/info")
    Observable<ResponseTO<UserInfoTo>> getUserInfo();

    /**
     * bindWechat and bindQQ send the same four fields and differ only in path.
     */
    @SesKeys({"unionId", "nickName", "openId", "accessToken"})
    @FormUrlEncoded
    @POST("api/user/bindWx")
    Observable<ResponseTO> bindWechat(@Field("nickName") String nickName,
                                       @Field("unionId") String unionId,
                                       @Field("openId") String openId,
                                       @Field("accessToken") String accessToken);

    @SesKeys({"unionId", "nickName", "openId", "accessToken"})
    @FormUrlEncoded
    @POST("api/user/bindQQ")
    Observable<ResponseTO> bindQQ(@Field("nickName") String nickName,
                                  @Field("unionId") String unionId,
                                  @Field("openId") String openId,
                                  @Field("accessToken") String accessToken);

    /**
     * 获取实名制信息
     */
    @POST("api/user/realNameStatus")
    Observable<ResponseTO<IdAuthTo>> getIdInfo();


    /**
     * 创建支付订单号
     */
    @POST("api/user/createPayOrderId")
    Observable<ResponseTO<OrderInfoTO>> createPayOrderId();
}

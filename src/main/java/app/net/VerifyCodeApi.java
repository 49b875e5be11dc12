package app.net;

import com.evledex.tos.CommonVerInputTo;

public interface VerifyCodeApi {
    @tb.f("getCode")
    b6.d_2<CommonVerInputTo> getVerifyCode(@tb.t_2("actionId") String actionId, @tb.t_2("accessId") String accessId);
}

/*
 * Immutable result event pairing a status code with the order number, game name, game id and
 * resource. It implements Serializable, so serializing it also requires a non-null resourceTO to
 * be serializable.
 */
package com.evledex.util.pay;

import com.evledex.tos.GameTO;

import java.io.Serializable;

/**
 * 支付结果回调事件模型
 */
public class PayCallbackEvent implements Serializable {
  /**
   * 登录状态发生了改变的回调的code
   */
  public static final int LOGIN_STATE_CHANGED = 1999;
  /**
   * 支付失败
   */
  public static final int FAIL = 2001;
  /**
   * 支付取消
   */
  public static final int CANCEL = 2002;
  /**
   * 支付成功回调的状态码
   */
  public static final int SUCCESS = 2000;
  /**未知的回调状态码*/
  public static final int UNKNOWN = 2003;

  /**
   * 支付结果回调的状态码:
   * <br>
   * <br><b>SUCCESS for success</b>
   * <br><b>FAIL for fail</b>
   * <br><b>UNKNOWN for unknown</b>
   * <br><b>CANCEL for cancel</b>
   */
  public final int code;

  /**传递过来的参数，支出系统(syg)的订单号*/
  public final String transNo;

  /**游戏名*/
  public final String gameName;

  /**游戏id*/
  public final String gameId;

  /**下载按钮对应的资源信息*/
  public final GameTO resourceTO;

  /**
   * The code is not validated; callers pass one of the constants above.
   */
  public PayCallbackEvent(int code, String transNo,String gameName, String gameId, GameTO resourceTO) {
    this.code = code;
    this.transNo = transNo;
    this.gameName = gameName;
    this.gameId = gameId;
    this.resourceTO = resourceTO;
  }

  /**
   * Builds JSON-like text, e.g. code 2000 and transNo T1 give {"code":"2000", "transNo":"T1",
   * ...}; a null string field prints as "null" in quotes, while resourceTO is appended bare via
   * its own toString.
   */
  @Override public String toString() {
    return "{" +
        "\"code\":\"" + code + '\"' +
        ", \"transNo\":\"" + transNo + '\"' +
        ", \"gameName\":\"" + gameName + '\"' +
        ", \"gameId\":\"" + gameId + '\"' +
        ", \"resourceTO\":" + resourceTO +
        '}';
  }
}

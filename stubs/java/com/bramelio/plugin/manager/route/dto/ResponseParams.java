// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package com.bramelio.plugin.manager.route.dto;

/** Result of a payment: respCode "00" paid, "01" failed, "02" cancelled, "03" unknown. */
public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}

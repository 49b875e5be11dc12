/*
 * Function codes for payment requests. Each constant carries its string code in the public field
 * code, and UNKNOWN_FUNCODE carries "UNKNOWN".
 */
package app.pay.model;

public enum FunCode {
    UNKNOWN_FUNCODE("UNKNOWN"),
    
    /**
     * 生成订单接口
     */
    ORDER_INIT("B001"),
    
    /**
     * 取预付流水号
     */
    VOUCHER_GET("B002"),
    
    /**
     * 预支付交易请求接口
     */
    PREPAY_TRANS("B002"),
    
    SK001("SK001"),
    
    /**
     * SK001异常上报
     */
    EXCEPTION_SK("SK002"),
    
    /**
     * 查询SK001交易结果
     */
    QUERY_SK001_RESULT("SK003"),
    
    /**
     * 查询交易结果
     */
    QUERY_TRADE_RESULT("MQ001");
    
    public String code = null;
    
    FunCode(String code) {
        this.code = code;
    }
}

package app.result;

import app.pay.model.FunCode;

/**
 * Result of one payment request: the function it answers and its result code.
 */
public class ApiResult {
    public FunCode funCode = FunCode.UNKNOWN_FUNCODE;
    public int code;
}

package app.bramelio.status;

/**
 * Result codes reported to the merchant, as in the plugin's ResponseParams.respCode.
 */
public enum PayCallStatus {
    CALL_MHT_SUCCESS("00"),
    CALL_MHT_FAIL("01"),
    CALL_MHT_CANCEL("02"),
    CALL_MHT_UNKNOWN("03");

    public final String code;

    PayCallStatus(String code) {
        this.code = code;
    }
}

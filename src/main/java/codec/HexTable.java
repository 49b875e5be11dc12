package codec;

/**
 * The hex digits a byte is written with, lower case like the app's other hex encoders.
 */
public final class HexTable {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
}

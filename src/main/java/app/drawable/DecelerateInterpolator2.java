/*
 * Runs animation progress through a decelerating easing curve, and also holds unrelated static
 * helpers that build strings, log through QMLog at debug level and copy four ints into a new
 * array.
 */
package app.drawable;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.j_2;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

public final class DecelerateInterpolator2 implements Interpolator {
    public static int[] copyFourInts() { int[] src = j_2.b(4); int[] dst = new int[4]; System.arraycopy(src, 0, dst, 0, 4); return dst; }
    /**
     * Uses integer math, so a*b/c truncates before the subtraction. For example, a=3, b=5, c=4,
     * d=10 gives 15/4=3 and returns 7. A c of zero throws ArithmeticException.
     */
    public static int calculateOffset(int a, int b, int c, int d) { return d - (a * b / c); }
    public static String appendViewInfo(RecyclerView rv, StringBuilder sb) { sb.append(rv.u()); return sb.toString(); }
    public static String concatWithInt(String s, int index, String label) { return new StringBuilder(s).append(index).append(label).toString(); }
    public static String concatStrings(String a, String b, String c) { return a + b + c; }
    public static String appendAll(StringBuilder sb, String a, String b) { sb.append(a); sb.append(b); return sb.toString(); }
    /**
     * The exception is appended through its toString, so only its class and message are logged,
     * with no stack trace.
     */
    public static void logException(String msg, Exception e, String tag) { QMLog.d(tag, new StringBuilder(msg).append(e).toString()); }
    public static void logBuilder(StringBuilder sb, String info, String tag) { sb.append(info); QMLog.d(tag, sb.toString()); }
    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) { sb.append(a); sb.append(b); sb.append(c); sb.append(d); }

    @Override
    public float getInterpolation(float input) {
        // The named curve is looked up on every call. Its double result is narrowed to float.
        return (float) Easing.getInterpolator("decelerate").get(input);
    }
}

package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.RoundOutlineProvider;

import com.evledex.tos.DiscountTO;
import com.evledex.tos.GameTO;
import com.evledex.util.UiUtil;

import java.util.List;

/**
 * Static UI helpers of the newer code, under the names it calls them by. The work is done by
 * com.evledex.util.UiUtil, which the older code uses.
 */
public final class UiUtils {
    /** Largest size in bytes of an image picked for upload or sharing. */
    private static final int SHARE_IMAGE_MAX_BYTES = 500 * 1024;

    private UiUtils() {
    }

    public static void showToast(String msg) {
        UiUtil.toast(msg);
    }

    /** Shows a fixed message for network and data errors, otherwise tips. */
    public static void showError(String tips, Throwable throwable) {
        UiUtil.toast(tips, throwable);
    }

    public static void showView(View view) {
        UiUtil.visible(view);
    }

    public static void hideView(View view) {
        UiUtil.gone(view);
    }

    /** The clear icon shows while editText has text, and clears it when clicked. */
    public static void bindClearButton(EditText editText, ImageView clear) {
        UiUtil.bindEditTextClearIv(editText, clear);
    }

    /** True for a click within 500 ms of the last accepted one. */
    public static boolean isDoubleClick() {
        return UiUtil.isFastDoubleClick();
    }

    /** source with the first occurrence of sub drawn in color. */
    public static Spanned highlightText(int color, String source, String sub) {
        CharSequence text = UiUtil.highLightSubStr(source, sub, color);
        if (text instanceof Spanned) {
            return (Spanned) text;
        }
        return new SpannableString(text == null ? "" : text);
    }

    /** Gift, recharge-gift and coupon badges of game; returns the badges shown. */
    public static List<String> showGameTags(Context context, TextView textView, GameTO game) {
        return UiUtil.setGiftTags(context, textView, game);
    }

    public static void showTagList(Context context, TextView textView, List<String> tags) {
        UiUtil.setGameTags(context, textView, tags);
    }

    /** The first-recharge discount, e.g. "8.5折". */
    public static void showFirstDiscount(TextView textView, DiscountTO discount) {
        UiUtil.setDiscountInfo(textView, discount);
    }

    /** First and renewal discounts; colorMode 2 uses the detail page colours. */
    public static void showDiscount(TextView textView, DiscountTO discount, int colorMode) {
        UiUtil.setDetailDiscountInfo(textView, discount, colorMode);
    }

    /** e.g. 0.85 gives "8.5折". */
    public static String formatDiscount(float discount) {
        return UiUtil.getDiscount(discount);
    }

    public static String formatFirstAndRenewDiscount(float firstDiscount, float discount) {
        return UiUtil.getDetailDiscount(firstDiscount, discount);
    }

    /** Window width as a fraction of the screen width, height wrapping its content. */
    public static void setDialogWidthRatio(Window window, float ratio) {
        UiUtil.setWindowsRatio(window, ratio);
    }

    public static void setRoundOutline(int radius, View view) {
        UiUtil.clipView(view, radius);
    }

    /** Clips the video player to a rectangle with all four corners rounded by radius. */
    public static void setPlayerRoundOutline(View player, int radius) {
        RoundOutlineProvider provider = new RoundOutlineProvider();
        provider.radius = radius;
        player.setOutlineProvider(provider);
        player.setClipToOutline(true);
    }

    /**
     * Clips the video player with only some corners rounded; corner is the side code of
     * RoundOutlineProvider (1 rounds all four).
     */
    public static void setPlayerRoundOutline(View player, int radius, int corner) {
        RoundOutlineProvider provider = new RoundOutlineProvider();
        provider.radius = radius;
        provider.corner = corner;
        player.setOutlineProvider(provider);
        player.setClipToOutline(true);
    }

    public static void copyToClipboard(String text) {
        UiUtil.copyText(text);
    }

    /** Makes the service-terms and privacy-policy names in the text clickable. */
    public static void setAgreementLinks(TextView textView) {
        UiUtil.relpaceProtocol(textView);
    }

    /** Turns the URL spans of the text into in-app links. */
    public static void wrapUrlSpans(TextView textView) {
        UiUtil.replaceTheUrlSpan(textView);
    }

    /** Compresses the image for upload or sharing; returns the path of the result. */
    public static String compressShareImage(String imagePath) {
        return UiUtil.compressBitmap(imagePath, SHARE_IMAGE_MAX_BYTES);
    }
}

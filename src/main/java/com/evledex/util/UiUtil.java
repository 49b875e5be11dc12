/*
 * Static Android UI helpers. They debounce clicks, show toasts and snackbars, toggle visibility
 * and clip views, and build styled text from spans. Tag chips are drawn by TextBackgroundSpan over
 * placeholder spaces, and discount, price and balance texts are resized or recoloured at marker
 * characters found in them. A second group converts or repeatedly downscales an image into one
 * JPEG in the app cache for sharing. The only shared state is lastClickTime, plus the single cache
 * file that every image call writes. Most helpers reach resources and system services through
 * SygApp.get().
 */
package com.evledex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonParseException;
import com.evledex.R;
import com.evledex.SygApp;
import com.evledex.tos.DiscountTO;
import com.evledex.tos.GameTO;
import app.dialog.SimpleTextWatcher;
import com.evledex.uis.widget.TextBackgroundSpan;
import com.evledex.uis.widget.UrlSpan;
import com.evledex.uis.widget.ViewClip;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UiUtil {

    /**
     * Tag keys chosen in setGiftTags; the switch there maps each key to its colours and the
     * character drawn in the chip.
     */
    private static final String TAG_GIFT = "礼";
    private static final String TAG_COUPON = "券";
    private static final String TAG_CHARGE = "充";
    /**
     * Time of the last click accepted by isFastDoubleClick; rejected clicks leave it unchanged.
     */
    private static long lastClickTime;

    /**
     * The window is measured from the last accepted click, not the last attempt. With clicks at
     * 1000, 1300 and 1600 ms, the second is rejected and the third is accepted, since 1600 - 1000
     * = 600. A clock moving backwards gives a non-positive difference, which counts as a new
     * click.
     */
    public static boolean isFastDoubleClick() {
        long timeD;
        long time = System.currentTimeMillis();
        timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 简单的关键字高亮
     */
    public static CharSequence getHighlightText(String content, String keyword,
                                                int color) {
        // Each character of the keyword is highlighted on its own, at every occurrence, so the
        // words need not match as a whole. For content "abcab" and keyword "ab", "a" colours
        // indices 0 and 3 and "b" colours 1 and 4. A repeated keyword character adds duplicate
        // spans over the same positions.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            return content;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        char[] chars = keyword.toCharArray();
        for (char aChar : chars) {
            int startPosition = 0;
            int index;
            while ((index = content.indexOf(String.valueOf(aChar), startPosition)) !=
                    -1) {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                ssb.setSpan(span, index, index + 1, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                startPosition = index + 1;
            }
        }
        return ssb;
    }

    public static void toast(String msg) {
        // Any failure while showing the toast is swallowed, so callers never see an exception from
        // here.
        try {
            Toast.makeText(SygApp.get(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static void toast(String tips, Throwable throwable) {
        // Connection and JSON parse failures get fixed messages; any other throwable, including
        // null, shows the caller's tips.
        if (throwable instanceof ConnectException) {
            toast("请检查网络设置");
        } else if (throwable instanceof JsonParseException) {
            toast("数据格式错误");
        } else {
            toast(tips);
        }
    }

    public static void bindEditTextClearIv(final EditText editText, final ImageView
            clear) {
        // The clear icon's visibility follows the text only after the first change; its state
        // before any edit is left as it is.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s.toString())) {
                    gone(clear);
                } else {
                    visible(clear);
                }
            }
        });
        clear.setOnClickListener(v -> editText.setText(""));
    }

    public static void visible(View view) {
        if (view == null)
            return;
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(View v) {
        if (v == null)
            return;
        v.setVisibility(View.GONE);
    }

    public static void barTopPadding(View view) {
        // Replaces all four paddings, so any existing left, right or bottom padding is reset to 0.
        view.setPadding(0, ScreenUtil.getStatusBarHeight(view.getContext()), 0, 0);
    }

    /**
     * set gift tags
     */
    public static List<String> setGiftTags(Context context, TextView textView,
                                           GameTO gameTO) {
        // The text size and bottom margin are applied before the null check, so they stick even
        // when the view is cleared. The layout params must be MarginLayoutParams or the cast
        // throws.
        textView.setTextSize(13f);
        int paddingDP = 3;
        int padding = ScreenUtil.dp2px(paddingDP);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) textView
                .getLayoutParams();
        mlp.bottomMargin = padding;
        if (gameTO == null) {
            textView.setText("");
            return null;
        }
        List<String> tags = new ArrayList<>();
        // Recharge gift and plain gift are exclusive and the voucher is independent, so at most
        // two tags result.
        if (gameTO.isHasRechargeGift()) {
            tags.add(TAG_CHARGE);
        } else if (gameTO.isHasGift()) {
            tags.add(TAG_GIFT);
        }
        if (gameTO.isHasVoucher()) {
            tags.add(TAG_COUPON);
        }
        if (tags.size() == 0) {
            textView.setText("");
            return null;
        }
        // Two spaces per tag, but each span covers only the single character at index i. For two
        // tags the text is four spaces with chips at indices 0 and 1, and the trailing spaces
        // leave room for the chip width.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            sb.append("  ");
        }
        SpannableString ss = new SpannableString(sb.toString());
        int bgColor = R.color.colorAccentLight;
        int textColor = R.color.colorAccent;
        for (int i = 0; i < tags.size(); i++) {
            int marginRightDP = 6;
            String tag = tags.get(i);
            switch (tag) {
                case TAG_CHARGE:
                    // A recharge gift is drawn with the gift character, on the stronger tips
                    // colours instead of the light ones.
                    tag = "礼";
                    bgColor = R.color.colorTips;
                    textColor = R.color.white;
                    break;
                case TAG_GIFT:
                    bgColor = R.color.colorTipsLight;
                    textColor = R.color.colorTips;
                    break;
                case TAG_COUPON:
                    bgColor = R.color.colorAccentLight;
                    textColor = R.color.colorAccent;
                    break;
            }
            TextBackgroundSpan textSpan = new TextBackgroundSpan(context, tag,
                    bgColor);
            textSpan.setMarginRight(ScreenUtil.dp2px(marginRightDP));
            int textSizeSP = 10;
            textSpan.setTextSize(ScreenUtil.sp2px(textSizeSP));
            textSpan.setPadding(padding, padding, padding, padding);
            textSpan.setRadius(padding);
            textSpan.setTextColor(textColor);
            textSpan.setBgType(Paint.Style.FILL);
            ss.setSpan(textSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
        return tags;
    }

    public static void setGameTags(TextView textView, String[] tags, String[] secTags) {
        // Both arrays must be non-null; the empty case hides the view with INVISIBLE, so its space
        // is kept.
        if (tags.length + secTags.length == 0) {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
            return;
        }

        int arrayLen = tags.length + secTags.length;
        String[] gameTagList = new String[arrayLen];
        // The secTags come first in the merged array, and hotLength below relies on that order to
        // pick their colours.
        System.arraycopy(secTags, 0, gameTagList, 0, secTags.length);
        System.arraycopy(tags, 0, gameTagList, secTags.length, tags.length);


        textView.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        // The placeholder counts only non-empty tags, and so do the span positions below.
        appendTagBlock(sb, gameTagList);

        // This is zero when every tag is empty, which hides the view just like the empty-array
        // case.
        int len = sb.length();
        if (len == 0) {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
            return;
        }

        int hotLength = secTags.length;
        Context context = textView.getContext();
        SpannableString ss = new SpannableString(sb.toString());
        // At most three chips are drawn, while the placeholder may hold two spaces for each
        // non-empty tag.
        int tagLen = arrayLen;
        int maxTagLength = 3;
        if (tagLen > maxTagLength) {
            tagLen = maxTagLength;
        }
        int pos = 0;
        // The loop index i walks the merged array, but pos counts only drawn chips. Empty tags are
        // skipped without using up a chip slot, and the spans stay packed at indices 0, 1 and 2.
        for (int i = 0; i < arrayLen && pos < tagLen; i++) {
            int bgColor = R.color.bt_bg_color;
            int textColor = R.color.bt_text_color;
            String tag = gameTagList[i];
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            // The test uses the position in the merged array, so a secTag keeps the highlight
            // colours even when empty tags come before it.
            if (i >= hotLength) {
                bgColor = R.color.colorInputBackground;
                textColor = R.color.textSecond;
            }
            TextBackgroundSpan textSpan = new TextBackgroundSpan(context, tag, bgColor);
            textSpan.setMarginRight(ScreenUtil.dp2px(6));
            int textSizeSP = 10;
            textSpan.setTextSize(ScreenUtil.sp2px(textSizeSP));
            int pb = ScreenUtil.dp2px(2);
            int pd = ScreenUtil.dp2px(4);
            textSpan.setPadding(pd, pb, pd, pb);
            textSpan.setRadius(pb);
            textSpan.setTextColor(textColor);
            textSpan.setBgType(Paint.Style.FILL);
            ss.setSpan(textSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos++;
        }

        textView.setText(ss);
    }

    private static void appendTagBlock(StringBuilder sb, String[] tags) {
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                sb.append("  ");
            }
        }
    }

    public static void setGameTags(Context context, TextView textView, List<String>
            gameTagList) {
        // Same layout as the array version, but with one colour scheme for all tags and no hot
        // group.
        if (gameTagList == null || gameTagList.size() == 0) {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
            return;
        }

        textView.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < gameTagList.size(); i++) {
            if (!TextUtils.isEmpty(gameTagList.get(i))) {
                sb.append("  ");
            }
        }
        int len = sb.length();
        if (len == 0) {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
            return;
        }

        SpannableString ss = new SpannableString(sb.toString());
        int maxSize = gameTagList.size();
        int maxTagLength = 3;
        if (maxSize > maxTagLength) {
            maxSize = maxTagLength;
        }
        int pos = 0;
        for (int i = 0; i < gameTagList.size() && pos < maxSize; i++) {
            String tag = gameTagList.get(i);
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextBackgroundSpan textSpan = new TextBackgroundSpan(context, tag, R
                    .color.colorInputBackground);
            textSpan.setMarginRight(ScreenUtil.dp2px(6));
            int textSizeSP = 10;
            textSpan.setTextSize(ScreenUtil.sp2px(textSizeSP));
            int pb = ScreenUtil.dp2px(2);
            int pd = ScreenUtil.dp2px(4);
            textSpan.setPadding(pd, pb, pd, pb);
            textSpan.setRadius(pb);
            textSpan.setTextColor(R.color.textSecond);
            textSpan.setBgType(Paint.Style.FILL);
            ss.setSpan(textSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos++;
        }

        textView.setText(ss);
    }

    public static void setDiscountInfo(TextView text, String discountInfo) {
        SpannableString spanBody = new SpannableString(discountInfo);
        // Shrinks only the last character, the unit suffix, to 10sp. The string must be non-empty,
        // since an index of -1 makes setSpan throw.
        int index = discountInfo.length() - 1;
        spanBody.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(10)), index, index + 1, Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        text.setText(spanBody);
    }

    /**
     * Expects the format from getDetailDiscount, for example "首充8.5折  续充9折". It shrinks the
     * two-character prefix, the first 折, the "续充" label and the final character, leaving the
     * numbers at the view's size. The string must contain 折 and "续充", or indexOf returns -1 and
     * setSpan throws.
     */
    public static void setDetailDiscountInfo(TextView text, String discountInfo) {
        SpannableString spanBody = new SpannableString(discountInfo);
        int size = 10;
        spanBody.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(size)), 0, 2, Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        int index = discountInfo.indexOf("折");
        spanBody.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(size)), index, index + 1, Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        index = discountInfo.indexOf("续充");
        spanBody.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(size)), index, index + 2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        index = discountInfo.length() - 1;
        spanBody.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(size)), index, index + 1, Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        text.setText(spanBody);
    }

    public static void setDiscountInfo(TextView detailDiscount, DiscountTO discount) {
        // A null discount shows the full-price text "10.0折".
        if (discount != null)
            setDiscountInfo(detailDiscount, getDiscount(discount.getFirstDiscount()));
        else
            setDiscountInfo(detailDiscount, "10.0折");
    }

    public static void setDetailDiscountInfo(TextView detailDiscount, DiscountTO discount, int
            colorMode) {
        // A discount of 0 is treated like no discount and resets both the background and the text
        // colour.
        if (discount == null || discount.getDiscount() == 0) {
            detailDiscount.setBackgroundResource(R.drawable.bg_discount);
            detailDiscount.setTextColor(SygApp.get().getResources().getColor(R.color
                    .colorAccent));
            setDiscountInfo(detailDiscount, "10.0折");
        } else {
            // colorMode 2 switches to the detail style, but the equal-to-1 branch below overwrites
            // it again.
            if (colorMode == 2) {
                detailDiscount.setBackgroundResource(R.drawable.bg_discount_detail);
                detailDiscount.setTextColor(SygApp.get().getResources().getColor(R.color
                        .colorTips));
            }
            // Only when both rates are exactly 1 is a single full-price label shown; any other
            // pair gets the two-part first/renewal text.
            if (discount.getFirstDiscount() == discount.getDiscount() && discount.getDiscount
                    () == 1) {
                detailDiscount.setBackgroundResource(R.drawable.bg_discount);
                detailDiscount.setTextColor(SygApp.get().getResources().getColor(R.color
                        .colorAccent));
                setDiscountInfo(detailDiscount, getDiscount(discount.getDiscount()));
            } else {
                setDetailDiscountInfo(detailDiscount, getDetailDiscount(discount
                        .getFirstDiscount(), discount.getDiscount()));
            }
        }
    }

    public static String getDetailDiscount(float firstDiscount, float discount) {
        // A rate of 0 is read as 1, meaning no discount. Rates are multiplied by 10 before
        // formatting, so 0.85 becomes 8.5 and 0 becomes 10.
        firstDiscount = firstDiscount == 0 ? 1 : firstDiscount;
        discount = discount == 0 ? 1 : discount;
        float discountDou = 10;
        discountDou *= firstDiscount;
        float discountDou1 = 10;
        discountDou1 *= discount;
        return String.format(Locale.getDefault(), "首充%s折  续充%s折",
                PriceNumUtil.getDiscount(discountDou),
                PriceNumUtil.getDiscount(discountDou1));
    }

    public static void clipView(View view, int radius) {
        ViewClip viewClip = new ViewClip();
        viewClip.setRadius(radius);
        view.setOutlineProvider(viewClip);
        view.setClipToOutline(true);
    }

    public static void circleView(View view) {
        ViewClip viewClip = new ViewClip();
        viewClip.circle();
        view.setOutlineProvider(viewClip);
        view.setClipToOutline(true);
    }

    public static String getDiscount(float discount) {
        // Same rule as getDetailDiscount: 0 becomes 1, and the rate times 10 is formatted and
        // given the 折 suffix, so 0.9 is formatted from 9.
        String str = PriceNumUtil.getDiscount(10 * (discount == 0 ? 1 : discount));
        return str + "折";
    }

    public static String getSalePrice(int price, float discount) {
        return String.format(Locale.getDefault(), "售价%s元", PriceNumUtil.multiply(price,
                discount));
    }


    public static SpannableString getCustomRechargeTips() {
        // Everything from the full-width opening bracket to the end is set to 12sp. The string
        // resource must contain that bracket, or the span would start at -1 and throw.
        String customRecharge = SygApp.get().getResources().getString(R.string
                .custom_recharge_tips);
        SpannableString ss = new SpannableString(customRecharge);
        int bracket = customRecharge.indexOf("（");
        int size = 12;
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(size)), bracket, customRecharge
                .length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Scales the image down until its JPEG output fits within maxSize bytes.
     */
    public static String compressBitmap(String imagePath, int maxSize) {
        // A missing file has length 0 and goes to toJpg. A file that cannot be decoded returns
        // null, as does any exception in the loop.
        File file = new File(imagePath);
        long fileLength = file.length();
        if (fileLength > maxSize) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    File outputFile = getShareTempFile();
                    // Each pass scales both sides by the square root of the size ratio, so the
                    // area shrinks by roughly that ratio. For 400000 bytes and a 100000 limit, the
                    // ratio is 4 and each side is halved. The loop repeats on the already-scaled
                    // bitmap, using the new output length, until the file fits.
                    while (fileLength > maxSize) {
                        // The same temp file is rewritten on each pass, so it is deleted before
                        // the new JPEG is written.
                        outputFile.delete();
                        double potion = (float) fileLength / maxSize;
                        double sqrt = Math.sqrt(potion);
                        double dstW = bitmap.getWidth() / sqrt;
                        double dstH = bitmap.getHeight() / sqrt;
                        bitmap = scaleBitmap(bitmap, dstW, dstH);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 means only the pixel count is reduced here, not the JPEG
                        // quality.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        FileOutputStream out = new FileOutputStream(outputFile);
                        out.write(baos.toByteArray());
                        out.flush();
                        out.close();
                        fileLength = outputFile.length();
                    }
                    // The result always lives at the shared cache path, so a later compressBitmap
                    // or toJpg call overwrites it.
                    return outputFile.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return toJpg(file);
        }
    }

    private static String toJpg(File file) {
        String absolutePath = file.getAbsolutePath();
        // Only paths ending in "png", in any case, are re-encoded; any other path is returned
        // unchanged without being read.
        if (!absolutePath.toLowerCase().endsWith("png")) {
            return absolutePath;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
        if (bitmap == null) {
            return null;
        }
        File outputFile = getShareTempFile();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputFile.getAbsolutePath();
    }

    private static File getShareTempFile() {
        File cacheDir = SygApp.get().getCacheDir();
        return new File(cacheDir, "share_temp_file.jpg");
    }

    public static Bitmap scaleBitmap(Bitmap origin, double dstWidth, double dstHeight) {
        float srcWidth = origin.getWidth();
        float srcHeight = origin.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors, so the target size need not keep the aspect ratio.
        // createBitmap then applies the matrix with filtering.
        matrix.postScale((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, (int) srcWidth, (int) srcHeight,
                matrix, true);
        return newBM;
    }

    public static void copyText(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) SygApp.get().getSystemService
                (Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
    }

    public static void setRechargeMoney(TextView text, String money) {
        // The span starts at index 1, the space after the currency sign, so only the sign keeps
        // the view's own text size while the amount becomes 24sp.
        SpannableString str = new SpannableString("¥ " + money);
        int size = 24;
        str.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(size)), 1, str.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text.setText(str);
    }

    public static void relpaceProtocol(TextView textView) {
        Context context = textView.getContext();
        String sourceStr = textView.getText().toString();
        SpannableString spannableString = new SpannableString(sourceStr);
        String serviceStr = context.getResources().getString(R.string.servce_list);
        String priceStr = context.getResources().getString(R.string.personal_protocol);
        // Both protocol strings must occur in the view's current text; indexOf returns -1
        // otherwise and setSpan throws. The flag passed to UserProtocolClickSpan tells the service
        // terms (false) from the personal protocol (true).
        spannableString.setSpan(new UserProtocolClickSpan(false), sourceStr.indexOf(serviceStr), sourceStr.indexOf
                (serviceStr) + serviceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new UserProtocolClickSpan(true), sourceStr.indexOf(priceStr), sourceStr.indexOf
                (priceStr) + priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setMovementMethod(new NoSelectionMovementMethod());
        textView.setText(spannableString);
    }

    public static void setBalanceMoney(CheckBox view, String canUseCount, int
            totalPrice, float
                                               discount) {
        if (view != null && canUseCount != null) {
            String actuallyConsume = canUseCount;
            // The amount deducted is the smaller of the balance and the discounted order total.
            // With balance "50", total 30 and discount 0.8, the product 24 is less than 50, so the
            // 24 is shown. A total of 0 skips the comparison and shows the whole balance.
            // canUseCount must parse as a BigDecimal or this throws.
            if (totalPrice != 0) {
                float discountValue = discount == 0 ? 1 : discount;
                BigDecimal multiply = PriceNumUtil.multiplyScale2
                        (totalPrice, discountValue);
                BigDecimal decimal = new BigDecimal(canUseCount).setScale(2,
                        BigDecimal.ROUND_HALF_UP);
                if (multiply.doubleValue() < decimal.doubleValue()) {
                    actuallyConsume = PriceNumUtil.getMoney(multiply);
                }
            }
            Resources resources = view.getResources();
            String content = resources.getString(R.string.happy_coin, canUseCount,
                    actuallyConsume);
            SpannableString spannableString = new SpannableString(content);
            // The colour runs from just after the first 扣 up to the last character, which is left
            // uncoloured.
            int start = content.indexOf("扣");
            spannableString.setSpan(new
                            ForegroundColorSpan(resources.getColor(R.color.colorAccent)),
                    start + 1,
                    content.length() - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(spannableString);
        }
    }

    public static void setBalanceMoney(TextView view, String canUseCount, int totalPrice, float discount) {
        if (view == null) {
            return;
        }
        // Unlike the CheckBox version, a discount of 0 is not mapped to 1 and a total of 0 is not
        // skipped, so it yields a zero deduction. A null canUseCount throws here.
        BigDecimal multiply = PriceNumUtil.multiplyScale2(totalPrice, discount);
        BigDecimal decimal = new BigDecimal(canUseCount).setScale(2, BigDecimal.ROUND_HALF_UP);
        String actuallyConsume = canUseCount;
        if (multiply.doubleValue() < decimal.doubleValue()) {
            actuallyConsume = PriceNumUtil.getMoney(multiply);
        }
        Resources resources = view.getResources();
        String content = resources.getString(R.string.order_happy_count, actuallyConsume);
        SpannableString spannableString = new SpannableString(content);
        int start = content.indexOf("：");
        // Everything after the first full-width colon is coloured; with no colon, start + 1 is 0
        // and the whole text is coloured.
        spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorTips)), start + 1, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(spannableString);
    }

    public static void snack(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(view.getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }

    public static void setWindowsRatio(Window window, float ratio) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is a fraction of the screen width, for example 0.8 * 1080 = 864 px; the height
        // wraps its content.
        params.width = (int) (ratio * ScreenUtil.getScreenWidth(SygApp.get()));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public static CharSequence highLightSubStr(String sourceStr, String subStr, int color) {
        if (sourceStr == null) {
            return null;
        }
        if (subStr == null) {
            return sourceStr;
        }
        SpannableString spannableString = new SpannableString(sourceStr);
        // Only the first occurrence is coloured; an empty subStr colours nothing, since its span
        // has zero length.
        int start = sourceStr.indexOf(subStr);
        if (start < 0) {
            return spannableString;
        }
        int end = start + subStr.length();
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static CharSequence highLightSubStr(String sourceStr, String[] subStr, int color) {
        if (sourceStr == null) {
            return null;
        }
        if (subStr == null) {
            return sourceStr;
        }
        SpannableString spannableString = new SpannableString(sourceStr);
        // Each non-empty entry colours its own first occurrence; entries that are missing from the
        // text are skipped.
        for (String str : subStr) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            int start = sourceStr.indexOf(str);
            if (start < 0) {
                continue;
            }
            int end = start + str.length();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static void replaceTheUrlSpan(TextView textView) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return;
        }
        // Spans are read from the old text before the rebuild, because clearSpans and the new
        // builder drop every span, colours included. Only URL ranges are carried over, as UrlSpan.
        int end = text.length();
        Spanned spanned = (Spanned) textView.getText();
        URLSpan[] urlSpans = spanned.getSpans(0, end, URLSpan.class);
        // Auto-linking is turned off before setText, so the view does not add fresh URLSpans over
        // the replaced ones.
        textView.setAutoLinkMask(0);
        SpannableStringBuilder builder = new SpannableStringBuilder(text.toString());
        builder.clearSpans();
        for (URLSpan urlSpan : urlSpans) {
            UrlSpan webHrefSpan = new UrlSpan(textView.getContext(), urlSpan.getURL());
            builder.setSpan(webHrefSpan, spanned.getSpanStart(urlSpan),
                    spanned.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

/*
 * Binds coupon items into list rows: the title, the amount with its first character shrunk, the
 * usage rule, a validity line, a color scheme and a badge and button chosen from the state code,
 * and a line naming the games the coupon covers or excludes. The constructor loads four texts into
 * static fields that both the static buildSuitText and the instance bindSuitText read, so an
 * adapter must be constructed before either is used. convert builds the games line with
 * buildSuitText, stores a label on the item, then hands the text to bindSuitText, which may defer
 * itself until the TextView has been measured.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.tos.GameCouponTO;
import com.evledex.tos.GameTO;

import app.util.CouponSpan;
import app.util.UiUtils;

import java.util.List;

public class GameCouponAdapter extends BaseQuickAdapter<GameCouponTO, BaseViewHolder> {

    /**
     * Shared by every instance and by the static buildSuitText, which returns this exact object
     * when both game lists are empty; convert and bindSuitText detect that case with equals.
     */
    public static String allGameText;

    public static String checkMoreGameText;

    /**
     * Placed before the included game names; bindSuitText colors whichever of the two prefixes the
     * shown text contains.
     */
    public static String suitGamesPrefix;

    public static String noSuitGamesPrefix;

    /**
     * Each construction overwrites the static texts, reading them through SygApp.instance rather
     * than a row's context, so they are set before any row is bound.
     */
    public GameCouponAdapter(@Nullable List<GameCouponTO> data) {
        super(R.layout.item_game_coupon, data);
        // 取字符串资源
        Resources res = SygApp.instance.getResources();
        allGameText = res.getString(R.string.suit_all_game);
        checkMoreGameText = res.getString(R.string.check_more_game);
        suitGamesPrefix = res.getString(R.string.coupoun_suit);
        noSuitGamesPrefix = res.getString(R.string.coupoun_no_suit);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder holder, GameCouponTO item) {
        Context context = holder.itemView.getContext();

        //标题
        holder.setText(R.id.igc_tv_title, item.getTitle());
        //价格
        String rmbNumStr = String.valueOf(item.getAmount());
        // Only the first character of the formatted money text, indices 0 to 1, gets a 10dp
        // absolute size; the rest keeps the TextView's own size.
        SpannableString spanString = new SpannableString(context.getResources().getString(R.string.money, rmbNumStr));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonUtil2.dpToPx(10));
        spanString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.setText(R.id.igc_tv_off_price, spanString);
        //用券规则
        holder.setText(R.id.igc_tv_rule, item.getRuleContent());
        //有效期
        String start = CommonUtil2.formatDate(item.getValidityStartTime(), "yyyy.MM.dd");
        String end = CommonUtil2.formatDate(item.getValidityEndTime(), "yyyy.MM.dd");
        String time = start + "-" + end;

        // An unclaimed coupon whose time type is 2 shows a day count from getDays through
        // get_valid_day; a claimed coupon, or any other time type, shows the start and end dates
        // joined by a hyphen.
        boolean isotherTime = !item.isReceiveStatus() && item.getTimeType() == 2;
        if (isotherTime) {
            String validDays = context.getResources().getString(R.string.get_valid_day, item.getDays());
            holder.setText(R.id.igc_tv_time, validDays);
        } else {
            holder.setText(R.id.igc_tv_time, time);
        }

        //适用范围
        List<GameTO> suitGames = item.getValidResList();
        List<GameCouponTO.GameInfoTO> forbidGames = item.getForbinGameInfo();
        // Null lists count as zero, so one included game and no excluded games gives true and blue
        // backgrounds, while two games, or none at all, give false and red ones.
        boolean singleGame = (suitGames == null ? 0 : suitGames.size()) +
                (forbidGames == null ? 0 : forbidGames.size()) == 1;
        //背景
        if (singleGame) {
            holder.setBackgroundRes(R.id.igc_ll_bg_header, R.drawable.bg_coupon_header_blue);
            holder.setBackgroundRes(R.id.igc_ll_bg_body, R.drawable.bg_coupon_tail_blue);
        } else {
            holder.setBackgroundRes(R.id.igc_ll_bg_header, R.drawable.bg_coupon_header_red);
            holder.setBackgroundRes(R.id.igc_ll_bg_body, R.drawable.bg_coupon_tail_red);
        }
        //标签，按钮
        ImageView iconBadage = holder.getView(R.id.igc_iv_badage);
        // The badge is made visible first and each case then hides it or sets its image, because
        // rows are recycled from other coupons.
        UiUtils.showView(iconBadage);
        TextView tvGet = holder.getView(R.id.igc_tv_get);

        // Codes 1 to 6 each choose the badge, button text, background and text color; any other
        // code matches no case and leaves the row as set above.
        switch (item.getStateShow()) {
            case 1: {
                UiUtils.hideView(iconBadage);
                UiUtils.showView(tvGet);
                tvGet.setText(R.string.get_it);
                int res = singleGame ? R.drawable.bg_btn_blue_corner : R.drawable.bg_btn_red_corner;
                tvGet.setBackground(tvGet.getContext().getResources().getDrawable(res));
                tvGet.setTextColor(tvGet.getContext().getResources().getColor(R.color.white));
                break;
            }
            case 2: {
                iconBadage.setImageResource(R.drawable.ic_corner_get);
                UiUtils.showView(tvGet);
                tvGet.setText(R.string.use_des);
                int res0 = singleGame ? R.drawable.bg_btn_coupon_get_blue : R.drawable.bg_btn_coupon_get_red;
                tvGet.setBackground(tvGet.getContext().getResources().getDrawable(res0));

                // colorAccent pairs with the blue button background and colorTips with the red
                // one, both following the single-game rule.
                int res1 = singleGame ? R.color.colorAccent : R.color.colorTips;
                tvGet.setTextColor(tvGet.getContext().getResources().getColor(res1));
                break;
            }
            case 3: {
                iconBadage.setImageResource(R.drawable.ic_corner_use);
                // States 3 and 4 hide the button and gray out both card parts, differing only in
                // the badge image.
                UiUtils.hideView(tvGet);
                holder.setBackgroundRes(R.id.igc_ll_bg_header, R.drawable.bg_coupon_header_gray);
                holder.setBackgroundRes(R.id.igc_ll_bg_body, R.drawable.bg_coupon_tail_gray);
                break;
            }
            case 4: {
                iconBadage.setImageResource(R.drawable.ic_corner_outdate);
                UiUtils.hideView(tvGet);
                holder.setBackgroundRes(R.id.igc_ll_bg_header, R.drawable.bg_coupon_header_gray);
                holder.setBackgroundRes(R.id.igc_ll_bg_body, R.drawable.bg_coupon_tail_gray);
                break;
            }
            case 5: {
                UiUtils.hideView(iconBadage);
                UiUtils.showView(tvGet);
                // TextUtils.isEmpty treats null and "" alike, so either falls back to auto_get; a
                // non-empty tag is passed through CommonUtil2.splitEveryFour first.
                if (!TextUtils.isEmpty(item.getCustomTag())) {
                    tvGet.setText(CommonUtil2.splitEveryFour(item.getCustomTag()));
                } else {
                    tvGet.setText(R.string.auto_get);
                }
                tvGet.setBackground(null);
                tvGet.setTextColor(tvGet.getContext().getResources().getColor(R.color.textNormal));
                break;
            }
            case 6: {
                // Keeps the button as plain text with no background while graying the card like
                // states 3 and 4.
                UiUtils.hideView(iconBadage);
                UiUtils.showView(tvGet);
                tvGet.setText("名额已满");
                tvGet.setBackground(null);
                tvGet.setTextColor(tvGet.getContext().getResources().getColor(R.color.textNormal));
                holder.setBackgroundRes(R.id.igc_ll_bg_header, R.drawable.bg_coupon_header_gray);
                holder.setBackgroundRes(R.id.igc_ll_bg_body, R.drawable.bg_coupon_tail_gray);
                break;
            }
        }
        //适用游戏
        TextView tvSuitGame = holder.getView(R.id.igc_tv_suit_games);
        String suitText = buildSuitText(suitGames, forbidGames);
        // The label is written onto the item and chosen by equality with allGameText.
        item.afType = suitText.equals(allGameText) ? "通用" : "定向";
        // The id goes in as a string so a span built later, possibly after a deferred retry, can
        // carry it without the holder.
        bindSuitText(suitText, tvSuitGame, String.valueOf(item.getId()));

        //点击事件
        holder.addOnClickListener(R.id.igc_tv_get);
    }

    /**
     * @param suitGames 可用游戏列表
     * @param forbidGames 不可用游戏列表
     * @return 前缀加上以“、”分隔的游戏名；两个列表都为空时返回全部游戏文本
     */
    public static String buildSuitText(List<GameTO> suitGames, List<GameCouponTO.GameInfoTO> forbidGames) {
        // Returns the very allGameText object when CommonUtil2.hasElements is false for both
        // lists.
        if (!CommonUtil2.hasElements(suitGames) && !CommonUtil2.hasElements(forbidGames)) {
            return allGameText;
        } else {
            StringBuilder sb = new StringBuilder();
            // Included games take priority and the excluded list is then ignored. With prefix P
            // and games A and B the loop yields "PA、B、" and deleteCharAt drops the last separator,
            // giving "PA、B"; one game gives "PA" with no separator, which bindSuitText uses to
            // detect the single-game case.
            if (CommonUtil2.hasElements(suitGames)) {
                sb.append(suitGamesPrefix);
                for (GameTO game : suitGames) {
                    sb.append(game.getName()).append("、");
                }
            } else {
                sb.append(noSuitGamesPrefix);
                for (GameCouponTO.GameInfoTO game : forbidGames) {
                    sb.append(game.getAppName()).append("、");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

    }

    /**
     * @param couponId   注意不要使用holder
     */
    public final void bindSuitText(String suitText, TextView tvSuitGame, String couponId) {
        if (suitText.equals(allGameText)) {
            tvSuitGame.setText(suitText);
        } else {
            Resources res = tvSuitGame.getContext().getResources();
            // With no separator the part after the first full-width colon, which the prefix must
            // contain, is formatted into only_one_game.
            if (!suitText.contains("、")) {
                //只有一个适用游戏
                tvSuitGame.setText(res.getString(R.string.only_one_game, suitText.split("：")[1]));
            } else {
                // A width of 0 means the view is not laid out yet; the call is posted again and
                // repeats until a measured width exists.
                int width = tvSuitGame.getMeasuredWidth();
                if (width == 0) {
                    //适用游戏超过一个，还没有测量完成，等测量后再设置
                    tvSuitGame.post(() -> {
                        bindSuitText(suitText, tvSuitGame, couponId);
                    });
                } else {

                    //适用游戏超过一个
                    //使用静态布局计算总行数
                    String suitWithCheck = new StringBuilder(suitText).append(checkMoreGameText).toString();
                    // Lays out the games plus checkMoreGameText at the measured width with the
                    // view's paint, no extra spacing and no font padding, only to count lines.
                    StaticLayout layout = new StaticLayout(
                            suitWithCheck, tvSuitGame.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false
                    );
                    //如果显示不全 采取后面放查看全部
                    if (layout.getLineCount() > 2) {
                        //适用游戏超过两行
                        int lastLineIndex = 1;
                        int trim = 7;//这个value没法精确定，毕竟"、"这个符号屏幕上会减多少宽度也算不清
                        // Cuts at the end offset of the second line, index 1, minus trim and
                        // appends checkMoreGameText again; if that line ended at offset 40, the
                        // first 33 characters are kept.
                        suitWithCheck = suitWithCheck.substring(0, layout.getLineEnd(lastLineIndex) - trim) + checkMoreGameText;
                        SpannableString spannableString = new SpannableString(suitWithCheck);
                        int length = spannableString.length();
                        // The CouponSpan covers the last four characters, the tail where
                        // checkMoreGameText was appended; LinkMovementMethod lets the view deliver
                        // taps to it.
                        spannableString.setSpan(new CouponSpan(couponId), length - 4, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        tvSuitGame.setText(spannableString);
                        tvSuitGame.setMovementMethod(new LinkMovementMethod());
                    } else {
                        // When two lines suffice the appended checkMoreGameText is stripped again,
                        // showing only the game list.
                        tvSuitGame.setText(suitWithCheck.substring(0, suitWithCheck.length() - checkMoreGameText.length()));
                    }
                    //设置“适用游戏”字体颜色
                    CharSequence hasCheckChar = tvSuitGame.getText();
                    // A SpannableString built from a Spanned copies its spans, so the CouponSpan
                    // survives this rebuild.
                    SpannableString spannableString = new SpannableString(hasCheckChar);
                    int suitColor = res.getColor(R.color.textNormal);
                    // Checks the shown text, truncated or not; without the included prefix the
                    // excluded one is assumed, and its length sets how many leading characters get
                    // textNormal.
                    String prefix = hasCheckChar.toString().contains(suitGamesPrefix) ?
                            suitGamesPrefix : noSuitGamesPrefix;
                    spannableString.setSpan(new ForegroundColorSpan(suitColor), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvSuitGame.setText(spannableString);
                }
            }
        }
    }
}

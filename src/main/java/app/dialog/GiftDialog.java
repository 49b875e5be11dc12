/*
 * Shows a game's gift packs and recharge gifts in one bottom sheet list, with a tab per group for
 * jumping to it. onCreate builds the merged list as a title row plus that group's items, game
 * gifts first, and each row's type picks a provider: 0 game gift, 1 recharge gift, 2 title. Tabs
 * of empty groups are hidden. With both groups a scroll listener is attached; with one, its tab is
 * selected once. Claim taps go from GiftItemProvider through GiftReceiveClickListener to onGrab
 * here, which forwards them to listener.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrevik.syg.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evledex.ktl.ui.MultiAdapterBorad;
import com.evledex.tos.ChargeGiftTo;
import com.evledex.tos.GiftListTO;
import com.evledex.uis.activities.GameDetailActivity;

import app.base.ItemProvider;
import app.common.CommonUtil2;
import app.ui.callbacks.ActivityClickListener;
import app.ui.callbacks.DispatchingClickListener;
import app.ui.callbacks.MultiActionClickListener;
import app.util.AgreementSpan;
import app.util.GiftGrabController.GiftGrabListener;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包弹窗：游戏礼包与充值礼包合并在同一列表中，顶部 Tab 用于定位分组
 */
public final class GiftDialog extends BottomSheetDialog implements GiftGrabListener {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Fixed at construction; scrollToGroup relies on gifts.size() matching the rows onCreate built
     * from it.
     */
    public final List<GiftListTO> gifts;
    public final List<ChargeGiftTo> chargeGifts;

    public RecyclerView recyclerView;
    public TextView giftTab;
    public TextView chargeTab;
    public ImageView chargeIcon;
    public TextView divider;

    // 领取操作监听器
    public GiftGrabListener listener;
    public Runnable pendingTask = null;
    // 目标在可视区下方时记录的待定位位置
    public int pendingScrollPos = -1;

    /**
     * The content view must be set before its parent can supply the BottomSheetBehavior, whose
     * peek height is 13/20 of the screen height.
     */
    public GiftDialog(@NonNull GameDetailActivity context, List<GiftListTO> gifts, List<ChargeGiftTo> chargeGifts) {
        super(context);
        this.gifts = gifts;
        this.chargeGifts = chargeGifts;

        View parent = LayoutInflater.from(context).inflate(R.layout.dialog_game_gift, null);
        setContentView(parent);

        BottomSheetBehavior.from((View) parent.getParent())
                .setPeekHeight(CommonUtil2.screenHeight(context) * 13 / 20);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window == null) return;

        recyclerView = window.findViewById(R.id.recycler_view);
        chargeTab = window.findViewById(R.id.dgg_tv_gift_charge);
        giftTab = window.findViewById(R.id.dgg_tv_gift);
        divider = findViewById(R.id.dgg_tv_line);
        chargeIcon = findViewById(R.id.dgg_iv_gift_charge);
        chargeIcon.setOnClickListener(new DispatchingClickListener(8, this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 创建单列表组件
        ArrayList<GiftItem> mergedItems = new ArrayList<>();

        // 添加游戏礼包项
        if (gifts != null && !gifts.isEmpty()) {
            String giftTitle = getContext().getString(R.string.game_gift);
            // Example: 2 game gifts and 1 recharge gift give rows [title, gift, gift, title,
            // recharge]. The recharge title is at position 3, which is gifts.size() + 1, the value
            // scrollToGroup uses.
            mergedItems.add(new GiftItem(2, null, null, giftTitle));
            for (GiftListTO gift : gifts) {
                mergedItems.add(new GiftItem(0, gift, null, null));
            }
        }

        // 添加充值礼包项
        if (chargeGifts != null && !chargeGifts.isEmpty()) {
            String chargeTitle = getContext().getString(R.string.charge_gift);
            mergedItems.add(new GiftItem(2, null, null, chargeTitle));
            for (ChargeGiftTo chargeGift : chargeGifts) {
                mergedItems.add(new GiftItem(1, null, chargeGift, null));
            }
        }

        // 使用合并后的数据源
        MultiAdapterBorad adapter = new MultiAdapterBorad(mergedItems);
        // The providers report view types 0, 1 and 2, matching the itemType values set above, so
        // every row built here has a provider.
        adapter.registerItemProvider(new GiftItemProvider(getContext(), this));
        adapter.registerItemProvider(new ChargeGiftItemProvider(getContext()));
        adapter.registerItemProvider(new CategoryTitleProvider(0));
        recyclerView.setAdapter(adapter);

        // 页面布局处理逻辑
        boolean hasGifts = CommonUtil2.hasElements(gifts);
        boolean hasChargeGifts = CommonUtil2.hasElements(chargeGifts);

        // 初始化TabBar状态
        if (!hasGifts) {
            UiUtils.hideView(giftTab);    // 隐藏游戏礼包Tab
            UiUtils.hideView(divider);    // 隐藏分隔线
        }

        if (!hasChargeGifts) {
            // Together with the earlier branch, the divider stays visible only when both groups
            // have items.
            UiUtils.hideView(divider);    // 隐藏分隔线
            UiUtils.hideView(chargeTab);  // 隐藏充值礼包Tab
            UiUtils.hideView(chargeIcon); // 隐藏充值图标
        }

        // 统一点击事件处理
        if (hasGifts || hasChargeGifts) {
            // 游戏礼包Tab点击
            if (hasGifts) {
                giftTab.setOnClickListener(new MultiActionClickListener(13, this));
            }

            // 充值礼包Tab点击
            if (hasChargeGifts) {
                chargeTab.setOnClickListener(new ActivityClickListener(9, this));
            }

            // 双Tab时的滚动监听
            if (hasGifts && hasChargeGifts) {
                // With both groups, no tab is selected in onCreate. Only a scroll listener is
                // added, and only when the layout manager is linear.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    recyclerView.addOnScrollListener(new ScrollListener(this, manager));
                }
            } else if (hasGifts) {
                // 仅有礼包时默认选中
                selectTab(0);
            } else {
                // 仅有充值礼包时默认选中
                selectTab(1);
            }
        }
    }

    /**
     * Type 0 selects the game gift tab and 1 the recharge tab, clearing the other. The isSelected
     * check skips a tab already chosen, and any other value changes nothing.
     */
    public final void selectTab(int type){
        switch (type) {
            case 0:
                if (!giftTab.isSelected()) {
                    giftTab.setSelected(true);
                    chargeTab.setSelected(false);
                }
                break;
            case 1:
                if (!chargeTab.isSelected()) {
                    giftTab.setSelected(false);
                    chargeTab.setSelected(true);
                }
                break;
        }
    }

    /**
     * The target is the group's title row. It is 0 for game gifts. For recharge gifts it is
     * gifts.size() + 1 when game gifts exist, else 0 because the recharge title is then first;
     * with 3 game gifts it is 4.
     */
    public final void scrollToGroup(int type) {
        int targetPosition = 0;//游戏礼包
        if (type == 1 && CommonUtil2.hasElements(gifts)) targetPosition = gifts.size() + 1;
        // 获取列表管理器和可见位置
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        final LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
        final int firstVisible = linearManager.findFirstVisibleItemPosition();
        final int lastVisible = linearManager.findLastVisibleItemPosition();

        // 分三种情况处理
        if (targetPosition <= firstVisible) {
            // 目标在可视区顶部上方 -> 直接平滑滚动
            recyclerView.smoothScrollToPosition(targetPosition);
        } else if (targetPosition <= lastVisible) {
            // 目标在可视区内 -> 按目标项顶部偏移滚动
            int offsetFromTop = targetPosition - firstVisible;
            // Children are laid out starting at firstVisible, so offset n is the nth child.
            // Scrolling by its top moves the title to the list's top edge; with firstVisible 2 and
            // target 4 that is child 2.
            View targetView = recyclerView.getChildAt(offsetFromTop);
            int top = targetView.getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            // 目标在可视区下方 -> 先滚动到目标位置，等待布局完成
            recyclerView.smoothScrollToPosition(targetPosition);
            // A smooth scroll to a row below the viewport stops once the row appears at the bottom
            // edge, so the position is kept for a second pass.
            pendingScrollPos = targetPosition; // 记录需要二次精确定位的位置
        }
    }

    /**
     * 设置裁剪文字（超过两行时截断，并在末尾追加可点击的“查看更多”）
     */
    public static void setTruncatedText(Context context, final TextView tv, CharSequence content) {
        // Width 0 means the view has not been measured yet. The call reposts itself to run after
        // layout and repeats while the width stays 0.
        int width = tv.getMeasuredWidth();
        if (width == 0) { // 尚未完成测量，等布局后再处理
            tv.post(() -> setTruncatedText(context, tv, content));
            return;
        }
        @SuppressWarnings("deprecation")
        StaticLayout layout = new StaticLayout(content, tv.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        if (layout.getLineCount() > 2) {
            // getLineEnd(1) is the character offset where the second line ends. If it is 40,
            // characters 0 to 34 are kept and the show-more text is appended.
            int lineEnd = layout.getLineEnd(1);
            String showMore = context.getResources().getString(R.string.check_more_game);
            String truncated = content.subSequence(0, lineEnd - 5) + showMore;// 在第二行末尾给“查看更多”让出位置
            SpannableString span = new SpannableString(truncated);
            int start = span.length() - 4;
            int end = span.length();
            // Only the last 4 characters carry the span, which is built with the full content.
            // LinkMovementMethod routes touches on the text to its clickable spans.
            span.setSpan(new AgreementSpan(content), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv.setText(span);
            tv.setMovementMethod(new LinkMovementMethod());
        } else {
            tv.setText(content);
        }
    }

    @Override
    public final void onGrab(GiftListTO gift, int pos) {
        if (null != listener) listener.onGrab(gift, pos);
    }

    /**
     * Binds game gift rows (view type 0). Colors are resolved once in the constructor and reused
     * on every bind.
     */
    public static final class GiftItemProvider extends ItemProvider {

        public final Context context;
        public final int grayColor;
        public final int primaryColor;
        public final int tipsColor;
        public final int secondColor;
        public final int accentColor;
        public final int whiteColor;
        public final GiftGrabListener listener;

        public GiftItemProvider(Context context, GiftGrabListener listener) {
            this.context = context;
            this.grayColor = context.getResources().getColor(R.color.textInputTips);
            this.primaryColor = context.getResources().getColor(R.color.textPrimary);
            this.tipsColor = context.getResources().getColor(R.color.colorTips);
            this.secondColor = context.getResources().getColor(R.color.textSecond);
            this.accentColor = context.getResources().getColor(R.color.colorAccent);
            this.whiteColor = context.getResources().getColor(R.color.white);
            this.listener = listener;
        }

        /**
         * view的类型
         */
        @Override
        public final int getItemViewType() {
            return 0;
        }

        /**
         * layout资源id
         */
        @Override
        public final int getLayoutId() {
            return R.layout.item_game_gift;
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, @NonNull MultiItemEntity item) {
            GiftItem data = (GiftItem) item;
            TextView name = helper.getView(R.id.tv_gift_name);
            TextView cnt = helper.getView(R.id.tv_gift_count);
            TextView get = helper.getView(R.id.tv_receive_gift);
            TextView content = helper.getView(R.id.tv_gift_content);
            TextView timeLimit = helper.getView(R.id.tv_gift_time_limit);

            GiftListTO gift = data.gift;
            name.setText(gift.getItemName());
            // Example: 100 in stock and 40 sold shows 60 remaining.
            int countLeft = gift.getStocks() - gift.getSaleCnt();
            cnt.setText(String.format("剩余%d", countLeft));
            // Html.fromHtml parses the description, and joining it to the prefix gives a plain
            // String for setTruncatedText.
            String textContent = "奖励内容：" + Html.fromHtml(gift.getDescription());
            setTruncatedText(context, content, textContent);
            timeLimit.setText(String.format("有效期：%s", gift.getItemExpireDate()));

            // A new listener on each bind carries this row's gift and holder, so a recycled view
            // never acts on the gift it showed before.
            get.setOnClickListener(new GiftReceiveClickListener(this, gift, helper));

            // Only status "OBTAIN" gets the claimable styling. Both branches set every color,
            // background and label, so a recycled view keeps no styling from its previous gift.
            if ("OBTAIN".equals(gift.getStatus())) {
                // 可领取态
                name.setTextColor(primaryColor);
                cnt.setTextColor(tipsColor);
                cnt.setBackgroundResource(R.drawable.bg_gift_count);
                get.setTextColor(whiteColor);
                get.setBackgroundResource(R.drawable.bg_discount_list);
                get.setText(context.getResources().getString(R.string.receive_gift));
                content.setTextColor(secondColor);
                timeLimit.setTextColor(secondColor);
            } else {
                // 不可领取态
                name.setTextColor(grayColor);
                cnt.setTextColor(grayColor);
                cnt.setBackgroundResource(R.drawable.bg_gift_count_gray);
                get.setTextColor(accentColor);
                get.setBackgroundResource(R.drawable.bg_btn_blue_light);
                get.setText(context.getResources().getString(R.string.look_gift));
                content.setTextColor(grayColor);
                timeLimit.setTextColor(grayColor);
            }
        }
    }

    /**
     * Binds recharge gift rows (view type 1) into the same layout as game gifts. It hides the
     * remaining count, and the button shows a fixed auto-grant label with no click listener set
     * here.
     */
    public static final class ChargeGiftItemProvider extends ItemProvider {

        public final Context context;
        public final int whiteColor;
        public final String autoGrantText;

        public ChargeGiftItemProvider(Context context) {
            this.context = context;
            this.whiteColor = context.getResources().getColor(R.color.white);
            this.autoGrantText = context.getString(R.string.charge_gift_auto_grant);
        }

        @Override
        public final int getItemViewType() {
            return 1;
        }

        @Override
        public final int getLayoutId() {
            return R.layout.item_game_gift;
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, @NonNull MultiItemEntity item) {
            GiftItem data = (GiftItem) item;
            TextView name = helper.getView(R.id.tv_gift_name);
            TextView cnt = helper.getView(R.id.tv_gift_count);
            TextView get = helper.getView(R.id.tv_receive_gift);
            TextView content = helper.getView(R.id.tv_gift_content);
            TextView timeLimit = helper.getView(R.id.tv_gift_time_limit);

            ChargeGiftTo chargeGift = data.chargeGift;
            name.setText(chargeGift.getGiftName());
            // INVISIBLE keeps the count's space, so the row lays out like a game gift row.
            cnt.setVisibility(View.INVISIBLE);
            String textContent = "奖励内容：" + Html.fromHtml(chargeGift.getGiftContent());
            setTruncatedText(context, content, textContent);
            String startDate = CommonUtil2.formatDate(chargeGift.getStartDate(), "yyyy.MM.dd");
            String endDate = CommonUtil2.formatDate(chargeGift.getEndDate(), "yyyy.MM.dd");
            // The range reads start, '-', end, each formatted as yyyy.MM.dd.
            timeLimit.setText(String.format("有效期：%s", startDate + '-' + endDate));

            get.setBackgroundResource(R.drawable.charge_gift_bg);
            get.setText(autoGrantText);
            get.setTextColor(whiteColor);
        }
    }

    /**
     * Binds the group title rows (view type 2) with the title text set in onCreate.
     */
    public static final class CategoryTitleProvider extends ItemProvider {

        public CategoryTitleProvider(int type) {

        }

        /**
         * view的类型
         */
        @Override
        public final int getItemViewType() {
            return 2;
        }

        /**
         * layout资源id
         */
        @Override
        public final int getLayoutId() {
            return R.layout.item_category_title;
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, @NonNull MultiItemEntity item) {
            GiftItem data = (GiftItem) item;
            TextView name = helper.getView(R.id.item_category_title_name);
            name.setText(data.title);
        }
    }

    /**
     * Each row sets exactly one of gift, chargeGift and title, matching itemType 0, 1 or 2, and
     * each provider reads only its own field.
     */
    public static final class GiftItem implements MultiItemEntity {
        public final int itemType;
        public final GiftListTO gift;
        public final ChargeGiftTo chargeGift;
        public final String title;

        public GiftItem(int type, GiftListTO gift, ChargeGiftTo chargeGift, String title) {
            this.itemType = type;
            this.gift = gift;
            this.chargeGift = chargeGift;
            this.title = title;
        }

        @Override
        public final int getItemType() {
            return itemType;
        }
    }
}

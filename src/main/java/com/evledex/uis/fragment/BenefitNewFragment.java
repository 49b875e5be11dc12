/*
 * Builds a benefits screen in two network stages: first the task list, then the coupon list, each
 * rendered by inflating item layouts into fixed containers. getTaskData starts the chain when the
 * view is created and on pull-to-refresh. Its callbacks call loadVoucherData whether the tasks
 * succeed or fail, so the progress bar and refresh spinner are cleared only by the coupon
 * callbacks. Coupons are sorted into a specific-game group, a part-game group and an all-game
 * group, and handleLayout then adds expand toggles to long groups. Claiming a coupon reloads the
 * coupon list, and the last coupon response stays in a field so the game list dialog can index
 * into it.
 */
package com.evledex.uis.fragment;

import android.app.Activity;
import android.graphics.Color;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evledex.R;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.AllVoucherTo;
import com.evledex.tos.DiscountTO;
import com.evledex.tos.GameCouponTO;
import com.evledex.tos.GameTO;
import com.evledex.tos.GameTaskTo;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.widget.PartGameListDialog;
import com.evledex.uis.widget.VocherReceiveTextView;
import com.evledex.util.DialogHelper;
import com.evledex.util.IntentHelper;
import com.evledex.util.ScreenUtil;
import com.evledex.util.TimeUtil;
import com.evledex.util.UiUtil;
import com.evledex.util.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class BenefitNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Group kinds passed to loadItem; only RECEIVE_TYPE_SPECIFIC_GAME is compared with
   * AllVoucherTo.getType(), and every other type goes through the part/all split.
   */
  private static final int RECEIVE_TYPE_SPECIFIC_GAME = 1;
  private static final int RECEIVE_TYPE_PART_GAME = 2;
  private static final int RECEIVE_TYPE_ALL_GAME = 3;
  private SwipeRefreshLayout refreshLayout;
  private FrameLayout qsContainer;
  private LinearLayout dailyTaskTitleContainer;
  private LinearLayout dailyTaskContainer;
  private TextView gameTaskTitle;
  private LinearLayout gameTaskContainer;
  private LinearLayout specificGroupGameVoucherContainer;
  private LinearLayout partGroupGameVoucherContainer;
  private LinearLayout allGroupGameVoucherContainer;
  private LinearLayout dataContainer;
  private ProgressBar progressBar;
  private TextView voucherEmpty;
  /**
   * Last coupon response; showPartGameDialog reads it by the index captured when a group was
   * built, and it stays in step with the views because both are replaced in the same onNext.
   */
  private List<AllVoucherTo> allVoucherToList;
  /**
   * Scratch lists reused for every voucher: each voucher's branch clears them first and loadItem
   * consumes them right away, so nothing carries over between vouchers.
   */
  private List<GameCouponTO> specificGameList = new ArrayList<>();
  private List<GameCouponTO> allGameList = new ArrayList<>();
  private List<GameCouponTO> partGameList = new ArrayList<>();

  @Override
  public void viewCreated(View view) {
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_benefit);
    qsContainer = (FrameLayout) findViewById(R.id.fl_qs_container);
    dailyTaskTitleContainer = (LinearLayout) findViewById(R.id.ll_daily_task_title_container);
    dailyTaskContainer = (LinearLayout) findViewById(R.id.ll_daily_task_container);
    gameTaskTitle = (TextView) findViewById(R.id.tv_game_task_title);
    gameTaskContainer = (LinearLayout) findViewById(R.id.ll_game_task_container);
    specificGroupGameVoucherContainer
        = (LinearLayout) findViewById(R.id.ll_group_specific_game_voucher_container);
    partGroupGameVoucherContainer
        = (LinearLayout) findViewById(R.id.ll_group_part_game_voucher_container);
    allGroupGameVoucherContainer
        = (LinearLayout) findViewById(R.id.ll_gourp_all_game_voucher_container);
    dataContainer = (LinearLayout) findViewById(R.id.ll_data_container);
    voucherEmpty = (TextView) findViewById(R.id.tv_voucher_empty);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);

    // Pull-to-refresh reruns the whole task-then-coupon chain through onRefresh.
    refreshLayout.setOnRefreshListener(this);
    qsContainer.setOnClickListener(v -> IntentHelper.toQs(getContext()));
    getTaskData();
  }

  private void getTaskData() {
    // Stays visible until a loadVoucherData callback hides it; the task callbacks never hide it
    // themselves.
    progressBar.setVisibility(View.VISIBLE);
    dataContainer.setVisibility(View.GONE);
    SygNetService.benefitTasks(new BaseObserver<ResponseTO<List<GameTaskTo>>>(this) {

      @Override
      public void onNext(ResponseTO<List<GameTaskTo>> responseTO) {
        // Called first and regardless of the task result, so the coupons load and the loading
        // state ends even when the task request fails or returns null data.
        loadVoucherData();
        if (responseTO != null && responseTO.success()) {
          List<GameTaskTo> gameTaskList = responseTO.getData();
          if (gameTaskList == null)
            return;
          List<GameTaskTo> dailyTaskList = new ArrayList<>();
          List<GameTaskTo> gtList = new ArrayList<>();
          for (int i = 0; i < gameTaskList.size(); i++) {
            GameTaskTo gameTaskTo = gameTaskList.get(i);
            // Any type other than DAILY_MISSION goes to the game task group.
            if (gameTaskTo.getType().equals("DAILY_MISSION")) {
              dailyTaskList.add(gameTaskTo);
            } else {
              gtList.add(gameTaskTo);
            }
          }
          // Old rows are cleared first so a refresh replaces the task rows instead of appending to
          // them.
          dailyTaskContainer.removeAllViews();
          gameTaskContainer.removeAllViews();
          if (dailyTaskList.size() > 0) {
            dailyTaskTitleContainer.setVisibility(View.VISIBLE);
            dailyTaskContainer.setVisibility(View.VISIBLE);
            // This label is also the routing key in loadTaskData and the value passed on to the
            // task list screen, so the two literals must match.
            loadTaskData(dailyTaskList, "每日任务");
          } else {
            dailyTaskTitleContainer.setVisibility(View.GONE);
            dailyTaskContainer.setVisibility(View.GONE);
          }
          if (gtList.size() > 0) {
            gameTaskTitle.setVisibility(View.VISIBLE);
            gameTaskContainer.setVisibility(View.VISIBLE);
            loadTaskData(gtList, "游戏任务");
          } else {
            gameTaskTitle.setVisibility(View.GONE);
            gameTaskContainer.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        loadVoucherData();
      }
    });
  }

  /**
   * Inflates one item_game_task row per task and appends it to the container chosen by groupType:
   * exactly 每日任务 selects the daily container, and any other label selects the game container. A
   * task without ResInfo keeps the layout's default icon and name, and its row ignores clicks.
   */
  private void loadTaskData(List<GameTaskTo> gameTaskList, String groupType) {
    for (GameTaskTo gt : gameTaskList) {
      LayoutInflater inflater = LayoutInflater.from(getActivity());
      View itemView = inflater.inflate(R.layout.item_game_task, null, false);
      ImageView ivIcon = (ImageView) itemView.findViewById(R.id.igt_iv_icon);
      TextView gameName = (TextView) itemView.findViewById(R.id.igt_tv_game_name);
      TextView taskType = (TextView) itemView.findViewById(R.id.igt_tv_task_type);
      TextView taskDesc = (TextView) itemView.findViewById(R.id.igt_tv_des);

      GameTaskTo.ResInfo resInfo = gt.getResInfo();
      if (resInfo != null) {
        GlideUtil.loadIcon(getActivity(), ivIcon, resInfo.getIconUrl());
        gameName.setText(resInfo.getName());
      }
      taskType.setText(gt.getMissionTypeDesc());
      // getTotalAmount is rendered as HTML markup, not as plain text.
      taskDesc.setText(Html.fromHtml(gt.getTotalAmount()));
      itemView.setOnClickListener(v -> {
        // Checked at click time because the task list screen is opened with the ResInfo.
        if (gt.getResInfo() == null)
          return;
        IntentHelper.taskList(getActivity(), gt.getId(), groupType, gt.getResInfo());
      });
      if (groupType.equals("每日任务")) {
        dailyTaskContainer.addView(itemView);
      } else {
        gameTaskContainer.addView(itemView);
      }
    }
  }

  /**
   * Fetches the coupons. Both callbacks stop the refresh spinner, close the loading dialog and
   * hide the progress bar, which makes this the completion step for getTaskData and for a
   * successful claim. On error, dataContainer's visibility is left as it was.
   */
  private void loadVoucherData() {
    // 获取新版优惠券
    SygNetService.benefitNewCoupon(new BaseObserver<ResponseTO<List<AllVoucherTo>>>(this) {
      @Override
      public void onNext(ResponseTO<List<AllVoucherTo>> responseTO) {
        refreshLayout.setRefreshing(false);
        DialogHelper.dismissLoadingDialog();
        progressBar.setVisibility(View.GONE);
        // The data area is shown even when the response is unsuccessful, and the previous coupon
        // views then remain in place.
        dataContainer.setVisibility(View.VISIBLE);
        if (responseTO != null && responseTO.success()) {
          allVoucherToList = responseTO.getData();
          // For a null or empty list, show the empty text, hide all three groups and skip the
          // rebuild.
          if (allVoucherToList == null || allVoucherToList.size() == 0) {
            voucherEmpty.setVisibility(View.VISIBLE);
            specificGroupGameVoucherContainer.setVisibility(View.GONE);
            partGroupGameVoucherContainer.setVisibility(View.GONE);
            allGroupGameVoucherContainer.setVisibility(View.GONE);
            return;
          }
          voucherEmpty.setVisibility(View.GONE);
          // Order matters: handleLayout decides by child counts, so the coupon items must already
          // be added.
          loadLayoutForVoucherData(allVoucherToList);
          handleLayout(specificGroupGameVoucherContainer);
          handleLayout(partGroupGameVoucherContainer);
          handleLayout(allGroupGameVoucherContainer);
        }
      }

      @Override
      public void onError(Throwable e) {
        refreshLayout.setRefreshing(false);
        DialogHelper.dismissLoadingDialog();
        progressBar.setVisibility(View.GONE);
      }
    });
  }

  /**
   * For each group view in layout whose item container holds more than two coupons, appends the
   * expand layout to that container and wires a toggle. inflate with a non-null root attaches the
   * layout as the container's last child, which is why the toggle loop stops before
   * getChildCount() - 1. The tag holds the expanded state and starts false, matching loadItem,
   * which hides every coupon after the second.
   */
  private void handleLayout(final ViewGroup layout) {
    for (int i = 0; i < layout.getChildCount(); i++) {
      View groupView = layout.getChildAt(i);
      final ViewGroup voucherItemContainer
          = (ViewGroup) groupView.findViewById(R.id.ll_game_voucher_item_container);
      if (voucherItemContainer != null && voucherItemContainer.getChildCount() > 2) {
        final View expandView = LayoutInflater.from(getContext())
            .inflate(R.layout.item_layout_expand, voucherItemContainer);
        expandView.setTag(false);
        expandView.setOnClickListener(v -> {
          boolean isExpand = (boolean) expandView.getTag();
          // Example: five coupons plus the expand row give six children; j runs from 0 to 4, and
          // indexes 2, 3 and 4 switch between GONE and VISIBLE, so the first two coupons always
          // stay visible.
          for (int j = 0; j < voucherItemContainer.getChildCount() - 1; j++) {
            if (j > 1) {
              voucherItemContainer.getChildAt(j).setVisibility(isExpand ? View.GONE : View.VISIBLE);
            }
          }
          expandView.setTag(!isExpand);
          TextView tvMore = (TextView) v.findViewById(R.id.ile_tv_more);
          // The label names the action of the next click: "more" after collapsing, "close" after
          // expanding.
          tvMore.setText(isExpand ? R.string.coupon_more : R.string.coupon_close);
        });
      }
    }
  }

  /**
   * Rebuilds all three groups from scratch. A type-1 voucher gets its own group view with game
   * icon, name and discount subtitle, and its title opens the game detail. Any other type splits
   * its store list: coupons with no valid games go to the all-game group and the rest to the
   * part-game group, and each non-empty part yields one group view titled with the voucher's
   * title. This method only makes containers visible; hiding happens in the empty branch of
   * loadVoucherData.
   */
  private void loadLayoutForVoucherData(List<AllVoucherTo> allVoucherToList) {

    specificGroupGameVoucherContainer.removeAllViews();
    partGroupGameVoucherContainer.removeAllViews();
    allGroupGameVoucherContainer.removeAllViews();
    for (int i = 0; i < allVoucherToList.size(); i++) {
      AllVoucherTo allVoucher = allVoucherToList.get(i);
      if (allVoucher.getType()
          == RECEIVE_TYPE_SPECIFIC_GAME) {//指定游戏可使用，allVoucher.getType()==1
        specificGameList.clear();
        View parentView
            = LayoutInflater.from(getContext()).inflate(R.layout.voucher_group_layout, null, false);
        ImageView voucherGameIcon = (ImageView) parentView.findViewById(R.id.iv_voucher_game_icon);
        TextView voucherGameName = (TextView) parentView.findViewById(R.id.tv_voucher_game_name);
        TextView voucherSubDesc = (TextView) parentView.findViewById(R.id.tv_voucher_sub_desc);
        LinearLayout itemContainer
            = (LinearLayout) parentView.findViewById(R.id.ll_game_voucher_item_container);
        View includeTitle = parentView.findViewById(R.id.ll_game_title_container);

        includeTitle.setOnClickListener(v -> {
          IntentHelper.toGameDetail(getActivity(), allVoucher.getAppId());
        });
        GlideUtil.loadIcon(getActivity(), voucherGameIcon, allVoucher.getAppIcon());
        voucherGameName.setText(allVoucher.getAppName());
        voucherSubDesc.setTextColor(Color.parseColor("#508FFF"));
        voucherSubDesc.setBackground(
            getResources().getDrawable(R.drawable.bg_white_rounded_rectangle));
        DiscountTO discount = allVoucher.getDiscountTO();
        // Without discount info, the subtitle falls back to a string resource.
        if (discount != null) {
          voucherSubDesc.setText(
              UiUtil.getDetailDiscount(discount.getFirstDiscount(), discount.getDiscount()));
        } else {
          voucherSubDesc.setText(R.string.tenz);
        }
        if (allVoucher.getStoreList() != null) {
          specificGameList.addAll(allVoucher.getStoreList());
        }
        specificGroupGameVoucherContainer.setVisibility(View.VISIBLE);
        specificGroupGameVoucherContainer.addView(parentView);
        loadItem(specificGameList, RECEIVE_TYPE_SPECIFIC_GAME, itemContainer);
      } else {//allVoucher.getType()==2或3，不指定游戏
        partGameList.clear();
        allGameList.clear();
        List<GameCouponTO> storeList = allVoucher.getStoreList();
        if (storeList != null) {
          for (int j = 0; j < storeList.size(); j++) {
            GameCouponTO gameCouponTO = storeList.get(j);
            List<GameTO> validResList = gameCouponTO.getValidResList();
            // A coupon with a null or empty valid game list counts as usable on every game.
            if (validResList == null || validResList.size() == 0) {
              allGameList.add(gameCouponTO);
              continue;
            }
            partGameList.add(gameCouponTO);
          }

          if (partGameList.size() != 0) {//部分游戏可用
            partGroupGameVoucherContainer.setVisibility(View.VISIBLE);
            View parentView = LayoutInflater.from(getContext())
                .inflate(R.layout.voucher_group_layout, null, false);
            ImageView voucherGameIcon = (ImageView) parentView.findViewById(R.id.iv_voucher_game_icon);
            TextView voucherGameName = (TextView) parentView.findViewById(R.id.tv_voucher_game_name);
            TextView voucherSubDesc = (TextView) parentView.findViewById(R.id.tv_voucher_sub_desc);
            LinearLayout itemContainer
                = (LinearLayout) parentView.findViewById(R.id.ll_game_voucher_item_container);

            voucherGameIcon.setVisibility(View.GONE);
            voucherGameName.setText(allVoucher.getTitle());
            voucherSubDesc.setText("查看适用游戏");
            voucherSubDesc.setTextColor(Color.parseColor("#508FFF"));
            voucherSubDesc.setBackground(
                getResources().getDrawable(R.drawable.bg_white_rounded_rectangle));
            // Copied into a final local so the lambda captures this voucher's position in
            // allVoucherToList.
            final int voucherIndex = i;
            voucherSubDesc.setOnClickListener(v -> {
              // Asks for store entry 0 of the voucher's full store list, not of partGameList.
              showPartGameDialog(getActivity(), voucherIndex, 0);
            });

            partGroupGameVoucherContainer.addView(parentView);

            loadItem(partGameList, RECEIVE_TYPE_PART_GAME, itemContainer);
          }
          if (allGameList.size() != 0) {//全平台游戏通用
            allGroupGameVoucherContainer.setVisibility(View.VISIBLE);
            View parentView = LayoutInflater.from(getContext())
                .inflate(R.layout.voucher_group_layout, null, false);
            ImageView voucherGameIcon = (ImageView) parentView.findViewById(R.id.iv_voucher_game_icon);
            TextView voucherGameName = (TextView) parentView.findViewById(R.id.tv_voucher_game_name);
            TextView voucherSubDesc = (TextView) parentView.findViewById(R.id.tv_voucher_sub_desc);
            LinearLayout itemContainer
                = (LinearLayout) parentView.findViewById(R.id.ll_game_voucher_item_container);

            voucherGameIcon.setVisibility(View.GONE);
            voucherGameName.setText(allVoucher.getTitle());
            voucherSubDesc.setText("全平台游戏通用");
            voucherSubDesc.setTextColor(0xffffffff);

            allGroupGameVoucherContainer.addView(parentView);

            loadItem(allGameList, RECEIVE_TYPE_ALL_GAME, itemContainer);
          }
        }
      }
    }
  }

  /**
   * Inflates one coupon card per entry and appends it to itemContainer, hiding the cards after the
   * second so handleLayout can add the expand toggle. The card state is chosen in this order:
   * auto-granted, then expired and unclaimed, then claimed, then claimable. Only claimable cards
   * get a click, which claims the coupon by its base id.
   */
  private void loadItem(List<GameCouponTO> gameCouponTOList, int receiveType,
      LinearLayout itemContainer) {
    if (gameCouponTOList == null)
      return;
    for (int j = 0; j < gameCouponTOList.size(); j++) {
      final GameCouponTO gameCouponTO = gameCouponTOList.get(j);
      View itemview
          = LayoutInflater.from(getActivity()).inflate(R.layout.item_voucher_layout, null, false);
      ImageView vocherBgImg = (ImageView) itemview.findViewById(R.id.item_vocher_bg_image);
      TextView vocherMoney = (TextView) itemview.findViewById(R.id.item_vocher_moeny);
      TextView vocherValidTime = (TextView) itemview.findViewById(R.id.item_vocher_valid_time);
      VocherReceiveTextView vocherReceive
          = (VocherReceiveTextView) itemview.findViewById(R.id.item_vocher_receive);
      /**
       *       status:
       1 已领取
       2 优惠券使用期限结束
       0 未领取启用可领取状态
       3 自动到账
       */
      if (gameCouponTO.isAutoGet()) {//代金券自动到账
        vocherReceive.setStatus(3);
        vocherValidTime.setVisibility(View.GONE);
        vocherMoney.setText(
            modifyVocherMoneyStyle(gameCouponTO.getAmount(), gameCouponTO.getLimitAmount(), false));
      } else {//需要领取代金券
        // The default validity text is the start-to-end date range.
        String limitTimeDesc =
            TimeUtil.getTime(gameCouponTO.getValidityStartTime(), "yyyy.MM.dd") + " - " + TimeUtil
                .getTime(gameCouponTO.getValidityEndTime(), "yyyy.MM.dd");
        // An unclaimed coupon with timeType 2 shows a day count instead of dates.
        if (!gameCouponTO.isReceiveStatus() && gameCouponTO.getTimeType() == 2) {
          limitTimeDesc =
              getResources().getString(R.string.get_valid_day, gameCouponTO.getDays()) + "";
        }
        vocherValidTime.setVisibility(View.VISIBLE);
        vocherValidTime.setText(limitTimeDesc);
        // A coupon counts as expired only when timeType is 1, its end time has passed and it was
        // not claimed; a claimed coupon past its end time still uses the enabled style.
        if (gameCouponTO.getTimeType() == 1
            && System.currentTimeMillis() > gameCouponTO.getValidityEndTime()
            && !gameCouponTO.isReceiveStatus()) {
          vocherBgImg.setBackground(
              getResources().getDrawable(R.drawable.item_vocher_disable));
          vocherReceive.setStatus(2);
          vocherMoney.setText(modifyVocherMoneyStyle(gameCouponTO.getAmount(),
              gameCouponTO.getLimitAmount(), true));
        } else {
          vocherMoney.setText(modifyVocherMoneyStyle(gameCouponTO.getAmount(),
              gameCouponTO.getLimitAmount(), false));
          vocherBgImg.setBackground(
              getResources().getDrawable(R.drawable.item_vocher_enable));
          if (gameCouponTO.isReceiveStatus()) {
            vocherReceive.setStatus(1);
          } else {
            vocherReceive.setStatus(0);
            vocherReceive.setOnClickListener(v -> {
              bindCoupon(gameCouponTO.getBaseId() + "");
            });
          }
        }
      }
      itemContainer.addView(itemview);
      // The check runs after addView, so the first two cards stay visible and every later card
      // starts hidden.
      if (itemContainer.getChildCount() > 2) {
        UiUtil.gone(itemview);
      }
    }
  }

  /**
   * Builds the price line: for example, amount 10.0 and limit 100.0 give "￥ 10.0 满100.0可用", since
   * float concatenation keeps the ".0". indexOf finds the amount at index 2 with length 4, right
   * after the two-character "￥ " prefix, and that range is enlarged to 22sp. When isReceive is
   * true (the expired case passes true), the whole line turns gray; otherwise the ￥ sign and the
   * amount take the accent color.
   */
  private SpannableString modifyVocherMoneyStyle(float amount, float limitAmount,
      boolean isReceive) {
    String money = "￥ " + amount + " 满" + limitAmount + "可用";
    SpannableString spanMoney = new SpannableString(money);
    int colorRed = getResources().getColor(R.color.colorAccent);
    int grayColor = getResources().getColor(R.color.textSecond);
    int index = money.indexOf(String.valueOf(amount));
    int len = String.valueOf(amount).length();

    if (isReceive) {
      spanMoney.setSpan(new ForegroundColorSpan(grayColor), 0, money.length(),
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    } else {
      // The range 0 to 1 covers only the ￥ sign.
      spanMoney.setSpan(new ForegroundColorSpan(colorRed), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      spanMoney.setSpan(new ForegroundColorSpan(colorRed), index, index + len,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
    spanMoney.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(22.0F)), index, index + len,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return spanMoney;
  }

  /**
   * Claims a coupon and reloads the coupon list on success. The loading dialog shown here is
   * closed by loadVoucherData's callbacks after a success, or right here after a failure.
   */
  private void bindCoupon(String baseId) {
    DialogHelper.showLoadingDialog(null, "领取中");
    SygNetService.bindVoucher(baseId, new BaseObserver<ResponseTO>(this) {
      @Override
      public void onNext(ResponseTO responseTO) {
        if (responseTO.success()) {
          loadVoucherData();
        } else {
          DialogHelper.dismissLoadingDialog();
          UiUtil.toast(responseTO.getMsg());
        }
      }

      @Override
      public void onError(Throwable e) {
        DialogHelper.dismissLoadingDialog();
        UiUtil.toast("领取失败");
      }
    });
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fr_benfit_new;
  }

  /**
   * Finds the voucher by its captured index and, only for type 2, the coupon at storeListIndex.
   * Returns without a dialog when the voucher list is empty or no valid games are found.
   */
  private void showPartGameDialog(Activity activity, int allVoucherToListIndex, int storeListIndex) {
    List<GameTO> validResList = new ArrayList<>();
    if (allVoucherToList.size() == 0)
      return;
    AllVoucherTo allVoucherTo = allVoucherToList.get(allVoucherToListIndex);
    if (allVoucherTo.getType() == 2) {
      GameCouponTO gameCouponTO = allVoucherTo.getStoreList().get(storeListIndex);
      validResList = gameCouponTO.getValidResList();
    }
    if (validResList == null || validResList.size() == 0)
      return;
    new PartGameListDialog(activity, validResList).show();
  }

  @Override
  public void onRefresh() {
    getTaskData();
  }
}

/*
 * Profile tab that shows the avatar, login name, three account figures (game balance, coin,
 * coupon), the user's games and an unread-message dot, and routes taps to other screens. It
 * registers with EventBus in viewCreated and unregisters in onDestroy, updating on login, logout,
 * phone binding and sticky Progress events. Each time it resumes while visible, refreshUserInfo
 * either loads the profile or, when logged out, shows the empty-games view. The getUserDetail
 * response fills the figures and the game area. That area, flMyGames, holds either an empty view
 * or a RecyclerView, tracked by myGameState, and after each change it is stretched toward the
 * bottom of the root.
 */
package com.evledex.uis.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.syg.R;
import com.evledex.tos.DiscountTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserDetailTo;
import com.evledex.tos.UserGameTo;
import com.evledex.uis.activities.FeedbackActivity;
import com.evledex.uis.activities.GiftListActivity;
import com.evledex.uis.activities.MsgCenterActivity;
import com.evledex.uis.activities.SettingActivity;
import com.evledex.uis.activities.UserInfoActivity;
import com.evledex.uis.adapters.MyGameAdapter;

import app.account.AccountManager;
import app.common.CommonUtil2;
import app.dialog.MessageDialog;
import app.dialog.QsPopupWindow;
import app.dialog.RoundOutlineProvider;
import app.event.AccountSession;
import com.evledex.tos.events.BindPhoneEvent;
import app.event.LogoutEvent;
import app.event.Progress;
import app.image.ImageLoader;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.sync.TrackerHub;
import app.util.AppUtil;
import app.util.MessageCountManager;
import app.util.Navigator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Keep
public class UserFragment extends BaseFragment {

  /**
   * Values for myGameState; its initial 0 means neither view has been added yet.
   */
  public static int STATE_EMPTY = 1;
  public static int STATE_GAMES = 2;
  /**
   * Static, so the last loaded game balance can be read without a reference to this fragment.
   */
  public static String gameBalanceMoney;
  private ImageView ivAvatar;
  private TextView tvName;
  private TextView tvUserGameBanlance;
  private TextView tvUserDcnCoin;
  private TextView tvUserCoupon;
  private FrameLayout flMyGames;
  // 当前游戏列表的显示状态
  private int myGameState;


  @Override
  public int getLayoutRes() {
    return R.layout.fr_user;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBindPhone(BindPhoneEvent event) {
    // 处理绑定手机号码成功刷新主界面中的手机号
    String phone = event.phone;
    // Only updates when the current login name matches CommonUtil2's pattern. In that case the
    // stored user's login string becomes the new phone and is saved before the name label changes.
    if (CommonUtil2.matchesPattern(AccountManager.getCurrentLoginName())) {
      AccountManager.currentUser.setLoginStr(phone);
      AccountManager.saveUser(AccountManager.currentUser);
      tvName.setText(phone);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guarded by isRegistered and wrapped in try/catch, so a missing registration or an EventBus
    // failure only prints a stack trace.
    try {
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogin(AccountSession e) {
    setUserInfo();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogout(LogoutEvent event) {
    // Resets the header and the three figures to the logged-out look; the game area is not touched
    // here.
    ivAvatar.setImageResource(R.drawable.ic_default_icon);
    tvName.setText(getString(R.string.login));
    // 清空余额、优惠券、代金券的显示
    tvUserGameBanlance.setText("0");
    tvUserCoupon.setText("0");
    tvUserDcnCoin.setText("0");
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onMsg(Progress progress) {
    // Being sticky, a Progress posted before registration is still delivered on register. Removing
    // it afterwards keeps a later registration from receiving the same event again.
    setDot(progress.percent);
    // 移除粘性事件
    EventBus.getDefault().removeStickyEvent(progress);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skips the network reload while the fragment is hidden.
    if (!isHidden()) {
      refreshUserInfo();
    }
  }

  @Override
  public void viewCreated(View view) {
    try {
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    //顶部留出状态栏高度的内边距
    View root = view.findViewById(R.id.fu_ll_content);
    root.setPadding(0, CommonUtil2.getStatusBarHeight(root.getContext()), 0, 0);
    ivAvatar = view.findViewById(R.id.fu_iv_user_avatar);
    tvName = view.findViewById(R.id.fu_tv_user_name);
    tvUserGameBanlance = view.findViewById(R.id.fu_tv_user_game_balance);
    tvUserDcnCoin = view.findViewById(R.id.fu_tv_user_dcn_coin);
    tvUserCoupon = view.findViewById(R.id.fu_tv_user_coupon);
    flMyGames = view.findViewById(R.id.fu_fl_my_games);
    final View ivAvatar = this.ivAvatar;
    RoundOutlineProvider outlineProvider = new RoundOutlineProvider();
    outlineProvider.radius = -1;
    ivAvatar.setOutlineProvider(outlineProvider);
    // Clipping to the outline is what applies the provider's shape to the avatar image.
    ivAvatar.setClipToOutline(true);
    initClick(view);
    // Seeds the dot from MessageCountManager's current count; later changes arrive through onMsg.
    setDot(MessageCountManager.unreadCount);
  }

  private void initClick(View view) {
    //登录或详细信息
    view.findViewById(R.id.fu_ll_user_info).setOnClickListener(this::onUserInfoClick);
    //余额管理
    view.findViewById(R.id.fu_ll_user_game_balance).setOnClickListener(this::onGameBalanceClick);
    view.findViewById(R.id.fu_ll_user_dcn_coin).setOnClickListener(this::onDcnCoinClick);
    //优惠券管理
    view.findViewById(R.id.fu_ll_user_coupon).setOnClickListener(this::onCouponClick);
    //设置页面点击
    view.findViewById(R.id.fu_iv_setting).setOnClickListener(this::onSettingClick);
    //充值记录页面
    view.findViewById(R.id.fu_ll_user_charge_list).setOnClickListener(this::onChargeListClick);
    //礼包页面点击
    view.findViewById(R.id.fu_ll_user_gift).setOnClickListener(this::onGiftClick);
    //帮助反馈页面点击
    view.findViewById(R.id.fu_ll_user_help).setOnClickListener(this::onHelpClick);
    view.findViewById(R.id.fu_iv_qs).setOnClickListener(this::showPup);
    //消息中心
    view.findViewById(R.id.fu_ll_user_msg).setOnClickListener(this::toMsg);
  }

  /**
   * The user info, gift, help and message entries open their page only when
   * Navigator.toLoginIfNeeded returns false.
   */
  private void onUserInfoClick(View v) { //登录或详细信息
    FragmentActivity activity = getActivity();
    if (!Navigator.toLoginIfNeeded(activity)) {
      //进入个人信息页面
      Intent intent = new Intent(activity, UserInfoActivity.class);
      AppUtil.startActivitySafely(activity, intent);
    }
  }

  private void onGameBalanceClick(View v) {
    // The three account entries share toUserAccount and differ only in the index: 0 for balance, 1
    // for coin, 2 for coupon.
    Navigator.toUserAccount(getActivity(), 0);
  }

  private void onDcnCoinClick(View v) {
    Navigator.toUserAccount(getActivity(), 1);

  }

  private void onCouponClick(View v) {
    Navigator.toUserAccount(getActivity(), 2);
  }

  private void onSettingClick(View v) {
    final FragmentActivity activity = getActivity();
    AppUtil.startActivitySafely(activity, new Intent(activity, SettingActivity.class));

  }

  private void onChargeListClick(View v) {//充值记录页面
    Navigator.toChargeRecord(getActivity());

  }

  private void onGiftClick(View v) {//跳转到礼包页面
    final FragmentActivity activity = getActivity();
    if (!Navigator.toLoginIfNeeded(activity)) {
      TrackerHub.notifyPersonalQuickEnterViewed("礼包");
      AppUtil.startActivitySafely(activity, new Intent(activity, GiftListActivity.class));
    }
  }

  private void onHelpClick(View v) {//跳到帮助反馈页面
    final FragmentActivity activity = getActivity();
    if (!Navigator.toLoginIfNeeded(activity)) {
      TrackerHub.notifyPersonalQuickEnterViewed("帮助反馈");
      AppUtil.startActivitySafely(activity, new Intent(activity, FeedbackActivity.class));
    }
  }

  private void setDot(int unRead) {
    // mRootView is set in onCreateView; before that there is no dot to update, so the call is
    // ignored.
    if (mRootView == null) {
      return;
    }
    findViewById(R.id.fu_view_dot).setVisibility(unRead > 0 ? View.VISIBLE : View.GONE);
  }

  private void setEmptyGames() {
    // When the empty view is already shown, nothing is rebuilt. Otherwise the height is first
    // reset to WRAP_CONTENT so stretchLayout measures the new content rather than an earlier
    // stretched height.
    if (myGameState == STATE_EMPTY) {
      return;
    }
    // 恢复游戏列表容器为原来的高度
    flMyGames.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

    myGameState = STATE_EMPTY;
    flMyGames.removeAllViews();
    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout
        .layout_user_game_empty, null);
    flMyGames.addView(emptyView);
    // Posted so it runs after the next layout pass, when the measured heights and getY reflect the
    // new content.
    flMyGames.post(this::stretchLayout);
  }

  private void setMyGames(final List<UserGameTo> gameList) {
    // A null or empty list both lead to the empty view.
    if (gameList == null || gameList.size() == 0) {
      setEmptyGames();
    } else {
      setMyGamesList(gameList);
    }
  }

  /**
   * Unlike setEmptyGames there is no state check, so each successful profile load builds a new
   * RecyclerView and adapter.
   */
  private void setMyGamesList(final List<UserGameTo> gameList) {
    // 恢复游戏列表容器为原来的高度
    flMyGames.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    myGameState = STATE_GAMES;
    flMyGames.removeAllViews();
    RecyclerView rv = new RecyclerView(getActivity());
    rv.setHasFixedSize(true);
    rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
        false));
    flMyGames.addView(rv);
    MyGameAdapter adapter = new MyGameAdapter(getContext(), gameList);
    rv.setAdapter(adapter);
    adapter.setOnItemChildClickListener((adapter1, view, position) -> {
      // position indexes gameList, the same list handed to the adapter.
      final UserGameTo userGameTo = gameList.get(position);
      switch (view.getId()) {
        case R.id.img_iv_game_icon://查看游戏详情
        case R.id.img_ll_root:
          Navigator.toGameDetail(getContext(), (int) userGameTo.getAppId());
          break;
        case R.id.img_tv_charge://充值（充值页面）
          DiscountTO discountTO = userGameTo.getDiscount();
          // Charging is blocked when a discount exists and its chargeStatus is anything other than
          // 1. The discount's own tip is shown, or the default tips string when that tip is empty.
          // A game without a discount goes straight to the recharge page.
          if (discountTO != null && discountTO.getChargeStatus() != 1) {
            String tips = TextUtils.isEmpty(discountTO.getStopChargeTip()) ? getResources().getString(R.string.default_recharge_tips_msg) : discountTO.getStopChargeTip();
            showChargeTips(tips);
          } else {
            Navigator.toRecharge(getContext(), userGameTo.makeGameTo());
          }
          break;
        default:
          break;
      }
    });
    // 根据游戏列表的高度,拉伸游戏列表容器的高度
    flMyGames.post(this::stretchLayout);
  }

  private void setUserInfo() {
    FragmentActivity activity = getActivity();
    // The avatar URL is used only for a current user with a positive mid; otherwise an empty
    // string is passed along with the default icon resource.
    ImageLoader.loadSizedImage(activity, ivAvatar, (AccountManager.currentUser != null &&
        AccountManager.currentUser.getMid() > 0) ? AccountManager.currentUser.getAvatar() : ""
        , R.drawable
            .ic_default_icon);
    tvName.setText(AccountManager.getCurrentLoginName());
    // The detail request fills the figures and the game area asynchronously.
    getUserDetailInfo();
  }

  /**
   * 显示充值提示
   */
  private void showChargeTips(String msg) {
    // Single-button dialog: no cancel text or listener, cancelable set to true, and the confirm
    // button only dismisses.
    Resources resources = getContext().getResources();
    Context context = getContext();
    String title = resources.getString(R.string.dialog_tips);
    String confirm = resources.getString(R.string.got_it);
    DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();
    MessageDialog tipsDialog = new MessageDialog(context);
    tipsDialog.title = title;
    tipsDialog.messageText = msg;
    tipsDialog.confirmText = confirm;
    tipsDialog.cancelText = null;
    tipsDialog.cancelable = true;
    tipsDialog.confirmListener = dismissListener;
    tipsDialog.cancelListener = null;
    tipsDialog.show();
  }

  private void showPup(View view) {
    QsPopupWindow popupWindow = new QsPopupWindow(getContext());
    popupWindow.showAsDropDown(view);
  }

  /**
   * 根据游戏列表的高度,拉伸游戏列表容器的高度
   */
  private void stretchLayout() {
    // The target bottom is the root's measured height minus 18dp. If the container ends above it,
    // the container grows by the gap. For example, a root of 1000px with 18dp = 54px gives 946; a
    // container at y 600 with height 200 ends at 800, so the new height is 946 - 800 + 200 = 346,
    // ending exactly at 946. A container already at or past the target is left as is.
    int rootBottom = ((FrameLayout) findViewById(R.id.fu_fl_root))
        .getMeasuredHeight() - CommonUtil2.dpToPx(18.0F);
    float recycleBottom = flMyGames.getMeasuredHeight() + flMyGames.getY();
    if (recycleBottom < rootBottom) {
      int newHeight = (int) (rootBottom - recycleBottom + flMyGames.getMeasuredHeight());
      ((LinearLayout.LayoutParams) flMyGames.getLayoutParams()).height = newHeight;
      // Needed for the changed height to take effect in the next layout.
      flMyGames.requestLayout();
    }
  }

  private void toMsg(View v) {//跳转到消息中心
    Context context = getContext();
    if (!Navigator.toLoginIfNeeded(context)) {
      TrackerHub.notifyPersonalQuickEnterViewed("消息中心");
      AppUtil.startActivitySafely(context, new Intent(context, MsgCenterActivity.class));
    }
  }

  private void getUserDetailInfo() {
    // Tagged with this fragment, the same object BaseFragment passes to RequestHelper.cancel when
    // its view is destroyed.
    ApiObserver baseObserver = new ApiObserver(this) {

      @Override
      public final void onError(Throwable e) {
        // A failed request shows the empty game view; the figures keep their current text.
        setEmptyGames();
      }

      @Override
      public final void onNext(Object o) {
        ResponseTO body = (ResponseTO) o;
        // An unsuccessful body or null data leaves the screen unchanged.
        if (body != null && body.success()) {
          UserDetailTo detailTO = (UserDetailTo) body.getData();
          if (detailTO != null) {
            tvUserGameBanlance.setText(detailTO.getGameMoney());//余额
            gameBalanceMoney = detailTO.getGameMoney();
            tvUserDcnCoin.setText(detailTO.getBalanceMoney());
            tvUserCoupon.setText(detailTO.getValidVoucher());//优惠券
            setMyGames(detailTO.getUserGames());
          }
        }
      }
    };
    RequestHelper.request(ApiClient
        .getServiceB().getUserDetail(10, 1), baseObserver);
  }

  /**
   * Logged in: avatar, name and details are reloaded. Logged out: only the game area is reset; the
   * name and figures are not touched here.
   */
  public void refreshUserInfo() {
    getActivity();
    if (AccountManager.loggedIn) {
      setUserInfo();
    } else {
      setEmptyGames();
    }
  }

  // Static forms of the click handlers above, for the listener classes that take the fragment.
  public static void onClick0(UserFragment f, View v) { f.onUserInfoClick(v); }

  public static void onClick1(UserFragment f, View v) { f.onGameBalanceClick(v); }

  public static void onClick2(UserFragment f, View v) { f.onDcnCoinClick(v); }

  public static void onClick3(UserFragment f, View v) { f.onCouponClick(v); }

  public static void handleClick(UserFragment f, View v) { f.onSettingClick(v); }

  public static void onClick5(UserFragment f, View v) { f.onChargeListClick(v); }

  public static void onClick6(UserFragment f, View v) { f.onGiftClick(v); }

  public static void onClick7(UserFragment f, View v) { f.onHelpClick(v); }

  public static void onPopupClick(UserFragment f, View v) { f.showPup(v); }

  public static void onMsgClick(UserFragment f, View v) { f.toMsg(v); }

  /**
   * Same behavior as the dismiss listener built in showChargeTips.
   */
  public static void onDismissTips(DialogInterface dialog, int which) { dialog.dismiss(); }
}

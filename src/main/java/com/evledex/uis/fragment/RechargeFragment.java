/*
 * Runs a recharge screen: the user picks a fixed amount or types one, may apply a happy-coin
 * balance, and gets a confirmation dialog for a bound game. viewCreated builds the amount grid and
 * calls loadRechargeInfo, which fills in the balance and a row of recently recharged games.
 * bindGame sets the discount rate on moneyAdapter and fetches the charge status and role info. The
 * adapter's selectedPosition and balanceRate and the balanceMoney string are shared state, read by
 * refreshHappyCoinText, onClick, showRechargeConfirm and formatDeduction. The fragment is
 * registered with EventBus while its view exists, and it reloads on login events.
 */
package com.evledex.uis.fragment;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.tos.DiscountTO;
import com.evledex.tos.GameDetailBargainTo;
import com.evledex.tos.GameTO;
import com.evledex.tos.RechargeInfoTO;
import com.evledex.tos.RechargeMoneyTO;
import com.evledex.tos.RechargeStatusTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.RechargeMoneyAdapter;
import com.evledex.uis.widget.CFlowLayout;

import app.account.AccountManager;
import app.common.CommonUtil2;
import app.dialog.AmountLimitDialog;
import app.dialog.ChangeAccountDialog;
import app.dialog.PayCheckDialog;
import app.dialog.TimeLimitTipsDialog;
import app.event.AccountSession;
import app.minigame.MiniGameHelper;
import app.net.ApiClient;
import app.net.ApiObserver;
import b5.AppHelper;
import app.net.RequestHelper;
import io.reactivex.Observable;
import app.util.Navigator;
import app.util.UiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeFragment extends BaseLoadingFragment implements
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    public static final int NO_SELECTION = 0;
    public TextView accountView;//充值账号，点击可切换
    public CheckBox happyCoinCheck;//是否使用快乐币抵扣
    /**
     * Created on the first tap of the account label and reused after that; its callback is
     * replaced on every tap.
     */
    public ChangeAccountDialog accountDialog;//切换账号

    public RecyclerView moneyRecycler;//金额列表
    /**
     * Filled with 100, 500, 1000 and 2000 in viewCreated; moneyAdapter.selectedPosition indexes
     * this list, and -1 means no fixed amount is chosen.
     */
    public ArrayList<RechargeMoneyTO> moneyList;//固定金额
    public RechargeMoneyAdapter moneyAdapter;
    public EditText customMoneyEdit;//自定义金额

    public TextView rechargeHistoryView; //充值记录，不为空时下面展示游戏列表
    public CFlowLayout gameFlowLayout;//游戏列表

    public GameTO game;//游戏信息
    /**
     * Kept with commas replaced by dots so Float.parseFloat and BigDecimal can read it; it is null
     * until the recharge info arrives.
     */
    public String balanceMoney;//快乐币余额
    /**
     * When non-null, it adds a game-info row to the confirmation dialog.
     */
    public String gameInfo;//游戏相关信息

    //true:快乐币抵扣功能已开启 false:已关闭
    public boolean happyCoinEnabled;

    //用户是否已在该游戏充值过
    public boolean appCharged;
    //首充金额超出限制
    public AmountLimitDialog firstLimitDialog;
    //首充时间限制
    public TimeLimitTipsDialog timeLimitDialog;

    @Override
    public final int getLayoutRes() {
        return R.layout.fr_recharge;
    }

    @Override
    public final void viewCreated(View parent) {
        // EventBus rejects a second registration of the same subscriber, so the check matters when
        // the view is created again; onDestroyView undoes it.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getArguments() != null) {
            // A game passed in the arguments under "data" binds the screen from the start and
            // keeps the recharge history hidden.
            game = getArguments().getParcelable("data");
        }

        accountView = findViewById(R.id.tv_account);
        happyCoinCheck = findViewById(R.id.cb_use_happy_coin);
        customMoneyEdit = findViewById(R.id.ed_custom_money);
        rechargeHistoryView = findViewById(R.id.tv_recharge_history);
        gameFlowLayout = findViewById(R.id.layout_flow);


        accountView.setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        customMoneyEdit.setOnFocusChangeListener(new RechargeFocusListener(this));
        customMoneyEdit.addTextChangedListener(new ZeroPrefixWatcher(this));

        moneyRecycler = findViewById(R.id.recycler_recharge_money);
        // The fixed amounts are laid out in two columns, so the four prices fill two rows.
        moneyRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        moneyRecycler.setHasFixedSize(true);
        moneyList = new ArrayList<>();
        moneyList.add(new RechargeMoneyTO(100));
        moneyList.add(new RechargeMoneyTO(500));
        moneyList.add(new RechargeMoneyTO(1000));
        moneyList.add(new RechargeMoneyTO(2000));
        moneyAdapter = new RechargeMoneyAdapter(getActivity(), moneyList);
        moneyAdapter.setOnItemClickListener(this);
        // A preset game starts with its regular discount as the rate; refreshHappyCoinText only
        // updates the text once balanceMoney has been loaded.
        if (game != null && game.getAppDiscountTO() != null) {
            moneyAdapter.setBalanceRate(game.getAppDiscountTO().getDiscount());
            refreshHappyCoinText();
        }
        moneyRecycler.setAdapter(moneyAdapter);

        //自定义金额输入框
        String hintText = SygApp.instance.getResources().getString(R.string.custom_recharge_tips);
        SpannableString spannableString = new SpannableString(hintText);
        // Everything from the full-width opening parenthesis to the end of the hint is drawn at
        // 12sp, so the bracketed note looks smaller than the main hint.
        int spStart = hintText.indexOf("（");
        spannableString.setSpan(new AbsoluteSizeSpan(CommonUtil2.spToPx(12F)), spStart, hintText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        customMoneyEdit.setHint(spannableString);

        // Requested on every view creation, so the balance and history are fresh each time the
        // view is built.
        loadRechargeInfo();
        if (AccountManager.currentUser != null) {
            accountView.setText(AccountManager.getCurrentLoginName());
        }
    }

    /**
     * 加载充值相关信息
     * 用户可用快乐币
     * 用户最近充值游戏
     */
    public final void loadRechargeInfo() {
        // Errors are ignored, so the balance, checkbox and game row stay as they were.
        ApiObserver observer = new ApiObserver(this) {
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onNext(Object o) {
                RechargeInfoTO data = (RechargeInfoTO) o;
                // For example, "12,50" becomes "12.50", which the float and BigDecimal parsing
                // later can read.
                balanceMoney = data.getBalanceMoney().replace(",", ".");
                updateHappyCoinVisibility();

                List<GameTO> rechargeGames = data.getRechargeGames();
                if (rechargeGames == null || rechargeGames.size() == 0) {
                    //无充值过游戏记录
                    rechargeHistoryView.setVisibility(View.GONE);
                    gameFlowLayout.setVisibility(View.GONE);
                } else {
                    if (game != null) { //外部传入游戏，不展示“充值记录”
                        rechargeHistoryView.setVisibility(View.GONE);
                        gameFlowLayout.setVisibility(View.GONE);
                    } else {
                        rechargeHistoryView.setVisibility(View.VISIBLE);
                        gameFlowLayout.setVisibility(View.VISIBLE);
                    }

                    // The chips are rebuilt even while hidden, so resetGame can later decide from
                    // the child count whether to show them.
                    gameFlowLayout.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    for (GameTO game : rechargeGames) {
                        View gameView = inflater.inflate(R.layout.layout_search_game_view, null);
                        ((TextView) gameView.findViewById(R.id.tv_game)).setText(game.getName());
                        // The tag key is the layout id, and GameViewClickListener reads the game
                        // back with the same key.
                        gameView.setTag(R.layout.layout_search_game_view, game);
                        gameView.setOnClickListener(new GameViewClickListener(RechargeFragment.this, gameView));
                        gameFlowLayout.addView(gameView);
                    }
                }
            }
        };
        // Observable.zip pairs the info response with the games response through
        // MiniGameHelper.INSTANCE.apply, and onNext treats the combined value as a RechargeInfoTO.
        RequestHelper.subscribe(Observable.zip(ApiClient.getServiceB().getRechargeInfo(),
                ApiClient.getServiceB().getRechargeGames(4, 1), MiniGameHelper.INSTANCE::apply), observer);

    }

    /**
     * 展示中存在快乐币和快乐币开关都开启时，展示快乐币抵扣
     */
    public final void updateHappyCoinVisibility() {
        try {
            // A missing or zero balance hides and unchecks the box. A non-numeric balance throws
            // and is caught below, leaving the box unchanged. A positive balance shows and checks
            // the box only when happyCoinEnabled is true; otherwise nothing changes.
            if (balanceMoney == null || Float.parseFloat(balanceMoney) == 0) {
                //账户余额为零
                happyCoinCheck.setVisibility(View.GONE);
                happyCoinCheck.setChecked(false);
            } else {
                if (happyCoinEnabled) {
                    happyCoinCheck.setChecked(true);
                    happyCoinCheck.setVisibility(View.VISIBLE);
                    refreshHappyCoinText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新快乐币补充文案
     * 点击固定金额或、自定义金额都要刷新
     */
    public final void refreshHappyCoinText() {
        // First works out the chosen amount: the selected fixed price, or else the typed value; an
        // empty field gives 0.
        CheckBox happyCoin = happyCoinCheck;
        String happyCoinValue = balanceMoney;
        int selectedMoney = 0;
        if (moneyAdapter.selectedPosition != -1) {
            //选中某个额度
            selectedMoney = moneyList.get(moneyAdapter.selectedPosition).getPrice();
        } else {
            //获取输入值
            String customMoneyStr = customMoneyEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(customMoneyStr)) {
                try {
                    selectedMoney = Integer.valueOf(customMoneyStr);
                    // Typed values above 100000, or ones that cannot be parsed as an int (e.g.
                    // "99999999999"), show a toast and count as 0.
                    if (selectedMoney > 100000) {
                        UiUtils.showToast("充值金额过大，最多充值10万");
                        selectedMoney = 0;
                    }
                } catch (Exception e) {
                    UiUtils.showToast("充值金额过大，最多充值10万");
                    selectedMoney = 0;
                }
            }
        }

        // A rate of 0 means no discount and is treated as 1 in the calculation below.
        float discountValue = moneyAdapter.balanceRate;
        if (happyCoin != null && happyCoinValue != null) {
            try {
                if (selectedMoney != 0) {
                    // When multiplyAmounts of the amount and rate is below the balance rounded to
                    // two places, that value replaces the balance as the second figure. Otherwise
                    // the raw balance string stays. With amount 0 the raw balance is always shown.
                    BigDecimal discount = AppHelper.multiplyAmounts(selectedMoney, (discountValue == 0 ? 1 : discountValue));
                    BigDecimal happyCoinPrice = new BigDecimal(happyCoinValue);
                    happyCoinPrice = happyCoinPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (discount.doubleValue() < happyCoinPrice.doubleValue()) {
                        happyCoinValue = AppHelper.formatAmount(discount);
                    }
                }
                Resources resources = happyCoin.getResources();
                // The first placeholder is always the full balance, and the second is the amount
                // that will actually be deducted.
                String text = resources.getString(R.string.happy_coin, balanceMoney, happyCoinValue);
                SpannableString spannable = new SpannableString(text);
                // The accent colour runs from just after the character 扣 to just before the last
                // character; if 扣 is missing, indexOf gives -1 and the span starts at 0.
                int index = text.indexOf("扣");
                int colorSpanStart = index + 1;
                int colorSpanEnd = text.length() - 1;
                int color = resources.getColor(R.color.colorAccent);
                spannable.setSpan(new ForegroundColorSpan(color), colorSpanStart, colorSpanEnd,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                happyCoin.setText(spannable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 绑定某个游戏
     */
    public final void bindGame(GameTO game) {
        // Before the view exists, this returns without storing the game.
        if (rechargeHistoryView == null) {
            return;
        }
        this.game = game;
        rechargeHistoryView.setVisibility(View.GONE);
        gameFlowLayout.setVisibility(View.GONE);
        // Rate order: the regular discount first, then a valid bargain overrides it. The status
        // reply below may swap the regular discount for the first-charge discount, and a valid
        // bargain still wins after that.
        DiscountTO appDiscountTO = this.game.getAppDiscountTO();
        if (appDiscountTO != null) {
            moneyAdapter.setBalanceRate(appDiscountTO.getDiscount()); // 半额比例
        }
        GameDetailBargainTo bargainTo = this.game.getBargainTo();
        if (bargainTo != null && bargainTo.isValid()) {
            moneyAdapter.setBalanceRate((float) bargainTo.getFinallyDiscount());
        }
        int appId = this.game.getAppId();
        ApiObserver observer = new ApiObserver(this) {
            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onNext(Object o) {
                ResponseTO resp = (ResponseTO) o;
                if (resp.success() && resp.getData() != null) {
                    RechargeStatusTO status = (RechargeStatusTO) resp.getData();
                    appCharged = status.isAppCharged();
                    // The game is checked again because resetGame may have cleared it before the
                    // reply arrived.
                    if (game != null) {
                        DiscountTO appDiscountTO = game.getAppDiscountTO();
                        if (appDiscountTO != null) {
                            // A user who has already charged this app gets the regular discount,
                            // and anyone else gets the first-charge discount.
                            moneyAdapter.setBalanceRate(appCharged ?
                                    appDiscountTO.getDiscount() : appDiscountTO.getFirstDiscount());
                        }
                        GameDetailBargainTo bargainTo = game.getBargainTo();
                        if (bargainTo != null && bargainTo.isValid()) {
                            moneyAdapter.setBalanceRate((float) bargainTo.getFinallyDiscount());
                        }
                        // The text is refreshed after the rate is final so the deduction shown
                        // matches the new rate.
                        refreshHappyCoinText();
                    }

                }
            }
        };
        RequestHelper.subscribe(ApiClient.getServiceB().getRechargeStatus(appId), observer);
        if (this.game != null) {
            String appIdStr = String.valueOf(this.game.getAppId());
            RoleInfoCallback roleInfoCallback = new RoleInfoCallback(this, this);
            // Role info is requested alongside the status; both replies come back on their own
            // observers, in no fixed order.
            RequestHelper.subscribe(ApiClient.getServiceB().getRoleInfo(appIdStr), roleInfoCallback);
        }
    }

    /**
     * 清除已绑定的游戏
     */
    public final void resetGame() {
        // A rate of 0 makes every later calculation treat amounts as undiscounted.
        game = null;
        if (moneyAdapter != null) {
            moneyAdapter.setBalanceRate(0);
            refreshHappyCoinText();
        }
        // Before the view exists, only the game and the rate are reset.
        if (rechargeHistoryView == null) {
            return;
        }
        // The history reappears only if loadRechargeInfo added game chips.
        if (gameFlowLayout.getChildCount() == 0) {
            rechargeHistoryView.setVisibility(View.GONE);
            gameFlowLayout.setVisibility(View.GONE);
        } else {
            rechargeHistoryView.setVisibility(View.VISIBLE);
            gameFlowLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_account:
                if (accountDialog == null) {
                    accountDialog = new ChangeAccountDialog(getActivity());
                }
                // Each tap hands the dialog a fresh AccountSwitchDialogListener bound to this
                // fragment.
                accountDialog.callback = new AccountSwitchDialogListener(this);
                accountDialog.show();
                break;
            case R.id.tv_recharge:
                if (game == null) { //没有传入游戏信息
                    UiUtils.showToast("请选择要充值的游戏");
                    return;
                }
                int rechargeMoney = 0;
                // A typed amount is used only when no fixed amount is selected; onItemClick
                // empties the field whenever a fixed amount is picked.
                if (moneyAdapter.selectedPosition == -1) {
                    String customMoneyStr = customMoneyEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(customMoneyStr)) {
                        try {
                            // Only values that cannot be parsed as an int stop here, with a toast.
                            rechargeMoney = Integer.valueOf(customMoneyStr);
                        } catch (Exception e) {
                            UiUtils.showToast("充值金额过大，最多充值10万");
                            return;
                        }
                    }
                } else {
                    rechargeMoney = moneyList.get(moneyAdapter.selectedPosition).getPrice();
                }
                // Zero covers three cases: no selection with an empty field, a typed 0, and a
                // fixed price of 0.
                if (rechargeMoney == 0) {
                    UiUtils.showToast("请选择或输入充值金额");
                    return;
                }
                // 判断半额充值
                DiscountTO discountTO = game.getAppDiscountTO();
                if (discountTO != null) {
                    // First-charge checks run only while appCharged is false. It starts false, so
                    // they also run before the status reply arrives.
                    if (!appCharged) {
                        //金额限制
                        Integer firstChargeAmountLimit = discountTO.getFirstChargeAmountLimit();
                        // A limit of null or 0 means no amount limit. With a limit of 500 and an
                        // amount of 1000, the limit dialog opens and the flow stops.
                        if (firstChargeAmountLimit != null && firstChargeAmountLimit != 0) {
                            if (rechargeMoney > firstChargeAmountLimit) {
                                if (getActivity() == null) {
                                    return;
                                }
                                // Dialogs are created once and rebound to the current game when
                                // reused.
                                if (firstLimitDialog == null) {
                                    firstLimitDialog = new AmountLimitDialog(getActivity(), game);
                                } else {
                                    firstLimitDialog.bindGame(game);
                                }
                                firstLimitDialog.show();
                                return;
                            }
                        }

                        //首充时间限制
                        Integer timeLimit = discountTO.getFirstChargeTimeLimit();
                        // Any non-zero time limit always shows the tips dialog first. Its
                        // TimeLimitPayListener later calls showRechargeConfirm with the same
                        // amount.
                        if (timeLimit != null && timeLimit != 0) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (this.timeLimitDialog == null) {
                                this.timeLimitDialog = new TimeLimitTipsDialog(getActivity(), game);
                            } else {
                                this.timeLimitDialog.bind(game);
                            }
                            this.timeLimitDialog.callback = new TimeLimitPayListener(this, rechargeMoney);
                            this.timeLimitDialog.show();
                            return;
                        }
                    }
                }
                showRechargeConfirm(rechargeMoney);
                break;
        }
    }

    public final void showRechargeConfirm(int rechargeMoney) {

        // Any exception while building the dialog falls back to Navigator.openRechargePage with
        // the same amount, rate, checkbox state, balance and charge flag.
        try {
            //弹窗二次确认
            ArrayList<String> keyList = new ArrayList<>();
            ArrayList<String> valueList = new ArrayList<>();
            keyList.add("充值账号：");
            valueList.add(AccountManager.getCurrentLoginName());
            keyList.add("游戏名称：");
            valueList.add(game.getName());
            if (gameInfo != null) {
                keyList.add("游戏信息：");
                valueList.add(gameInfo);
            }
            keyList.add("充值金额：");
            valueList.add(String.valueOf(rechargeMoney));
            keyList.add("乐币抵扣：");
            float rate = moneyAdapter.balanceRate;
            valueList.add(formatDeduction(rechargeMoney, this.balanceMoney, rate));

            boolean isBargain = game.getBargainTo() != null && game.getBargainTo().isValid();
            if (isBargain) {
                //自定义金额充值最大限制
                double maxChargeLimit = game.getBargainTo().getMaxChargeLimit();
                // For example, a limit of 500.0 and an amount of 600 show a toast ending in
                // "500.0", and no dialog opens.
                if (maxChargeLimit < rechargeMoney) {
                    UiUtils.showToast(String.format("充值金额过大，最多充值%1$s",
                            String.valueOf(maxChargeLimit)));
                    return;
                }
            }

            //扣除乐币后的应付金额
            float balanceRate = moneyAdapter.balanceRate;
            String balance = this.balanceMoney;
            float happyCoin = 0.0f;
            try {
                // A null or unparseable balance leaves the coin amount at 0.
                happyCoin = Float.parseFloat(balance);
            } catch (Exception ignored) {
            }
            String payMoney;
            try {
                if (!happyCoinCheck.isChecked()) {
                    happyCoin = 0;
                }
                // With rate 0, the coins are capped at the amount: 100 with a balance of 30 pays
                // 70, and with a balance of 150 pays 0.
                if (balanceRate == 0) {
                    float total = rechargeMoney;
                    float deduction = happyCoin > total ? total : happyCoin;
                    payMoney = AppHelper.formatAmount(new BigDecimal(total).subtract(new BigDecimal(deduction)));
                } else {
                    // Otherwise the pay amount is the rate-adjusted price minus the coins rounded
                    // to two places, and any result at or below 0 becomes 0.
                    BigDecimal rechargeDecimal = AppHelper.multiplyAmounts(rechargeMoney, balanceRate);
                    BigDecimal happyCoinDecimal = new BigDecimal(happyCoin).setScale(2, BigDecimal.ROUND_HALF_UP);
                    float rest = rechargeDecimal.floatValue() - happyCoinDecimal.floatValue();
                    //应付金额不足0.01时按0.01计
                    payMoney = AppHelper.formatAmount(rest <= 0 ? 0.0f : (rest < 0.01 ? 0.01f : rest));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the calculation fails, the dialog still opens, showing 0.00 to pay.
                payMoney = "0.00";
            }

            PayCheckDialog dialog = new PayCheckDialog(getActivity(), keyList, valueList, payMoney, isBargain);
            // The confirm listener gets the raw amount and the dialog itself, so it can act on and
            // close this dialog.
            dialog.confirmListener = new ConfirmClickListener(this, rechargeMoney, dialog);
            dialog.show();
        } catch (Exception e) {
            Navigator.openRechargePage(getActivity(), game, rechargeMoney, moneyAdapter.balanceRate,
                    happyCoinCheck.isChecked(), balanceMoney, appCharged);
        }

    }

    /**
     * Builds the deduction text so it matches the pay calculation. With rate 0, the balance is
     * capped at the amount (100 with a balance of 150 gives 100). Otherwise the result is the
     * smaller of the rate-adjusted price and the balance rounded to two places. An unchecked box
     * gives 0, and any failure returns "0.00".
     */
    public final String formatDeduction(int rechargeMoney, String balanceMoney, float balanceRate) {
        float price = 0.0f;
        try {
            price = Float.parseFloat(balanceMoney);
        } catch (Exception ignored) {
        }

        String deductionStr = "0.00";

        try {

            //乐币
            float happyCoin = price;
            if (!happyCoinCheck.isChecked()) {
                happyCoin = 0;
            }

            BigDecimal decimal;

            if (balanceRate == 0) {
                if (happyCoin > rechargeMoney) {
                    happyCoin = rechargeMoney;
                }
                decimal = new BigDecimal(happyCoin);

            } else {
                BigDecimal rechargeDecimal = AppHelper.multiplyAmounts(rechargeMoney, balanceRate);
                BigDecimal happyCoinDecimal = new BigDecimal(happyCoin);
                happyCoinDecimal = happyCoinDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                float result = rechargeDecimal.floatValue() - happyCoinDecimal.floatValue();
                if (result < 0) {
                    decimal = rechargeDecimal;
                } else {
                    decimal = happyCoinDecimal;
                }
            }

            deductionStr = AppHelper.formatAmount(decimal.floatValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deductionStr;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With no logged-in user, the host activity is closed as soon as the fragment resumes.
        if (AccountManager.currentUser == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Picking a fixed amount hides the keyboard and removes focus from the custom field.
        CommonUtil2.hideKeyboard(customMoneyEdit);
        customMoneyEdit.clearFocus();
        // Tapping the amount that is already selected changes nothing.
        if (position == moneyAdapter.selectedPosition) {
            return;
        }
        // The old item's flag is cleared and redrawn, so only one amount shows as selected.
        if (moneyAdapter.selectedPosition != -1) {
            //取消原有的选中
            moneyList.get(moneyAdapter.selectedPosition).setSelected(false);
            adapter.notifyItemChanged(moneyAdapter.selectedPosition);
        }
        //将选中position记录
        moneyAdapter.selectedPosition = position;
        moneyList.get(moneyAdapter.selectedPosition).setSelected(true);
        adapter.notifyItemChanged(moneyAdapter.selectedPosition);
        // Clearing the typed value leaves the fixed amount as the only source of the price.
        customMoneyEdit.setText("");
        refreshHappyCoinText();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AccountSession session) {
        loadRechargeInfo();
        if (session.user != null) {
            accountView.setText(AccountManager.getCurrentLoginName());
        }
        if (game != null) {
            bindGame(game);
        }
    }

}

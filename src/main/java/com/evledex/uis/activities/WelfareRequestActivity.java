package com.evledex.uis.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dialog.WelfareRequestDialog;
import app.image.ImageLoader;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.event.BindPhoneEvent;
import app.ui.callbacks.BaseActivityCallback;
import app.ui.callbacks.WelfareRequestCallback;
import app.ui.callbacks.WelfareStatusObserver;
import app.util.DialogUtil;
import app.util.Navigator;
import app.util.UiUtils;
import app.util.WelfareApplyObserver;

import com.dorrevik.syg.R;
import com.evledex.tos.BaseResultTO;
import com.evledex.tos.GameTO;
import com.evledex.tos.ResponseTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 福利申请页面
 */
public class WelfareRequestActivity extends BaseActivity implements View.OnClickListener {

  public static final int INITIAL_STATE = 0;
  public GameTO game;
  public boolean hasBoundPhone = false;

  public ImageView iconView;
  public TextView nameView;
  public EditText descInput;
  public TextView ruleView;
  public TextView submitView;

  @Override
  public final int getLayoutId() {
    return R.layout.ac_welfare_request;
  }

  @Override
  public final void initView(@Nullable Bundle savedInstanceState) {
    setTitle2(getResources().getString(R.string.welfare_request));
    iconView = findViewById(R.id.iv_request_game_icon);
    nameView = findViewById(R.id.iv_request_game_name);
    ruleView = findViewById(R.id.tv_request_rule);
    submitView = findViewById(R.id.tv_submit_request);
    descInput = findViewById(R.id.et_request_desc);
    submitView.setOnClickListener(this);
    ruleView.setOnClickListener(this);

    try {
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    game = getIntent().getParcelableExtra("WelfareRequestGameTo");
    if (game != null) {
      nameView.setText(game.getName());
      ImageLoader.loadAppIcon(this, iconView, game.getIconUrl());
      DialogUtil.showLoadingDialog(this, "请求中...");

      RequestHelper.subscribe(ApiClient.getApi().getWelfareApplyStatus(game.getAppId()),
          new WelfareStatusObserver(this, this));
    } else {
      UiUtils.showToast("游戏出错啦");
      finish();
    }
  }

  /**
   * 提交福利申请
   */
  public final void submitApplication() {
    String desc = descInput.getText().toString();
    DialogUtil.showLoadingDialog(WelfareRequestActivity.this, "数据提交中...");
    RequestHelper.subscribe(
        ApiClient.getApi()
            .applyWelfare(desc, game.getAppId(), game.getName()),
        new ApiObserver<BaseResultTO>(this) {
          @Override
          public void onNext(BaseResultTO result) {
            DialogUtil.dismissLoadingDialog();
            if (result == null) {
              UiUtils.showToast("申请失败");
            } else {
              if (result.getCode() == 200) {
                showResultDialog(WelfareRequestActivity.this,
                    "福利申请已成功提交，将在7个工作日内审核完成。请耐心等待通知哦~", 1);
              } else if (result.getCode() == 4000008) {
                UiUtils.showToast(TextUtils.isEmpty(result.getMsg()) ? "请先绑定手机号码" : result.getMsg());
                Navigator.toBindPhone(WelfareRequestActivity.this);
              } else {
                UiUtils.showToast(TextUtils.isEmpty(result.getMsg()) ? "申请失败" : result.getMsg());
              }
            }
          }

          @Override
          public void onError(Throwable t) {
            DialogUtil.dismissLoadingDialog();
            UiUtils.showToast("申请错误：" + t.getLocalizedMessage());
          }
        }
    );
  }

  public static void handleApplyStatus(WelfareRequestActivity ac, String applyStatus) {
    switch (applyStatus) {
      case "NO_WELFARE":
        ac.disableSubmitButton("提交申请");
        // 继续设置按钮文案
      case "NO_APPLICATION":
        ac.submitView.setText("提交申请");
        break;
      case "ALREADY_APPLICATION":
        ac.disableSubmitButton("已申请");
        break;
      default:
        ac.disableSubmitButton("提交申请");
        break;
    }
  }

  public final void disableSubmitButton(String text) {
    submitView.setEnabled(false);
    submitView.setText(text);
    submitView.setTextColor(Color.parseColor("#999999"));
  }

  public static void showResultDialog(final WelfareRequestActivity ac, String content, final int type) {
    WelfareRequestDialog dialog = new WelfareRequestDialog(ac);
    dialog.contentView.setText(content);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);//用户不能取消
    dialog.callback = new WelfareRequestCallback(ac, dialog, type);
    dialog.show();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.tv_request_rule) {
      DialogUtil.showLoadingDialog(this, "获取中...");
      RequestHelper.subscribe(
          ApiClient.getApi().getWelfareRule(),
          new ApiObserver<ResponseTO>(this) {
            @Override
            public void onNext(ResponseTO result) {
              DialogUtil.dismissLoadingDialog();
              if (result == null) {
                UiUtils.showToast("获取规则异常");
                return;
              }
              final Object cliContent = result.getData();
              if (result.getCode() == 200 && cliContent != null) {
                final String content = cliContent.toString();
                showResultDialog(WelfareRequestActivity.this, content, 2);
              } else {
                UiUtils.showToast("获取福利规则失败");
              }
            }

            @Override
            public void onError(Throwable e) {
              DialogUtil.dismissLoadingDialog();
              UiUtils.showToast("获取规则错误：" + e.getLocalizedMessage());
            }
          }
      );
    } else if (id == R.id.tv_submit_request) {
      if (!hasBoundPhone) {
        DialogUtil.showLoadingDialog(this, "加载中...");
        RequestHelper.subscribe(ApiClient.getAccountApi().getBindPhoneInfo(), new WelfareApplyObserver(this,
            new BaseActivityCallback(this)));
      } else {
        submitApplication();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    try {
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBindPhoneForWelfareRequest(BindPhoneEvent event) {
    //已绑定手机号
    hasBoundPhone = true;
  }
}

/*
 * Screen for a rewarded quiz: viewCreated binds the views, wires the submit button and requests
 * the question, which QuestionLoadCallback fills in. The fields are shared with the callbacks.
 * state drives the submit button text, questionId lets a reload skip rebuilding the same question,
 * and selectedView is the option view that highlightAnswer colours. QsVerifyCallback sets state
 * after an answer, then calls highlightAnswer, updateSubmitButton and setTips.
 */
package com.evledex.uis.fragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.syg.R;
import com.evledex.tos.QsTo;

import app.net.ApiClient;
import app.net.RequestHelper;
import app.ui.callbacks.MultiActionClickListener;

/**
 * 有奖答题fragment
 */
public class QuestionFragment extends BaseLoadingFragment {
  /**
   * Server-side question state meaning not yet answered; it is compared against
   * QuestionTo.getState(), not against the local state field.
   */
  public static final int defaultState = 0;
  public TextView titleView, tipsView, submitButton;
  public LinearLayout optionsContainer;
  public QsTo.QsOption selectedOption;
  public int questionNum;
  //状态
  public int state = 1;//初始可作答状态
  //服务器问题id
  public int questionId = -1;
  //选中的选项
  public View selectedView;

  @Override
  public final void viewCreated(View frView) {
    titleView = findViewById(R.id.fq_tv_qs_title);
    tipsView = findViewById(R.id.fq_tv_qs_tips);
    optionsContainer = findViewById(R.id.fq_ll_qs);
    submitButton = findViewById(R.id.fq_tv_qs_submit);
    submitButton.setOnClickListener(new MultiActionClickListener(9, this));

    //请求问题
    showLoading();
    QuestionLoadCallback claim = new QuestionLoadCallback(this, this);
    RequestHelper.subscribe(ApiClient.getServiceB().getQuestion(), claim);
  }

  /**
   * 回答正确或刷新显示的提示
   */
  public static void setTips(QuestionFragment fragment, String tips) {
    // Null or empty tips clear the text.
    if (TextUtils.isEmpty(tips)) {
      fragment.tipsView.setText("");
      return;
    }
    // The small_tips string is prefixed and only that prefix gets the accent colour; e.g. a 5-char
    // prefix and a 10-char tip give a span over 0 to 5 of a 15-char text.
    String smallTips = fragment.getResources().getString(R.string.small_tips);
    String text = smallTips + tips;
    SpannableString spannableString = new SpannableString(text);
    spannableString.setSpan(
        new ForegroundColorSpan(fragment.getResources().getColor(R.color.colorAccent)),
        0, smallTips.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    fragment.tipsView.setText(spannableString);
  }

  /**
   * 根据回答情况高亮选项
   */
  public final void highlightAnswer(boolean correct) {
    if (selectedView == null) {
      return;
    }
    int resId;
    if (correct) {
      selectedView.setBackground(getResources().getDrawable(R.drawable.bg_option_right));
      resId = R.drawable.ic_option_right;
    } else {
      selectedView.setBackground(getResources().getDrawable(R.drawable.bg_option_wrong));
      resId = R.drawable.ic_option_wrong;
    }
    TextView tvTitle = selectedView.findViewById(R.id.io_tv_name);
    Drawable check = getResources().getDrawable(resId);
    // setCompoundDrawables uses the drawable's own bounds, so they are set to its intrinsic size
    // first or the icon would not show.
    check.setBounds(0, 0, check.getIntrinsicWidth(), check.getIntrinsicHeight());
    tvTitle.setCompoundDrawables(null, null, check, null);
  }

  /**
   * 刷新提交按钮显示
   */
  public final void updateSubmitButton() {
    // Only state 2 disables the button; states 1 and 3 change just the text, and other values
    // leave the button unchanged.
    switch (state) {
      case 1:
        submitButton.setText(R.string.submit);
        break;
      case 2:
        //回答完成
        submitButton.setText(R.string.try_next_day);
        submitButton.setEnabled(false);
        break;
      case 3:
        //继续回答
        submitButton.setText(R.string.try_next_q);
        break;
      default:
    }
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.fr_qs;
  }

}

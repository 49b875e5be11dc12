/*
 * Turns the question response into the QuestionFragment's UI. A missing or failed response shows
 * the error view. Otherwise it maps the server state to the fragment's local state and builds
 * QsOption entries, marking the previously given answer. Unless the question id is unchanged, it
 * then rebuilds the option views and highlights the recorded answer.
 */
package com.evledex.uis.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.syg.R;
import com.evledex.tos.QsTo;
import com.evledex.tos.QuestionTo;
import com.evledex.tos.ResponseTO;

import app.common.CommonUtil2;
import app.net.ApiObserver;
import app.ui.ActionClickListener;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class QuestionLoadCallback extends ApiObserver {
  public final QuestionFragment fragment;

  public QuestionLoadCallback(QuestionFragment fragment, Object tag) {
    super(tag);
    this.fragment = fragment;
  }

  @Override
  public final void onError(Throwable e) {
    fragment.showErrView();
  }

  @Override
  public final void onNext(Object object) {
    ResponseTO<QuestionTo> responseTO = (ResponseTO<QuestionTo>) object;
    if (responseTO == null || !responseTO.success()) {
      fragment.showErrView();
      return;
    }

    fragment.endLoading();
    QuestionFragment.setTips(fragment, null);
    QuestionTo questionTo = responseTO.getData();
    fragment.questionNum = questionTo.getNum();

    // Server state 0 becomes local state 1 (answerable). States 1 and 2 both become local state 2,
    // which disables submitting, and 1 also shows a toast saying today's questions are all
    // answered. Any other value keeps the current state.
    switch (questionTo.getState()) {
      case 0:
        //初始化待作答问题
        fragment.state = 1;
        break;

      case 1:
        //确保按钮不响应
        fragment.state = 2;
        UiUtils.showToast("今天的题全答完啦");
        break;

      case 2:
        //全部答完
        fragment.state = 2;
        break;
      default:
    }
    fragment.updateSubmitButton();

    String questionKey = questionTo.getQuestionKey();
    // For an unanswered question no stored answer may be marked, so the key is dropped and no
    // option ends up checked.
    if (questionTo.getState() == QuestionFragment.defaultState) {
      questionKey = null;
    }

    questionTo.initOptions();
    List<String> questionValues = questionTo.getOptions();
    ArrayList<QsTo.QsOption> questionOptions = new ArrayList<>();
    for (String questionValue : questionValues) {
      QsTo.QsOption qsOption = new QsTo.QsOption();
      qsOption.name = questionValue;
      if (questionValue.equals(questionKey)) {
        qsOption.checked = true;
      }
      questionOptions.add(qsOption);
    }
    QsTo qsTo = new QsTo(questionTo.getQuestionTopic(),
        String.valueOf(questionTo.getNum()), questionOptions);
    qsTo.setId(questionTo.getId());
    // The same question id arriving again keeps the existing views and selection; only state,
    // button and tips were refreshed above.
    if (fragment.questionId == qsTo.getId()) {
      return;
    }

    fragment.questionId = qsTo.getId();
    //题目初始化会清空选项
    fragment.selectedOption = null;
    //标题
    fragment.titleView.setText(qsTo.getTitle());
    //选项
    List<QsTo.QsOption> options = qsTo.getOptions();
    if (CommonUtil2.hasElements(options)) {
      fragment.optionsContainer.removeAllViews();
      for (QsTo.QsOption option : options) {
        View view = LayoutInflater.from(fragment.getContext())
            .inflate(R.layout.item_option, null);
        TextView tvName = view.findViewById(R.id.io_tv_name);
        tvName.setText(option.name);
        view.setOnClickListener(new ActionClickListener(2, fragment, option));
        view.setFocusable(false);
        fragment.optionsContainer.addView(view);
        // The option matching the stored answer becomes selectedView, which is then highlighted as
        // right when the server state is 2 and as wrong otherwise.
        if (option.checked) {
          fragment.selectedView = view;
        }
      }
    }
    //设置选择项背景
    fragment.highlightAnswer(questionTo.getState() == 2);
  }
}

/*
 * Handles the server's verdict on a submitted quiz answer for a QuestionFragment. After closing
 * the loading dialog it deals with an unbound phone or missing data. It then sets the fragment's
 * state to 2 for a right answer or 3 for a wrong one, notifies the event trackers, and broadcasts
 * a SignEvent. Finally it refreshes the fragment's highlight, dialog, selection, submit button and
 * tips.
 */
package com.evledex.uis.fragment;

import com.dorrevik.syg.R;
import com.evledex.tos.QsVerifyTo;
import com.evledex.tos.ResponseTO;

import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.Navigator;
import app.util.UiUtils;
import com.evledex.tos.events.SignEvent;
import app.sync.EventTracker;
import app.sync.TrackerHub;
import app.dialog.QsAnswerDialog;

public final class QsVerifyCallback extends ApiObserver {
  public final QuestionFragment fragment;

  public QsVerifyCallback(QuestionFragment fragment, QuestionFragment tag) {
    super(tag);
    this.fragment = fragment;
  }

  @Override
  public final void onError(Throwable e) {
    DialogUtil.dismissLoadingDialog();
    UiUtils.showError(fragment.getString(R.string.net_err), e);
  }

  @Override
  public final void onNext(Object object) {
    ResponseTO<QsVerifyTo> responseTO = (ResponseTO<QsVerifyTo>) object;
    DialogUtil.dismissLoadingDialog();
    if (responseTO == null) {
      return;
    }

    // This response code sends the user to bind a phone number instead of showing a result.
    if (responseTO.getCode() == 4000008) {
      UiUtils.showToast("请先绑定手机号码");
      Navigator.openBindPhone(fragment.getActivity());
      return;
    }

    QsVerifyTo verifyTo = responseTO.getData();
    if (verifyTo == null) {
      UiUtils.showToast(responseTO.getMsg());
      return;
    }

    boolean right = verifyTo.isRight();
    if (right) {
      fragment.state = 2;
      String num = String.valueOf(fragment.questionNum);
      String reward = verifyTo.getReward();
      // The try wraps the whole loop, so an exception from one tracker skips the trackers after
      // it.
      try {
        for (EventTracker tracker : TrackerHub.eventTrackers) {
          tracker.signInCompleted(num, reward);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      fragment.state = 3;
      // A wrong answer reports an incomplete sign-in to the trackers only when the question number
      // is 3.
      if (fragment.questionNum == 3) {
        try {
          for (EventTracker tracker : TrackerHub.eventTrackers) {
            tracker.incompleteSignIn();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    org.greenrobot.eventbus.EventBus.getDefault().post(new SignEvent());
    fragment.highlightAnswer(right);
    new QsAnswerDialog(fragment.getContext(), right, verifyTo).show();
    fragment.selectedOption = null;
    fragment.updateSubmitButton();
    QuestionFragment.setTips(fragment, verifyTo.getPrompt());
  }
}

/*
 * Runs a daily quiz screen. It loads one question from the network service, shows it as a title
 * plus one tappable view per option, and sends the chosen option's text back for checking. The
 * field btnState links the pieces: it decides what the submit button does in submit(), which label
 * setBtnState() shows, and whether option taps are accepted. The flow is getQs() → nextQs() →
 * initOptions() on load, then option tap → submit() → verfiyAnswer() → verfiyChange(), which marks
 * the result, posts a SignEvent and updates the button.
 */
package com.evledex.uis.fragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledex.R;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.QsTo;
import com.evledex.tos.QsVerifyTo;
import com.evledex.tos.QuestionTo;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.events.SignEvent;
import com.evledex.uis.widget.QsAnswerDialog;
import com.evledex.util.CommonUtil;
import com.evledex.util.DialogHelper;
import com.evledex.util.IntentHelper;
import com.evledex.util.UiUtil;
import com.evledex.util.track.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 每日一问
 */
public class QsFragment extends BaseFragment {

    private TextView tvTitle;
    private LinearLayout llOptions;
    private TextView tvSubmit;
    private TextView tvTips;

    /**
     * selectedOption is the option model picked in this round and is reset to null after a
     * verification. selectedOptionView is the view that gets the selected, right or wrong
     * background.
     */
    private QsTo.QsOption selectedOption;
    private View selectedOptionView;
    /**
     * Starts as STATE_SUBMIT, so options can be tapped before the first question response arrives.
     */
    private int btnState = STATE_SUBMIT;
    private static final int STATE_SUBMIT = 1;
    private static final int STATE_NEXT_DAY = 2;
    private static final int STATE_TRA_NEXT = 3;

    /**
     * Holds -1 until a question loads. Afterwards it is both the id sent to verifyQs and the key
     * getQs uses to skip rebuilding views when the server returns the same question.
     */
    private int qid = -1;//防止重复获取到同一道题
    /**
     * The question number from the response. It is passed to Tracker on a correct answer, and a
     * wrong answer while it equals 3 also calls Tracker.signFailed().
     */
    private int position;

    @Override
    public int getLayoutRes() {
        return R.layout.fr_qs;
    }

    @Override
    public void viewCreated(View view) {
        tvTitle = (TextView) findViewById(R.id.fq_tv_qs_title);
        tvTips = (TextView) findViewById(R.id.fq_tv_qs_tips);
        llOptions = (LinearLayout) findViewById(R.id.fq_ll_qs);
        tvSubmit = (TextView) findViewById(R.id.fq_tv_qs_submit);
        tvSubmit.setOnClickListener(v -> submit());
        // Loads the first question as soon as the views are bound.
        getQs();
    }

    private void submit() {

        switch (btnState) {
            case STATE_SUBMIT:
                // selectedOption is null both before any tap and right after a verification, so a
                // second submit without a new tap only shows the toast.
                if (null == selectedOption) {
                    UiUtil.toast("未选择答案");
                    return;
                }
                verfiyAnswer();
                break;
            case STATE_NEXT_DAY:
                // No action here; setBtnState has already disabled the button in this state.
                break;
            case STATE_TRA_NEXT:
                // Requests another question after a wrong answer; if the server sends back the
                // same id, the existing option views are left in place.
                getQs();
                break;
            default:
                break;

        }
    }

    private void verfiyAnswer() {

        int id = qid;
        // The answer is sent as the option's display text, not as an index.
        String answer = selectedOption.name;

        DialogHelper.showLoadingDialog(null, "验证中");

        SygNetService.verifyQs(id, answer, new BaseObserver<ResponseTO<QsVerifyTo>>(this) {
            @Override
            public void onNext(ResponseTO<QsVerifyTo> to) {
                // The loading dialog is dismissed on the first line of both callbacks, so every
                // outcome closes it.
                DialogHelper.dismissLoadingDialog();
                if (null == to) return;
                //验证失败 绑定手机
                if (to.getCode() == 4000008) {
                    UiUtil.toast("请先绑定手机号码");
                    IntentHelper.toBindPhone(getActivity());
                    // Returns before any state change, so the same question can be submitted again
                    // after binding.
                    return;
                }
                QsVerifyTo data = to.getData();
                if (null == data) {
                    // With no data, btnState and the selection are unchanged, so the user can
                    // retry.
                    UiUtil.toast(to.getMsg());
                    return;
                }
                verfiyChange(data, to.getMsg());
                String prompt = data.getPrompt();
                setTips(prompt);
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.dismissLoadingDialog();
                UiUtil.toast(getString(R.string.net_err), e);
            }
        });
    }

    private void verfiyChange(QsVerifyTo to, String msg) {
        if (null == to) {
            UiUtil.toast(msg);
            return;
        }

        //答对，可进入下一天，做出相应改变
        final boolean right = to.isRight();
        if (right) {
            btnState = STATE_NEXT_DAY;
            // A correct answer ends the day's attempts, because STATE_NEXT_DAY disables the button
            // and blocks option taps.
            Tracker.signSuc(String.valueOf(position),"", "乐币", to.getReward());
        } else {
            btnState = STATE_TRA_NEXT;
            if(position == 3){
                Tracker.signFailed();
            }
        }
        // Posted for both right and wrong answers.
        EventBus.getDefault().post(new SignEvent());
        adjustSelectedView(right);
        //本次不能在作答
        showAnswerDialog(right, to);
        //选项不能在做修改
        selectedOption = null;
        setBtnState();
    }

    /**
     * @param right 是否答对
     */
    private void adjustSelectedView(boolean right) {
        // Returns when no option view has been recorded, for example when no option is checked and
        // none was ever tapped.
        if (null == selectedOptionView) return;
        //选项背景及对错图标修改
        final int icRes;
        if (right) {
            icRes = R.drawable.ic_option_right;
            selectedOptionView.setBackground(getResources().getDrawable(R.drawable.bg_option_right));
        } else {
            icRes = R.drawable.ic_option_wrong;
            selectedOptionView.setBackground(getResources().getDrawable(R.drawable.bg_option_wrong));
        }
        // The right or wrong icon is drawn at the end of the option's name text.
        TextView tvName = (TextView) selectedOptionView.findViewById(R.id.io_tv_name);
        Drawable drawable = getResources().getDrawable(icRes);
        //设置大小，否则无效
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvName.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 展示本次答题结果
     *
     * @param right 状态
     * @param to    {@link QsVerifyTo}
     */
    private void showAnswerDialog(boolean right, QsVerifyTo to) {
        new QsAnswerDialog(getContext(), right, to).show();
    }

    private void setBtnState() {
        // Only STATE_NEXT_DAY changes the enabled flag; the other cases only change the label.
        switch (btnState) {
            case STATE_NEXT_DAY:
                tvSubmit.setText(R.string.try_next_day);
                tvSubmit.setEnabled(false);
                break;
            case STATE_TRA_NEXT:
                tvSubmit.setText(R.string.try_next_q);
                break;
            case STATE_SUBMIT:
                tvSubmit.setText(R.string.submit);
                break;
        }
    }

    private void getQs() {
        showLoading();
        SygNetService.getQestion(new BaseObserver<ResponseTO<QuestionTo>>(this) {
            @Override
            public void onNext(ResponseTO<QuestionTo> to) {
                // On failure the error view replaces the loading state, and endLoading() is not
                // called.
                if (null == to || !to.success()) {
                    showErrView();
                    return;
                }
                endLoading();
                setTips(null);

                QuestionTo data = to.getData();
                position = data.getNum();
                final int state = data.getState();
                // 0 means a fresh question, 1 means all questions are done and 2 means the
                // question was already answered. Any other value leaves btnState as it was.
                switch (state) {
                    case 0://当作新的答题
                        btnState = STATE_SUBMIT;
                        break;
                    case 1://全部做完，不用变
                        btnState = STATE_NEXT_DAY;
                        UiUtil.toast("今天的题全答完啦");
                        break;
                    case 2:
                        btnState = STATE_NEXT_DAY;
                        break;
                }
                setBtnState();
                String answer;
                // For states 1 and 2, questionKey is matched against the option texts in nextQs so
                // the earlier answer comes back checked.
                if (state == 0) answer = null;
                else answer = data.getQuestionKey();
                QsTo nextQs = nextQs(data, answer);
                if (null == nextQs) return;
                // A repeated id keeps the current title, option views and their right or wrong
                // backgrounds, but btnState and the button label above were still updated.
                if (qid == nextQs.getId()) return;
                qid = nextQs.getId();
                selectedOption = null;
                //题目信息
                tvTitle.setText(nextQs.getTitle());
                initOptions(nextQs.getOptions());
                //已作答//展示上次作答结果
                adjustSelectedView(state == 2);
            }

            @Override
            public void onError(Throwable e) {
                showErrView();
            }
        });
    }

    private void initOptions(List<QsTo.QsOption> options) {
        // A null or empty list leaves the previous option views on screen.
        if (!CommonUtil.isArrNotEmpty(options)) return;
        llOptions.removeAllViews();
        for (final QsTo.QsOption option : options) {
            final View newOption = newOption(option);
            llOptions.addView(newOption);
            // Only options that nextQs marked as checked become selectedOptionView, which is what
            // the adjustSelectedView call in getQs styles.
            if (option.checked) {
                selectedOptionView = newOption;
            }
        }
    }

    private View newOption(final QsTo.QsOption option) {
        View child = LayoutInflater.from(getContext()).inflate(R.layout.item_option, null);
        ((TextView) child.findViewById(R.id.io_tv_name)).setText(option.name);
        // The lambda parameter shadows the field, so this.selectedOptionView refers to the
        // previously chosen view, whose background is cleared before the new one is highlighted.
        child.setOnClickListener(selectedOptionView -> {
            if (btnState != STATE_SUBMIT) return;
            if (null != selectedOption) selectedOption.checked = false;
            if (null != this.selectedOptionView) {
                this.selectedOptionView.setBackground(null);
            }
            selectedOption = option;
            selectedOption.checked = true;
            this.selectedOptionView = selectedOptionView;
            selectedOptionView.setBackground(getResources().getDrawable(R.drawable.bg_option_selected));
        });
        child.setFocusable(false);
        return child;
    }

    private QsTo nextQs(QuestionTo questionTo, String answer) {
        // Called before getOptions() so the QuestionTo can fill its option list.
        questionTo.initOptions();
        final List<String> options = questionTo.getOptions();
        final List<QsTo.QsOption> qsOptions = new ArrayList<>();
        for (String option : options) {
            QsTo.QsOption qsOption = new QsTo.QsOption();
            qsOption.name = option;
            // Uses exact string equality; with a null answer nothing is checked, and each option
            // equal to the answer is marked.
            if (option.equals(answer)) {
                qsOption.checked = true;
            }
            qsOptions.add(qsOption);
        }
        // The question number is stored as text, and the id is set separately so getQs can compare
        // it with qid.
        QsTo mQs = new QsTo(questionTo.getQuestionTopic(), String.valueOf(questionTo.getNum()),
                qsOptions);
        mQs.setId(questionTo.getId());
        return mQs;
    }

    private void setTips(String tips) {
        // An empty or null value clears the tips line, as getQs does on each load.
        if (TextUtils.isEmpty(tips)) tvTips.setText("");
        else {
            String tip = getResources().getString(R.string.small_tips);
            String showText = tip + tips;
            SpannableString ss = new SpannableString(showText);
            // Only the small_tips prefix is coloured; for a 3-character prefix, characters 0 to 2
            // get colorAccent and the server prompt after them keeps the default colour.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, tip.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvTips.setText(ss);
        }
    }

}

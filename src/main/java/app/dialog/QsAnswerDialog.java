/*
 * Result dialog shown after a question is answered. The constructor stores the correct flag and
 * verification data and sizes the window to 80% width. onCreate then fills the title, reward line,
 * seven-day line and image in one of three ways: correct with a seven-day reward, correct with a
 * plain reward, or wrong with the right answer shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.callbacks.DispatchingClickListener;
import app.util.UiUtils;

import com.dorrevik.syg.R;
import com.evledex.tos.QsVerifyTo;

/**
 * @Description 答案对话框
 */

public final class QsAnswerDialog extends Dialog {

    public final boolean correct;
    public final String answer;
    public final QsVerifyTo verify;
    public ImageView imageView;
    public TextView reward7DayView;
    public TextView rewardView;
    public TextView titleView;

    public QsAnswerDialog(@NonNull Context context, boolean correct, QsVerifyTo verifyTo) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_answer);
        UiUtils.setDialogWidthRatio(getWindow(), 0.8f);
        this.correct = correct;
        // On a wrong reply, the answer shown is the question key from the verification data.
        this.answer = verifyTo.getQuestionKey();
        this.verify = verifyTo;
    }

    /**
     * Puts the reward into the q_reward string and highlights the reward substring in colorTips.
     * rewardView is only set in onCreate, so this must run after it.
     */
    public void showReward() {
        String reward = verify.getReward();
        String text = getContext().getString(R.string.q_reward, reward);
        int color = getContext().getResources().getColor(R.color.colorTips);
        rewardView.setText(UiUtils.highlightText(color, text, reward));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null) return;

        findViewById(R.id.da_iv_close).setOnClickListener(new DispatchingClickListener(10, this));
        titleView = findViewById(R.id.da_tv_title);
        rewardView = findViewById(R.id.da_tv_reward);
        reward7DayView = findViewById(R.id.da_tv_reward_7_day);
        imageView = findViewById(R.id.da_iv_img);

        if (correct) {
            // A positive seven-day reward adds a title with "7" highlighted and the extra reward
            // line, on top of the normal reward.
            if (verify.getReward7Day() > 0) {
                //连续7天有奖励
                showReward();
                int color = getContext().getResources().getColor(R.color.colorTips);
                CharSequence tipTitle = UiUtils.highlightText(color, getContext().getString(R.string.q_more_day_reward, "7"), "7");
                titleView.setText(tipTitle);
                // All compound drawables are cleared, so the title shows no icon beside the
                // seven-day message.
                titleView.setCompoundDrawables(null,null,null,null);

                String reward7Day = String.valueOf(verify.getReward7Day());
                CharSequence tip = UiUtils.highlightText(color, getContext().getString(R.string.q_7_day_reward, reward7Day), reward7Day);
                UiUtils.showView(reward7DayView);
                reward7DayView.setText(tip);

                imageView.setImageResource(R.drawable.ic_qs_7_day_reward);
            }else{
                //普通奖励
                showReward();
            }
        } else {
            //答错了
            titleView.setText(getContext().getString(R.string.answer_wrong));
            // The label here is a literal format string rather than a string resource.
            rewardView.setText(String.format("正确答案：%s", answer));

            imageView.setImageResource(R.drawable.ic_qs_wrong);

            Drawable drawableError = getContext().getResources().getDrawable(R.drawable.ic_qs_tv_wrong);
            // Bounds must be set because setCompoundDrawables uses them to draw the icon.
            drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());
            titleView.setCompoundDrawables(drawableError, null, null, null);

            // The extra line is reused here for the answer-time tip.
            UiUtils.showView(reward7DayView);
            reward7DayView.setText(R.string.qs_time_tips);
        }
    }
}

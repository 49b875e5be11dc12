/*
 * Shows the result of answering a question in one of three states: wrong, right, or right with a
 * seven-day reward. The constructor stores the verification result and applies the layout and an
 * 80% window ratio. onCreate binds the views and picks the state from answerRight and
 * getReward7Day(). The seven-day state first fills the plain right-answer reward and then
 * overwrites the title, image and extra line.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledex.R;
import com.evledex.tos.QsVerifyTo;
import com.evledex.util.UiUtil;

public class QsAnswerDialog extends Dialog {

    private QsVerifyTo answer;
    private boolean answerRight;
    private String rightAnswerText;
    private TextView tvTitle;
    private TextView tvReward;
    private ImageView ivImg;
    private TextView tvReward7Days;

    /**
     * answer must not be null, because its question key is read here straight away.
     */
    public QsAnswerDialog(Context context, boolean answerRight, QsVerifyTo answer) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_answer);
        UiUtil.setWindowsRatio(getWindow(), 0.8f);
        this.answerRight = answerRight;
        this.rightAnswerText = answer.getQuestionKey();
        this.answer = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a window, no views are bound and no state is applied.
        if (getWindow() == null) {
            return;
        }
        findViewById(R.id.da_iv_close).setOnClickListener(v -> dismiss());
        tvTitle = findViewById(R.id.da_tv_title);
        tvReward = findViewById(R.id.da_tv_reward);
        tvReward7Days = findViewById(R.id.da_tv_reward_7_day);
        ivImg = findViewById(R.id.da_iv_img);
        // A wrong answer always takes the wrong branch, whatever the reward. A right answer uses
        // the seven-day layout only when getReward7Day() is above 0.
        if (answerRight) {
            if (answer.getReward7Day() > 0) {
                rightAnswer7Days();
            } else {
                rightAnswer();
            }
        } else {
            wrongAnswer();
        }
    }

    private void wrongAnswer() {
        tvTitle.setText(getContext().getString(R.string.answer_wrong));
        // Shows the stored question key as the correct answer.
        tvReward.setText(String.format("正确答案：%s", rightAnswerText));
        ivImg.setImageResource(R.drawable.ic_qs_wrong);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_qs_tv_wrong);
        // setCompoundDrawables draws a drawable using its current bounds, so the bounds are set to
        // the intrinsic size first; without this the icon would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvTitle.setCompoundDrawables(drawable, null, null, null);
        UiUtil.visible(tvReward7Days);
        tvReward7Days.setText(R.string.qs_time_tips);
    }

    private void rightAnswer() {
        String text = answer.getReward();
        // The reward text is put into the q_reward string and then passed as the substring to
        // highlight in colorTips.
        String reward = getContext().getString(R.string.q_reward, text);
        int colorValue = getContext().getResources().getColor(R.color.colorTips);
        tvReward.setText(UiUtil.highLightSubStr(reward, text, colorValue));
    }

    private void rightAnswer7Days() {
        // Fills the reward line first; the lines below then replace the title and image from that
        // state.
        rightAnswer();
        int colorValue = getContext().getResources().getColor(R.color.colorTips);
        String tips = getContext().getString(R.string.q_more_day_reward, "7");
        CharSequence tipsTv = UiUtil.highLightSubStr(tips, "7", colorValue);
        tvTitle.setText(tipsTv);
        // The title's left icon is cleared so that only the highlighted seven-day text shows.
        tvTitle.setCompoundDrawables(null, null, null, null);
        // For example, a getReward7Day() of 30 is formatted into q_7_day_reward, and "30" is
        // highlighted inside it.
        String reward = String.valueOf(answer.getReward7Day());
        String sevenDay = getContext().getString(R.string.q_7_day_reward, reward);
        CharSequence tvSevenDayReward = UiUtil.highLightSubStr(sevenDay, reward, colorValue);
        UiUtil.visible(tvReward7Days);
        tvReward7Days.setText(tvSevenDayReward);
        ivImg.setImageResource(R.drawable.ic_qs_7_day_reward);
    }
}

package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.Navigator;

import com.dorrevik.syg.R;
import com.evledex.tos.QsSignTo;
import com.evledex.tos.TaskTO;
import com.evledex.uis.activities.DailyTaskActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.QsActivity;
import com.evledex.uis.fragment.BenefitFragment;
import com.evledex.uis.fragment.QuestionFragment;
import com.evledex.uis.fragment.SignFragment;
import com.evledex.uis.widget.VocherReceiveTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs B1 (benefits tab), B2 (daily tasks) and B3 (daily question and sign-in) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BenefitTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    /** B1 + B2: the tab shows the stand-in's tasks and vouchers; a voucher is received once; every task group opens its tasks, one signs up a task. */
    @Test
    public void benefitTabVoucherAndDailyTask() throws Exception {
        StandIns.start();
        ShopSupport.loginAsTester();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopSupport.idle(500);
        ViewGroup tabs = main.findViewById(R.id.am_btl_tabs);
        tabs.getChildAt(1).performClick(); // 福利
        ShopSupport.idle(2000);
        BenefitFragment benefit = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BenefitFragment) {
                benefit = (BenefitFragment) f;
            }
        }
        assertNotNull("no benefit tab", benefit);
        List<String> texts = ShopSupport.texts(benefit.requireView());
        // the all-games group holds three vouchers: the third waits behind the expand row, which has its word untapped
        assertTrue(texts.toString(), texts.contains("星海远征") && texts.contains("展开更多"));

        // Receive a voucher: its button turns to "已领取"; a second tap gets the stand-in's refusal.
        List<VocherReceiveTextView> buttons = new ArrayList<>();
        collect(benefit.requireView(), buttons);
        VocherReceiveTextView open = null;
        int received = 0;
        for (VocherReceiveTextView b : buttons) {
            if ("领取".contentEquals(b.getText()) && open == null) {
                open = b;
            }
            received += "已领取".contentEquals(b.getText()) ? 1 : 0;
        }
        assertNotNull("no voucher to receive: " + texts, open);
        open.performClick();
        ShopSupport.idle(1500);
        buttons.clear();
        collect(benefit.requireView(), buttons);
        int receivedAfter = 0;
        for (VocherReceiveTextView b : buttons) {
            receivedAfter += "已领取".contentEquals(b.getText()) ? 1 : 0;
        }
        assertEquals(received + 1, receivedAfter);
        open.performClick();
        ShopSupport.idle(1000);
        assertEquals("已领取过该代金券", ShadowToast.getTextOfLatestToast());

        // Every task group opens its tasks; signing up a task of the game's group changes its state.
        Intent next = null;
        int groups = 0;
        for (int id : new int[] {R.id.ll_daily_task_container, R.id.ll_game_task_container}) {
            ViewGroup tasks = benefit.requireView().findViewById(id);
            for (int i = 0; i < tasks.getChildCount(); i++, groups++) {
                tasks.getChildAt(i).performClick();
                Intent opened = ShopSupport.nextStarted();
                assertNotNull("the task group opened nothing", opened);
                assertEquals(DailyTaskActivity.class.getName(), opened.getComponent().getClassName());
                next = ShopSupport.texts(tasks.getChildAt(i)).contains("星海远征") ? opened : next;
            }
        }
        assertEquals(3, groups);
        assertNotNull("no game task group", next);
        DailyTaskActivity daily = Robolectric.buildActivity(DailyTaskActivity.class, next).setup().get();
        ShopSupport.idle(1000);
        assertTrue(daily.tasks.size() > 0);
        TaskTO task = daily.tasks.get(0);
        assertEquals("NOT_ASSIGNED", task.getMissionStatus());
        daily.onStatusChanged(0);
        ShopSupport.idle(1000);
        assertEquals("RUNNING", daily.tasks.get(0).getMissionStatus());
        assertEquals("领取任务成功", ShadowToast.getTextOfLatestToast());
    }

    /** B3: a wrong answer is told apart from the right one; the right one signs in today, and a signed day offers no new question. */
    @Test
    public void dailyQuestionWrongThenRightSignsIn() throws Exception {
        StandIns.start();
        ShopSupport.loginAsTester();
        Navigator.openDailyQuestion(RuntimeEnvironment.getApplication());
        Intent next = ShopSupport.nextStarted();
        assertNotNull(next);
        assertEquals(QsActivity.class.getName(), next.getComponent().getClassName());
        QsActivity qs = Robolectric.buildActivity(QsActivity.class, next).setup().get();
        ShopSupport.idle(1500);
        QuestionFragment question = null;
        SignFragment sign = null;
        for (Fragment f : qs.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFragment) {
                question = (QuestionFragment) f;
            } else if (f instanceof SignFragment) {
                sign = (SignFragment) f;
            }
        }
        assertNotNull(question);
        assertEquals("三国策属于哪一类游戏？", question.titleView.getText().toString());

        answer(question, "动作");
        assertEquals(3, question.state);
        assertTrue(question.tipsView.getText().toString().contains("回答错误"));
        TextView submit = question.submitButton; // a four-option question: its marked row leaves the button its height
        assertTrue(submit.getHeight() >= submit.getLayout().getHeight() + submit.getTotalPaddingTop() + submit.getTotalPaddingBottom());

        question.submitButton.performClick(); // next question
        ShopSupport.idle(1000);
        assertEquals("泡泡乐园是什么玩法？", question.titleView.getText().toString());
        answer(question, "消除");
        assertEquals(2, question.state);
        assertTrue(question.tipsView.getText().toString().contains("回答正确"));

        ShopSupport.idle(1000);
        boolean signedToday = false;
        for (Object day : sign.adapter.getData()) {
            signedToday |= ((QsSignTo) day).getState() == QsSignTo.STATE_ANSWER_RIGHT;
        }
        assertTrue("today is not marked signed", signedToday);

        // Reopened on the signed day: the answered question, and none to answer.
        qs = Robolectric.buildActivity(QsActivity.class, next).setup().get();
        ShopSupport.idle(1500);
        for (Fragment f : qs.getSupportFragmentManager().getFragments()) {
            question = f instanceof QuestionFragment ? (QuestionFragment) f : question;
        }
        assertEquals("泡泡乐园是什么玩法？", question.titleView.getText().toString());
        assertFalse(question.submitButton.isEnabled());
    }

    private static void answer(QuestionFragment question, String option) throws InterruptedException {
        for (int i = 0; i < question.optionsContainer.getChildCount(); i++) {
            View row = question.optionsContainer.getChildAt(i);
            if (option.contentEquals(((TextView) row.findViewById(R.id.io_tv_name)).getText())) {
                row.performClick();
            }
        }
        question.submitButton.performClick();
        ShopSupport.idle(1000);
    }

    private static void collect(View view, List<VocherReceiveTextView> out) {
        if (view instanceof VocherReceiveTextView) {
            out.add((VocherReceiveTextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Feedback form with a content field, a contact field, a way spinner, five category radio buttons
 * and an image row. Click handling is passed to listener classes, each built with an action code
 * and this activity: ActionClickListener 0 for submit, CardClickListener 2 for each radio button,
 * DispatchingClickListener 0 for adding an image and NavigationClickListener 2 for the records
 * action. Those listeners read the state this activity holds: the inputs, selectedWayIndex and
 * imagePaths. A picked image (request 1) is processed by ActionRunnable on a new thread while a
 * loading dialog is shown.
 */
package com.evledex.uis.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.dorrevik.syg.R;
import com.evledex.oaidfacade.net.ActionRunnable;

import app.ui.bargain.CardClickListener;
import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.DispatchingClickListener;
import app.ui.callbacks.NavigationClickListener;
import app.util.DialogUtil;

import java.util.ArrayList;

/**
 * Description:意见反馈页面
 */

public class FeedbackActivity extends BaseActivity {
    public ArrayList<RadioButton> radioButtons;

    /**
     * Image paths for the form; final, so the listeners always see the same list.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * One-based spinner choice: position 0 stores 1 and position 2 stores 3. It holds 1 until the
     * spinner reports a selection.
     */
    public int selectedWayIndex = 1;

    public AppCompatSpinner waySpinner;
    public EditText contentInput;
    public EditText wayInput;
    public LinearLayout imageContainer;
    public ImageView addImageView;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_feedback;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2(getString(R.string.help_and_feedback));

        contentInput = findViewById(R.id.af_et_feedback_content);
        wayInput = findViewById(R.id.af_et_feedback_way);
        imageContainer = findViewById(R.id.af_ll_imgs);
        waySpinner = findViewById(R.id.af_acs_way);

        View submitView = findViewById(R.id.af_tv_submit);
        submitView.setOnClickListener(new ActionClickListener(0, this));

        // The list index follows the order added: account, charge, game, gift, other.
        radioButtons = new ArrayList<>();
        radioButtons.add((RadioButton) findViewById(R.id.af_rb_account));
        radioButtons.add((RadioButton) findViewById(R.id.af_rb_charge));
        radioButtons.add((RadioButton) findViewById(R.id.af_rb_game));
        radioButtons.add((RadioButton) findViewById(R.id.af_rb_gift));
        radioButtons.add((RadioButton) findViewById(R.id.af_rb_other));

        for (RadioButton radioButton : radioButtons) {
            radioButton.setOnClickListener(new CardClickListener(2, this, radioButton));
        }

        addImageView = findViewById(R.id.af_iv_add);
        addImageView.setOnClickListener(new DispatchingClickListener(0, this));

        waySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedWayIndex = position + 1;
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setActionText("反馈记录", new NavigationClickListener(2, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1 && data != null && data.getData() != null) {
            Uri imgUri = data.getData();
            DialogUtil.showLoadingDialog(this, "处理中...");
            Thread thread = new Thread(new ActionRunnable(this, imgUri, 1));
            thread.start();
        }
    }
}

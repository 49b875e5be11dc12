/*
 * Shows a privacy-policy update as a non-cancelable dialog fragment and reports which of its two
 * buttons was tapped. The static show call builds the fragment in one transaction, removes any
 * earlier dialog with the same tag and puts the change data in the arguments bundle. The listener
 * is set directly on the instance. When the view is created, the title and HTML tip are read from
 * those arguments. Links in the tip become styled clickable spans that open a web page.
 * Touch-outside and the back key are both blocked, so only the cancel and confirm buttons close
 * the dialog.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evledex.R;
import com.evledex.SygApp;
import com.evledex.tos.PrivacyUpdateTO;
import com.evledex.util.IntentHelper;
import com.evledex.util.ScreenUtil;

public class PrivacyDialogFragment extends DialogFragment {

    private static final String PRIVACY = "privacy";
    private DialogInterface.OnClickListener onClickListener;

    /**
     * The old fragment is removed in the same transaction that shows the new one, so at most one
     * dialog tagged "privacyDialog" is attached after it commits.
     */
    public static void show(@NonNull AppCompatActivity fragmentActivity, PrivacyUpdateTO.PrivacyChangedTO privacyChangedTO, DialogInterface.OnClickListener onClickListener) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment oldFragment = fragmentManager.findFragmentByTag("privacyDialog");
        if (oldFragment != null) {
            fragmentTransaction.remove(oldFragment);
        }
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        Bundle fragmentBundle = new Bundle();
        // The change data goes through the arguments bundle, which onViewCreated reads back under
        // the same key.
        fragmentBundle.putParcelable(PRIVACY, privacyChangedTO);
        fragment.setArguments(fragmentBundle);
        fragment.onClickListener = onClickListener;
        fragment.show(fragmentTransaction, "privacyDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog_white style must be applied in onCreate, because setStyle only takes effect
        // before the dialog is built in onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_white);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_privacy_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.ddt_tv_title);
        TextView tvContent = view.findViewById(R.id.ddt_tv_content);

        Bundle fragmentBundle = getArguments();
        if (fragmentBundle != null) {
            // A bundle without this key would give null here, and the next line would then throw.
            PrivacyUpdateTO.PrivacyChangedTO privacyChangedTO = fragmentBundle.getParcelable(PRIVACY);
            tvTitle.setText(privacyChangedTO.getChangeTitle());
            // Each link tap in the tip opens the tapped URL through IntentHelper.toWeb with an
            // empty title.
            setContentHtml(tvContent, privacyChangedTO.getChangeTip(), (v, url) -> IntentHelper.toWeb(requireActivity(), url, ""));
        }
        // Both buttons dismiss first and then call the listener. Cancel reports BUTTON_NEGATIVE
        // and confirm reports BUTTON_POSITIVE, so a single listener can tell them apart by its
        // which argument.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
            }
        });
        view.findViewById(R.id.tv_ensure).setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    /**
     * Turns an HTML string into styled text whose links call onUrlClickListener. An empty or null
     * string just clears the view and skips link handling.
     */
    private void setContentHtml(TextView tvContent, String html, OnUrlClickListener onUrlClickListener) {
        if (TextUtils.isEmpty(html)) {
            tvContent.setText("");
            return;
        }
        //必须设置textview可点击才能拦截html标签里面的点击事件
        tvContent.setMovementMethod(MyLinkMovementMethod.getInstance());
        Spanned spanned;
        // From API 24 (N) onward the flags overload is used with legacy mode. Older versions fall
        // back to the two-argument overload, which takes no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, null);
        } else {
            spanned = Html.fromHtml(html, null, null);
        }
        // A SpannableStringBuilder is made from the parsed text so that its spans can be added and
        // removed.
        SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
        URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (urls != null) {
            // Each URLSpan is replaced by a ClickableSpan over the same start..end range. The URL
            // is captured from the original span before that span is removed.
            for (final URLSpan span : urls) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                //去掉下划线
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (onUrlClickListener != null) {
                            onUrlClickListener.onClick(widget, span.getURL());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link color comes from colorAccent, read through the application
                        // context rather than this fragment.
                        ds.setColor(SygApp.get().getResources().getColor(R.color.colorAccent));
                        ds.setUnderlineText(false);
                    }
                };
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not added to the
                // link.
                spannable.setSpan(clickableSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Removing the URLSpan matters because it is a ClickableSpan too. If it stayed, a
                // tap could also fire its own URL-opening behaviour alongside the listener.
                spannable.removeSpan(span);
            }
        }
        tvContent.setText(spannable, TextView.BufferType.SPANNABLE);
        tvContent.requestLayout();
        tvContent.invalidate();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Only the back key's ACTION_UP is passed to onBackPressed. While that returns true the
        // event is consumed, so back never closes the dialog. Every other key, and back's
        // ACTION_DOWN, returns false and is handled as usual.
        dialog.setOnKeyListener((dialog12, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                return onBackPressed();
            }
            return false;
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window width is set in onStart, after the dialog's window exists. It is 80% of
            // the screen width, for example 1080 px gives 864, and the height wraps the content.
            int width = (int) (ScreenUtil.getScreenWidth(requireContext()) * 0.8f);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Returns true by default, which consumes back. A subclass can return false to let the back
     * key act as usual.
     */
    protected boolean onBackPressed() {
        return true;
    }

    interface OnUrlClickListener {
        void onClick(View widget, String url);
    }
}

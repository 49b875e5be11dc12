/*
 * Fragment dialog that shows a privacy notice, either the default or the changed text, from a
 * parcelable argument. showPrivacyDialog removes any earlier dialog under the same tag, attaches
 * arguments and the click listener, and shows the new one. The layout is inflated in onCreateView,
 * filled in onViewCreated and sized in onStart. HTML tips are parsed, and each URLSpan is swapped
 * for a LinkSpan tied to an IndexRefreshListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.CommonUtil2;
import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.ToolClickListener;

import com.dorrevik.syg.R;
import com.evledex.tos.PrivacyUpdateTO;
import com.evledex.uis.fragment.IndexRefreshListener;

public class PrivacyUpdateDialog extends DialogFragment {
    public interface PrivacyDialogCallback {
    }

    /**
     * Assigned directly rather than through arguments, so it is not in the saved Bundle and stays
     * null on a fragment the system recreates.
     */
    public DialogInterface.OnClickListener clickListener;

    private static final int STYLE_NONE = DialogFragment.STYLE_NORMAL;

    public static void showPrivacyDialog(AppCompatActivity activity, PrivacyUpdateTO.PrivacyChangedTO privacy, boolean isDefault, DialogInterface.OnClickListener clickListener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The old dialog is removed in the same transaction that shows the new one, so only one
        // stays under the "privacyDialog" tag.
        Fragment prev = fragmentManager.findFragmentByTag("privacyDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        PrivacyUpdateDialog privacyDialog = new PrivacyUpdateDialog();
        Bundle bundle = new Bundle();
        // Privacy data and the flag travel in the argument Bundle, so they survive fragment
        // recreation.
        bundle.putParcelable("privacy", privacy);
        bundle.putBoolean("showDefault", isDefault);
        privacyDialog.setArguments(bundle);
        privacyDialog.clickListener = clickListener;
        privacyDialog.show(ft, "privacyDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NONE, R.style.dialog_white);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside never dismisses; key presses go to BackKeyListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy_update, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width is 80% of the screen, e.g. 864 px on a 1080-px screen; height wraps the
            // content.
            int width = (int) (CommonUtil2.screenWidth(requireContext()) * 0.8f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.ddt_tv_title);
        TextView content = view.findViewById(R.id.ddt_tv_content);
        Bundle bundle = getArguments();
        // Without arguments the title and content keep the layout's defaults, and only the buttons
        // are wired.
        if (bundle != null) {
            PrivacyUpdateTO.PrivacyChangedTO privacy = bundle.getParcelable("privacy");
            boolean showDefault = bundle.getBoolean("showDefault");
            // showDefault selects the default title and tip; false selects the changed ones.
            title.setText(showDefault ? privacy.getDefaultTitle() : privacy.getChangeTitle());
            String tip = showDefault ? privacy.getDefaultTip() : privacy.getChangeTip();
            IndexRefreshListener listener = new IndexRefreshListener(this);
            // A null or empty tip clears the content and skips HTML parsing.
            if (TextUtils.isEmpty(tip)) {
                content.setText("");
            } else {
                // The movement method is created once on first need and shared through a static
                // field.
                if (ClickableSpanMovementMethod.instance == null) {
                    ClickableSpanMovementMethod.instance = new ClickableSpanMovementMethod();
                }
                content.setMovementMethod(ClickableSpanMovementMethod.instance);
                Spanned htmlSpanned;
                // API 24 and up use the flags overload; older releases use the form without an
                // image getter or tag handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    htmlSpanned = Html.fromHtml(tip, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    htmlSpanned = Html.fromHtml(tip, null, null);
                }
                CharSequence htmlString = this.replaceUrlSpan(htmlSpanned, listener);
                // A SPANNABLE buffer keeps the replaced link spans attached to the text.
                content.setText(htmlString, TextView.BufferType.SPANNABLE);
                content.requestLayout();
                content.invalidate();
            }
        }

        // Cancel and confirm get listeners built with this fragment and codes 7 and 8.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new ToolClickListener(7, this));

        view.findViewById(R.id.tv_ensure).setOnClickListener(new ActionClickListener(8, this));
    }

    /**
     * Copies the text into a builder and, for each URLSpan, sets a LinkSpan over exactly the same
     * range before dropping the original. For example, a link on characters 10–24 keeps that
     * range. Text without links comes back with the same content.
     */
    private CharSequence replaceUrlSpan(CharSequence text, IndexRefreshListener listener) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        if (urlSpans != null) {
            for (URLSpan urlSpan : urlSpans) {
                int start = ssb.getSpanStart(urlSpan);
                int end = ssb.getSpanEnd(urlSpan);
                ssb.setSpan(new LinkSpan(listener, urlSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.removeSpan(urlSpan);
            }
        }
        return ssb;
    }
}

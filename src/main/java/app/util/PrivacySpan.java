package app.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;
import com.evledex.SygApp;

/**
 * Link to the privacy policy (isPrivacy true) or the user agreement, at the addresses stored
 * from the last privacy check.
 */
public final class PrivacySpan extends ClickableSpan {

  public final boolean isPrivacy;

  public PrivacySpan(boolean isPrivacy) {
    this.isPrivacy = isPrivacy;
  }

  @Override
  public final void onClick(@NonNull View widget) {
    if (isPrivacy) {
      Navigator.openWebPage(widget.getContext(), PreferenceUtil.getInstance().getString("key_privacy_url",
          "https://app.example/about/privacy"), "隐私政策");
    } else {
      Navigator.openAgreement(widget.getContext());
    }
  }

  @Override
  public final void updateDrawState(@NonNull TextPaint ds) {
    super.updateDrawState(ds);
    ds.setColor(SygApp.instance.getResources().getColor(R.color.colorAccent));
  }
}

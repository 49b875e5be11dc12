/*
 * Reads the text of the first clipboard item and, when it holds the app's deep-link prefix, turns
 * it into a VIEW intent for DeepLinkHandler. The last text seen is kept in
 * DeepLinkHandler.pendingPath, so the same clipboard content is handled only once.
 */
package app.ui.callbacks;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evledex.SygApp;

import app.util.DeepLinkHandler;

public final class ClipboardChecker implements Runnable {
	@Override
	public final void run() {

		// An empty clip, a failed read or any exception leaves ds empty, which skips the deep-link
		// step below.
		String ds = "";
		try {
			ClipboardManager clipboard = (ClipboardManager) SygApp.instance.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard != null && clipboard.hasPrimaryClip()
				&& clipboard.getPrimaryClip().getItemCount() > 0) {
				String place1 = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
				if (!TextUtils.isEmpty(place1)) {
					ds = place1;
				} else
					ds = "";
			} else {
				ds = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ds = "";
		}
		try {
			if (!TextUtils.isEmpty(ds)) {
				if (!DeepLinkHandler.pendingPath.equals(ds)) {
					// This is stored before the prefix check, so text without the prefix is also
					// remembered and not examined again.
					DeepLinkHandler.pendingPath = ds;
					String deepLinkKey = "dlapp://com.diguayouxi/";
					if (ds.contains(deepLinkKey)) {
						// Drops anything before the scheme, so a shared message with leading words
						// keeps only the part from the scheme onward.
						ds = ds.substring(ds.indexOf("dlapp://com.diguayouxi"));

						Uri uri = Uri.parse(ds);
						String from = uri.getQueryParameter("from");
						String fromKey = "from";
						String fromValue = "clipboard";
						// A link with no from parameter gets from=clipboard appended; an existing
						// from value is kept as it is.
						if (TextUtils.isEmpty(from)) {
							Uri.Builder builder = uri.buildUpon();
							builder.appendQueryParameter(fromKey, fromValue);
							uri = builder.build();
						}

						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						DeepLinkHandler.handleDeepLink(intent);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Applies the app init response. It saves server flags, the category tag page as JSON and the
 * whole InitTO to preferences, then sets static config fields in AppHelper and EventLogBuffer. A
 * failed or empty response changes nothing; errors are only logged.
 */
package app.ui.callbacks;

import com.evledex.tos.InitTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.AuthLoginActivity;

import app.common.CommonUtil2;
import app.config.AppHelper;
import app.log.Logger2;
import app.net.ApiObserver;
import app.sync.EventLogBuffer;
import app.sync.TrackerHub;
import app.util.GsonHolder;
import app.util.PreferenceUtil;

public final class InitObserver extends ApiObserver {
	public InitObserver(AuthLoginActivity ignored, AuthLoginActivity context) { super(context); }

	@Override
	public final void onNext(Object o) {
		ResponseTO<InitTO> to = (ResponseTO<InitTO>) o;
		if (!to.success() || to.getData() == null) {
			return;
		}
		Logger2.log("authlogin", "SygNetService.init success");
		InitTO initTO = to.getData();
		boolean onPromote = initTO.isGuildShouyouguPromote();
		PreferenceUtil.getInstance().putBoolean2(
			"KEY_SYG_SPREAD_CHANNEL", onPromote);
		// This is the server clock minus the device clock, in milliseconds. For example, a server
		// time of 1,000,500 and a device time of 1,000,000 give 500.
		EventLogBuffer.serverTimeOffsetMs = initTO.getCurrentTime() -
			System.currentTimeMillis();
		Logger2.log("server time diff = ", String.valueOf(EventLogBuffer.serverTimeOffsetMs));
		PreferenceUtil.getInstance().putString2("home_game_tag", GsonHolder.getGson()
			.toJson(initTO.getCategoryTagPage()));
		PreferenceUtil.getInstance().putParcelable(initTO);
		// gray_pages is written only when the response has a value, so a missing value keeps
		// whatever was stored earlier.
		if (initTO.getGrayPages() != null) {
			String grayPages = initTO.getGrayPages();
			if (grayPages == null) grayPages = "";
			PreferenceUtil.getInstance().putString2("gray_pages", grayPages);
		}
		// Reporting turns on only when isBuyChannel is exactly 1.
		AppHelper.reportEnabled = initTO.getIsBuyChannel() == 1;
		AppHelper.buyAppId = CommonUtil2.parseIntOrZero(initTO.getBuyAppid());
		AppHelper.buyConfig = initTO.getSygBuyConfig();
		// TrackerHub.init runs after the buy flags and config are assigned, so at that point they
		// hold this response's values.
		TrackerHub.init();
		AppHelper.openOneClickLogin = initTO.getIsOpenOneClickLogin();
	}

	@Override
	public final void onError(Throwable e) {
		Logger2.log("authlogin", "SygNetService.init error");
	}
}

/*
 * Fills the feedback detail screen from one server response: the type label, the content text, a
 * row of rounded thumbnails and the official reply. Loading is hidden first. A failed or empty
 * response, or an error, shows the activity's second loading state instead. When there is a reply
 * and the issue is unsolved, click handlers are wired to the fix bar. Solved issues, and issues
 * with no reply, hide that bar.
 */
package app.ui.callbacks;

import static app.common.CommonUtil2.dpToPx;
import static app.util.UiUtils.setRoundOutline;
import static app.util.UiUtils.wrapUrlSpans;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.syg.R;
import com.evledex.tos.FeedbackListTo;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.FeedbackDetailActivity;

import java.util.List;

import app.common.CommonUtil2;
import app.image.ImageLoader;
import app.net.ApiObserver;

public final class FeedbackDetailObserver extends ApiObserver {
	public final FeedbackDetailActivity activity;

	public FeedbackDetailObserver(FeedbackDetailActivity activity2, Object context) {
		super(context);
		this.activity = activity2;
	}

	@Override
	public final void onNext(Object o) {
		ResponseTO<FeedbackListTo> r = (ResponseTO<FeedbackListTo>) o;
		FeedbackDetailActivity act = activity;
		act.hideLoading();
		// A null response, a failure flag and missing data all take the same path as onError.
		if (r == null || !r.success() || r.getData() == null) {
			act.showLoading2();
			return;
		}
		FeedbackListTo data = r.getData();
		int type = data.getFeedBackType();
		String label = "反馈类型：";
		String minute;
		// Codes 1 to 4 pick fixed category names; any other code, including 0, falls back to the
		// last name.
		switch (type) {
			case 1:
				minute = "账号问题";
				break;
			case 2:
				minute = "充值问题";
				break;
			case 3:
				minute = "游戏问题";
				break;
			case 4:
				minute = "礼包代金券福利问题";
				break;
			default:
				minute = "其他";
		}
		((TextView)act.findViewById(R.id.afd_tv_type)).setText(label.concat(minute));
		((TextView)act.findViewById(R.id.afd_tv_content)).setText(data.getContent());
		// 图片
		LinearLayout imgContainer = (LinearLayout)act.findViewById(R.id.afd_ll_imgs);
		List<String> imgUrls = data.getImgList();
		if (CommonUtil2.isEmptyList(imgUrls)) { } else {
			// Each thumbnail is a square of dpToPx(56) with a right margin of dpToPx(16).
			int width = dpToPx(64 - 8);
			int margin = dpToPx(8 * 2);
			// Images are appended in list order; nothing is added when isEmptyList reports true.
			for (String s : imgUrls) {
				ImageView imageView = new ImageView(act);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
				imageView.setBackgroundColor(act.getResources().getColor(R.color.colorDivider));
				imageView.setLayoutParams(params);

				// add margin
				params.rightMargin = margin;
				imageView.setLayoutParams(params);
				setRoundOutline(20, imageView);
				ImageLoader.loadSizedImage(act, imageView, s, R.drawable.img_default);
				imgContainer.addView(imageView);
			}
		}
		// 官方答复
		View fixBar = act.findViewById(R.id.afd_fl_fix);
		TextView officialT = (TextView)act.findViewById(R.id.afd_tv_reply);
		// A reply or a solved flag shows the official reply, parsed as HTML, with its links passed
		// through wrapUrlSpans.
		if (data.isReply() || data.isSolve()) {
			officialT.setText(Html.fromHtml(data.getOfficialReply()));
			wrapUrlSpans(officialT);
			// For a solved issue, the fix bar and its title are hidden and no click handlers are
			// set.
			if (data.isSolve()) {
				fixBar.setVisibility(View.GONE);
				act.findViewById(R.id.afd_tv_fix).setVisibility(View.GONE);
				return;
			}
			// For a replied but unsolved issue, each of the two fix-bar buttons gets an AClick2
			// with the activity and fixBar: kind 2 for one and kind 0 for the other.
			act.findViewById(R.id.afd_fl_p_ex).setOnClickListener(new AClick2(
				2, act, fixBar));
			act.findViewById(R.id.afd_fl_p_un_ex).setOnClickListener(
				new AClick2(0, act, fixBar));
			return;
		}
		// With no reply and not solved, the fix bar, its title, the reply title and the reply text
		// are all hidden.
		fixBar.setVisibility(View.GONE);
		act.findViewById(R.id.afd_tv_fix).setVisibility(View.GONE);
		act.findViewById(R.id.afd_tv_reply_title).setVisibility(View.GONE);
		officialT.setVisibility(View.GONE);
	}

	@Override
	public final void onError(Throwable e) {
		activity.showLoading2();
	}
}

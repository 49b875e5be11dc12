/*
 * Fills a game's description page from a GameDetailTO. This covers the HTML description, a
 * horizontal media strip (an optional video entry followed by screenshots) and rows for developer
 * name, latest package version and date, permission and privacy links, age rating and registration
 * number. viewCreated does all the work, and each row is shown only when its data is non-empty.
 * Strip items are handed to the adapter only after the first screenshot's shape is known, so the
 * adapter can be told whether to lay pictures out vertically. Tapping an item opens a full-screen
 * preview, which a LoginEvent from EventBus closes; registration starts in viewCreated and ends in
 * onDestroyView.
 */
package com.evledex.uis.fragment;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.syg.R;
import com.evledex.tos.GameDetailTO;
import com.evledex.tos.GameTO;
import com.evledex.tos.MediaTO;
import com.evledex.tos.PackageTO;
import com.evledex.tos.VideoAndSnapTO;
import com.evledex.uis.adapters.GameDescPicAdapter;

import app.dialog.ImagePreviewDialog;
import app.dialog.ScrollableHost;

import app.common.CommonUtil2;
import app.event.LoginEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.image.AppRequestBuilder;
import app.image.GlideHelper;
import app.util.UiUtils;
import app.video.VideoPlayHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GameDescFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Source of every value shown; when null, viewCreated sets up the empty media strip and
     * returns without filling any row.
     */
    public GameDetailTO gameDetail;

    public TextView descText;
    public RecyclerView recyclerView;

    public GameDescPicAdapter picAdapter;
    /**
     * Raw list shared by reference with picAdapter and read by onItemClick; it holds MediaTO
     * items, added in one batch once the orientation is decided.
     */
    public ArrayList mediaList;
    /**
     * The open preview, kept so a later tap can remove it and a LoginEvent can dismiss it.
     */
    public ImagePreviewDialog previewDialog;

    public TextView permissionText;
    public TextView privacyText;
    public TextView ageGradeText;
    public TextView icpNoText;

    public TextView cpNameText;
    public TextView softVersionText;
    public TextView softVersionDateText;

    public LinearLayout cpNameLayout;
    public LinearLayout softVersionLayout;
    public LinearLayout appInfoLayout;
    public LinearLayout ageGradeLayout;
    public LinearLayout icpNoLayout;

    public GameDescFragment() {}

    /**
     * Used when the detail is already loaded; a fragment created through the no-arg constructor
     * has a null gameDetail.
     */
    @SuppressLint("ValidFragment")
    public GameDescFragment(GameDetailTO gameDetail) {
        this.gameDetail = gameDetail;
    }

    /**
     * Runs on the main thread, where dialogs must be dismissed; it does nothing if no preview has
     * been opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePreviewDialog(final LoginEvent event) {
        if (previewDialog != null) {
            previewDialog.dismiss();
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fr_game_description;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The registration check lets teardown run even if the fragment never registered; any
        // other exception is printed rather than crashing teardown.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A detached or finishing activity cannot host a dialog, so the tap is dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        String tag = GameDescFragment.class.getName();
        // Removes the previous preview so that at most one copy sits in the child fragment manager
        // under this tag.
        if (previewDialog != null) {
            fragmentManager.beginTransaction().remove(previewDialog).commit();
        }
        // Builds one URL per strip item in strip order, so position points at the same item in the
        // preview; a video entry contributes its screenshot URL.
        ArrayList<String> imageUrls = new ArrayList<>();
        for (MediaTO mediaTO : (ArrayList<MediaTO>) mediaList) {
            imageUrls.add(mediaTO.getUrlImg());
        }
        // The preview gets the adapter's current orientation so it matches the strip.
        previewDialog = new ImagePreviewDialog(imageUrls, picAdapter.isVertical, position);
        previewDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_black_full);
        previewDialog.show(fragmentManager, tag);
    }

    @Override
    public final void viewCreated(View view) {
        try {
            // The guard prevents a second register call, which EventBus would reject, when the
            // view is created again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        descText = (TextView) findViewById(R.id.tv_game_desc);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        cpNameLayout = (LinearLayout) findViewById(R.id.fgd_cp_name_layout);
        cpNameText = (TextView) findViewById(R.id.fgd_cp_name_tv);

        softVersionLayout = (LinearLayout) findViewById(R.id.fgd_soft_version_layout);
        softVersionText = (TextView) findViewById(R.id.fgd_soft_version_tv);
        softVersionDateText = (TextView) findViewById(R.id.fgd_soft_version_date);
        findViewById(R.id.fgd_soft_version_line);

        appInfoLayout = (LinearLayout) findViewById(R.id.fgd_app_info_layout);
        permissionText = (TextView) findViewById(R.id.fgd_app_info_permission);
        privacyText = (TextView) findViewById(R.id.fgd_app_info_privacy);

        ageGradeLayout = (LinearLayout) findViewById(R.id.fgd_age_grade_layout);
        ageGradeText = (TextView) findViewById(R.id.fgd_age_grade_tv);
        icpNoLayout = (LinearLayout) findViewById(R.id.fgd_icp_no_layout);
        icpNoText = (TextView) findViewById(R.id.fgd_icp_no_tv);

        // The strip scrolls horizontally; nested scrolling is turned off so it does not join the
        // parent's vertical nested scroll.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);

        // A fresh list and adapter are made on every view creation, so items from an earlier view
        // are not carried over.
        mediaList = new ArrayList();
        picAdapter = new GameDescPicAdapter(getActivity(), mediaList);
        picAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(picAdapter);

        // With no detail, no row below is touched, so those views keep their layout defaults.
        if (gameDetail == null) {
            return;
        }

        final GameTO resourceTO = gameDetail.getResourceTO();
        boolean hasVideo = false;
        String videoUrl = null, videoImage = null;
        if (resourceTO != null) {
            // The description is parsed as HTML, so tags in it become text formatting.
            descText.setText(Html.fromHtml(resourceTO.getDescription()));
            videoUrl = resourceTO.getVideoUrl();
            videoImage = resourceTO.getVideoScreenShotUrl();
            // A video entry needs both a video URL and a screenshot; a video URL with an empty
            // screenshot, for example, gives no video entry.
            hasVideo = !TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoImage);
        }

        final ArrayList mediaItems = new ArrayList();
        // The video entry is created here, before screenshots are appended, so it always comes
        // first in the strip; the video helper is set up only when such an entry exists.
        if (hasVideo) {
            MediaTO mediaTO = new MediaTO();
            mediaTO.setUrlImg(videoImage);
            mediaTO.setUrlVideo(videoUrl);
            mediaTO.setVideo(true);
            mediaItems.add(mediaTO);
            VideoPlayHelper.configure();
            VideoPlayHelper.assistWith(this, recyclerView, new int[]{1}, new VideoPlayHelper.WidthVisibilityStrategy());
        }

        VideoAndSnapTO snapShotAndVideos = gameDetail.getSnapShotAndVideos();
        // Orientation is measured from the first screenshot, not the video picture; this stays
        // null when there are no screenshots, even if a video entry exists.
        String firstImageUrl = null;
        if (snapShotAndVideos != null && snapShotAndVideos.getList() != null && snapShotAndVideos.getList().size() > 0) {
            mediaItems.addAll(snapShotAndVideos.getList());
            firstImageUrl = ((MediaTO) snapShotAndVideos.getList().get(0)).getUrlImg();
        }

        // An empty strip is hidden, and nothing is added to mediaList in that case.
        if (mediaItems.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // With no screenshot to measure, items are added at once and a vertical layout is
            // assumed.
            if (TextUtils.isEmpty(firstImageUrl)) {
                mediaList.addAll(mediaItems);
                picAdapter.setVertical(true);
            } else {
                FragmentActivity activity = getActivity();
                // Both callbacks add the same batch, so the items reach the strip whether or not
                // the image loads.
                SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Taller than wide means vertical: 720 by 1280 gives true, while 1280 by
                        // 720 and any square picture give false.
                        boolean isVertical = resource.getWidth() < resource.getHeight();
                        mediaList.addAll(mediaItems);
                        picAdapter.setVertical(isVertical);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Without an error drawable a vertical layout is assumed; otherwise its
                        // intrinsic size decides, the same way as a loaded bitmap.
                        boolean isVertical = true;
                        if (errorDrawable != null) {
                            isVertical = errorDrawable.getIntrinsicWidth() < errorDrawable.getIntrinsicHeight();
                        }
                        mediaList.addAll(mediaItems);
                        picAdapter.setVertical(isVertical);
                    }
                };
                // Loads through Glide as a bitmap so its width and height can be read in the
                // callback.
                AppRequestBuilder<Bitmap> requestBuilder = (AppRequestBuilder<Bitmap>) GlideHelper.getRequestManager(activity)
                        .asBitmap()
                        .load(firstImageUrl);
                requestBuilder.into(target);
            }
        }

        // Every row below reads from resourceTO; when it is null they keep whatever visibility the
        // layout gives them.
        if (resourceTO == null) {
            return;
        }

        if (!TextUtils.isEmpty(resourceTO.getCpName())) {
            cpNameText.setText(resourceTO.getCpName());
            cpNameLayout.setVisibility(View.VISIBLE);
        } else {
            cpNameLayout.setVisibility(View.GONE);
        }

        final List<PackageTO> packageTOs = resourceTO.getPackageTOs();
        if (packageTOs != null && packageTOs.size() > 0) {
            // Only the first package is shown. A version name of 1.2.0 appears as V1.2.0, and the
            // created date is formatted as year-month-day followed by a fixed suffix.
            PackageTO packageTO = packageTOs.get(0);
            softVersionText.setText(String.format("V%s", packageTO.getVersionName()));
            String createTime = CommonUtil2.formatDate(packageTO.getCreatedDate(), "yyyy-MM-dd");
            softVersionDateText.setText(createTime + "更新");
            softVersionLayout.setVisibility(View.VISIBLE);
        } else {
            softVersionLayout.setVisibility(View.GONE);
        }

        // The whole info row is hidden only when both links are empty; otherwise each link text is
        // shown or hidden on its own.
        if (TextUtils.isEmpty(resourceTO.getAppPermissionUrl()) && TextUtils.isEmpty(resourceTO.getPrivacyPolicyUrl())) {
            appInfoLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(resourceTO.getAppPermissionUrl())) {
                permissionText.setVisibility(View.VISIBLE);
                permissionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity activity = getActivity();
                        String url = resourceTO.getAppPermissionUrl();
                        try {
                            // Taps are ignored while UiUtils.isDoubleClick() returns true, and
                            // failures while showing the page are printed instead of crashing.
                            if (!UiUtils.isDoubleClick()) {
                                new ScrollableHost(activity, url).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                permissionText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(resourceTO.getPrivacyPolicyUrl())) {
                privacyText.setVisibility(View.VISIBLE);
                privacyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UiUtils.isDoubleClick()) {
                            return;
                        }
                        // Hands the privacy URL to whatever app handles VIEW intents, such as a
                        // browser.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(resourceTO.getPrivacyPolicyUrl()));
                        getActivity().startActivity(intent);
                    }
                });
            } else {
                privacyText.setVisibility(View.GONE);
            }

            appInfoLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(resourceTO.getRatingShowAgeString())) {
            ageGradeText.setText(resourceTO.getRatingShowAgeString());
            // The age text is always set when present, but it becomes tappable only when a link is
            // also given.
            if (!TextUtils.isEmpty(resourceTO.getAgeGradeLink())) {
                ageGradeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity activity = getActivity();
                        String url = resourceTO.getAgeGradeLink();
                        try {
                            if (!UiUtils.isDoubleClick()) {
                                new ScrollableHost(activity, url).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            ageGradeLayout.setVisibility(View.VISIBLE);
        } else {
            ageGradeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(resourceTO.getIcpNo())) {
            icpNoText.setText(resourceTO.getIcpNo());
            // The tap opens a fixed external query page through a VIEW intent, not a URL taken
            // from the game data; repeated taps are filtered the same way as above.
            icpNoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UiUtils.isDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery"));
                    getActivity().startActivity(intent);
                }
            });
            icpNoLayout.setVisibility(View.VISIBLE);
        } else {
            icpNoLayout.setVisibility(View.GONE);
        }
    }
}

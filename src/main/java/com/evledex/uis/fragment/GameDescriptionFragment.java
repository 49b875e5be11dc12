/*
 * Shows a game's HTML description and a horizontal strip of up to four screenshot URLs, both taken
 * from the GameDetailTO passed to the constructor. The first screenshot is loaded through
 * GlideUtil only to measure it. After that load succeeds or fails, the URLs are added and the
 * orientation of the image, or of the error drawable, is handed to the adapter. Tapping a
 * thumbnail opens an ImagePreviewDialog on the child fragment manager, and a
 * CloseImagePreviewDialogEvent from EventBus dismisses it.
 */
package com.evledex.uis.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evledex.R;
import com.evledex.tos.GameDetailTO;
import com.evledex.tos.MediaTO;
import com.evledex.tos.VideoAndSnapTO;
import com.evledex.tos.events.CloseImagePreviewDialogEvent;
import com.evledex.uis.adapters.GameDescPicAdapter;
import com.evledex.uis.widget.ImagePreviewDialog;
import com.evledex.util.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDescriptionFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private TextView tvGameDesc;
    private RecyclerView recyclerView;
    /**
     * Screenshot URLs of the strip, filled only inside the Glide callbacks and capped at MAX_SIZE;
     * each preview dialog is given this same list to page through.
     */
    private List<String> items;
    private GameDescPicAdapter adapter;
    /**
     * Null when the no-argument constructor is used, in which case viewCreated leaves both the
     * text and the strip as the layout defines them.
     */
    private GameDetailTO detailData;

    /**
     * Cap on thumbnails: a media list of 7 entries yields only entries 0 to 3.
     */
    private static final int MAX_SIZE = 4;

    /**
     * The dialog currently or last shown, kept so a later tap can remove it and the close event
     * can dismiss it.
     */
    private ImagePreviewDialog imagePreviewDialog;

    public GameDescriptionFragment() {
    }

    public GameDescriptionFragment(GameDetailTO detailData) {
        this.detailData = detailData;
    }

    @Override
    public void viewCreated(View view) {
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view.
        EventBus.getDefault().register(this);
        tvGameDesc = (TextView) findViewById(R.id.tv_game_desc);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);

        items = new ArrayList<>();
        adapter = new GameDescPicAdapter(getActivity(), items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        if (detailData != null) {
            if (detailData.getResourceTO() != null) {
                tvGameDesc.setText(Html.fromHtml(detailData.getResourceTO().getDescription()));
            }

            final VideoAndSnapTO snapShotAndVideos = detailData.getSnapShotAndVideos();
            // A null or empty media list hides the strip entirely.
            if (snapShotAndVideos != null && snapShotAndVideos.getList() != null && snapShotAndVideos.getList().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                String urlImg = snapShotAndVideos.getList().get(0).getUrlImg();
                // The first image's aspect ratio decides whether the pictures are shown vertically
                GlideUtil.loadImage(getActivity(), urlImg, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A 1080x1920 screenshot gives vertical = true and a 1920x1080 one gives
                        // false; the first image alone decides the layout for every thumbnail.
                        boolean vertical = resource.getWidth() < resource.getHeight();
                        for (int i = 0; i < snapShotAndVideos.getList().size() && i < MAX_SIZE; i++) {
                            MediaTO mediaTO = snapShotAndVideos.getList().get(i);
                            items.add(mediaTO.getUrlImg());
                        }
                        adapter.setVertical(vertical);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // With no error drawable the layout falls back to vertical; otherwise the
                        // drawable's intrinsic size decides, as a bitmap would. The URLs are still
                        // added, so a failed first image does not empty the strip.
                        boolean vertical = errorDrawable == null
                                || (errorDrawable.getIntrinsicWidth() < errorDrawable.getIntrinsicHeight());

                        for (int i = 0; i < snapShotAndVideos.getList().size() && i < MAX_SIZE; i++) {
                            MediaTO mediaTO = snapShotAndVideos.getList().get(i);
                            items.add(mediaTO.getUrlImg());
                        }
                        adapter.setVertical(vertical);
                    }
                });

            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // No dialog is shown once the fragment has no activity or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        FragmentManager fm = this.getChildFragmentManager();
        String name = GameDescriptionFragment.class.getName();

        if(imagePreviewDialog!=null) {
            // An earlier preview is removed first, so repeated taps never stack two dialogs under
            // the same tag.
            fm.beginTransaction().remove(imagePreviewDialog).commit();
        }

        // The dialog opens at the tapped position and uses the orientation the Glide callback
        // stored in the adapter.
        imagePreviewDialog = new ImagePreviewDialog(items, position, this.adapter.isVertical());
        imagePreviewDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_black_full);
        imagePreviewDialog.show(fm, name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePreviewDialog(CloseImagePreviewDialogEvent event) {
        // The event can arrive before any thumbnail was tapped, when there is no dialog yet.
        if (imagePreviewDialog != null) {
            imagePreviewDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_game_description;
    }
}

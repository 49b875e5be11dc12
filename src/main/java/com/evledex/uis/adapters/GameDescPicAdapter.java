/*
 * Binds a horizontal strip of pictures and videos for a game detail page, using view type 0 for
 * pictures and 1 for videos. layoutItem sizes every item in code from the screen width: a fixed
 * height, a narrow width for pictures in vertical mode, a near-full width when there is only one
 * item, and no right margin on the last item. setVertical switches the mode and the placeholder
 * and rebinds all rows; until it is called defaultImageRes stays 0.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.MediaTO;
import com.evledex.video.VideoPlayer;

import app.util.UiUtils;

import java.util.List;

import app.image.ImageLoader;

import app.video.VideoPlayHelper;

/**
 * 游戏详情页图片和视频滑动列表
 */
public class GameDescPicAdapter extends BaseMultiItemQuickAdapter<MediaTO, BaseViewHolder> {

    public final Context context;

    public final int screenWidth;

    /**
     * 8dp in pixels, used as the right margin between items and, times four, as the inset of a
     * lone item.
     */
    public final int itemSpacing;

    public boolean isVertical;

    public int defaultImageRes;

    public GameDescPicAdapter(FragmentActivity activity, List<MediaTO> medias) {
        super(medias);
        this.context = activity;
        this.screenWidth = CommonUtil2.screenWidth(activity);
        this.itemSpacing = CommonUtil2.dpToPx(8);
        addItemType(0, R.layout.item_game_desc_pic);
        addItemType(1, R.layout.item_game_desc_video);
    }

    public final void setVertical(boolean vertical) {
        isVertical = vertical;
        defaultImageRes = isVertical ? R.drawable.img_default_vertical : R.drawable.img_default;
        // Rebinds every row because item widths and the placeholder both depend on the flag.
        notifyDataSetChanged();
    }

    public final void layoutItem(@NonNull BaseViewHolder helper, View view, boolean isvideo) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int pos = helper.getLayoutPosition();
        if (pos == mData.size() - 1) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = itemSpacing;
        }
        // For a 1080px screen with 8dp as 24px: height 480, narrow width 270, shared width 855,
        // lone width 1080 - 96 = 984.
        int itemWidthVertical = screenWidth / 4;
        int itemHeight = (int) (screenWidth / 9f * 4);

        // True only for a picture in vertical mode; videos always take a wide width.
        if (!isvideo ? isVertical : false) {
            layoutParams.width = itemWidthVertical;
        } else {
            if (mData.size() == 1) {
                //只有一张图片铺满
                layoutParams.width = (screenWidth - itemSpacing * 4);
            } else {
                layoutParams.width = (int) (screenWidth / 360f * 285);
            }
        }
        layoutParams.height = itemHeight;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, MediaTO item) {
        if (item.getItemType() == 0) {
            ImageView ivImg = helper.getView(R.id.img_pic);
            layoutItem(helper, ivImg, false);
            UiUtils.setRoundOutline(20, ivImg);
            ImageLoader.loadSizedImage(context, ivImg, item.getUrlImg(), defaultImageRes);
        } else {
            VideoPlayer videoView = helper.getView(R.id.video_player_layout);
            layoutItem(helper, videoView, true);
            videoView.setThumbImage(item.getUrlImg());
            String videoUrl = item.getUrlVideo() == null ? "" : item.getUrlVideo();
            // A null video URL becomes "" so hashCode can be taken; the id mixes that hash with
            // the binding position, and the cache flag joins the layout position and the URL.
            long id = VideoPlayHelper.makeVideoId(videoUrl.hashCode(), helper.getBindingAdapterPosition());
            videoView.setVideoId(id);
            String cacheFlag = helper.getLayoutPosition() + "=" + videoUrl;
            videoView.setUpLazyPlay(helper.getLayoutPosition(), "", videoUrl, cacheFlag);
            UiUtils.setRoundOutline(20, videoView);
        }
    }
}

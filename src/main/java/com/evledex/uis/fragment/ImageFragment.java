/*
 * Fragment that shows one image from a URL in a zoomable PhotoView, loaded by
 * ImageLoader.loadSizedImage with a vertical or default placeholder chosen by the vertical flag; a
 * tap on the image posts a LoginEvent.
 */
package com.evledex.uis.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.dorrevik.syg.R;
import com.github.chrisbanes.photoview.PhotoView;

import app.image.ImageLoader;

public class ImageFragment extends BaseLoadingFragment {

    public String url;
    public boolean vertical;

    @SuppressLint("ValidFragment")
    public ImageFragment(String url, boolean vertical) {
        this.url = url;
        this.vertical = vertical;
    }

    /**
     * Fragments re-created by the framework use this constructor, leaving url null and vertical
     * false.
     */
    public ImageFragment() {
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fr_image;
    }

    @Override
    public final void viewCreated(View view) {
        PhotoView ivContent = findViewById(R.id.img_content);
        int placeholder = vertical ? R.drawable.img_default_vertical : R.drawable.img_default;
        ImageLoader.loadSizedImage(getActivity(), ivContent, url, placeholder);
        ivContent.setOnClickListener(new ImageClickListener());
    }
}

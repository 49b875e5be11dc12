/*
 * Full-screen dialog fragment that pages through a list of image strings with a ViewPager,
 * starting at a given index. The list, start index and orientation flag come in through the
 * three-argument constructor and are used once the view is created. setPosition can move the pager
 * later. Each page is built by ImagePreviewAdapter on this fragment's child fragment manager.
 */
package com.evledex.uis.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.evledex.R;
import com.evledex.uis.adapters.ImagePreviewAdapter;

import java.util.List;

public class ImagePreviewDialog extends DialogFragment {
    private View root;
    private ViewPager imgPreviewPager;
    private List<String> items;
    private int position;
    private boolean isVertical;

    /**
     * The no-argument form leaves items null, so onViewCreated sets up no pager.
     */
    public ImagePreviewDialog() {

    }

    public ImagePreviewDialog(List<String> items, int position, boolean isVertical) {
        this.items = items;
        this.position = position;
        this.isVertical = isVertical;
    }

    /**
     * Before the view exists, only the stored index changes, and onViewCreated applies it later;
     * afterwards the pager moves at once.
     */
    public void setPosition(int position) {
        this.position = position;
        if (imgPreviewPager != null) {
            imgPreviewPager.setCurrentItem(position);
        }
    }


    @Override
    public void onResume() {
        // On every resume the window is stretched to match its parent in both directions, before
        // the base class runs.
        ViewGroup.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);
        super.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.dialog_img_preview, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (items == null) return;
        imgPreviewPager = root.findViewById(R.id.view_pager);
        // The off-screen limit equals the number of images, so every page stays alive; with five
        // images, none is destroyed while swiping.
        imgPreviewPager.setOffscreenPageLimit(items.size());
        imgPreviewPager.setAdapter(new ImagePreviewAdapter(getChildFragmentManager(), items, isVertical));
        imgPreviewPager.setCurrentItem(position);
    }
}

/*
 * Full-screen dialog fragment that pages through a list of image URLs with a ViewPager backed by
 * ListPagerAdapter, starting at a given index. The constructor with arguments stores the list,
 * indicator flag and start index in plain fields. onCreateView inflates the layout, onViewCreated
 * wires the pager, and onResume stretches the window to fill the screen.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrevik.syg.R;

import app.ui.ListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class ImagePreviewDialog extends DialogFragment {
    public ViewPager viewPager;
    public View rootView;
    public List<String> imageUrls;
    public int           startIndex;
    public boolean       showIndicator;

    /**
     * Used when the system recreates the fragment; the fields then stay at their defaults, so
     * imageUrls is null and onViewCreated builds no pager.
     */
    public ImagePreviewDialog() {
    }

    @SuppressLint("ValidFragment")
    public ImagePreviewDialog(ArrayList<String> urlList, boolean show, int index) {
        imageUrls = urlList;
        startIndex = index;
        showIndicator = show;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout
                .dialog_img_preview, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        // The size is applied on each resume, once the dialog window exists, setting it to match
        // parent in both directions.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow()
                .getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (imageUrls == null) {
            return;
        }
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // Allowing as many offscreen pages as there are images keeps every page alive once
        // created; with 5 URLs the limit is 5.
        viewPager.setOffscreenPageLimit(imageUrls.size());
        ListPagerAdapter adapter = new ListPagerAdapter(getChildFragmentManager
                (), imageUrls, showIndicator);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startIndex);
    }
}

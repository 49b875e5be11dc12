/*
 * Shows a full-screen, swipeable sequence of three guide images. initView sets a transparent
 * status bar and gives the ViewPager an adapter over the image resource ids. The adapter builds
 * one ImageView per page and attaches a GuildExitClickListener that knows the page position, so
 * that listener decides what a tap does.
 */
package com.evledex.uis.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.callbacks.GuildExitClickListener;

import com.dorrevik.syg.R;

public class GuildActivity extends BaseActivity {

    /**
     * The array order is the page order, and the adapter's page count is this array's length.
     */
    public final int[] imageResIds = new int[] {
            R.drawable.bg_guild_1,
            R.drawable.bg_guild_2,
            R.drawable.bg_guild_3
    };

    @Override public final int getLayoutId() { return R.layout.ac_guild; }

    @Override public final void initView(@Nullable Bundle savedInstanceState) {
        setTransparentStatusBar();
        ViewPager viewPager = (ViewPager) findViewById(R.id.ag_vp);
        viewPager.setAdapter(new GuildPagerAdapter(imageResIds));
        // With a limit of 3 and only three pages, every page stays built once it has been created.
        viewPager.setOffscreenPageLimit(3);
    }

    public final class GuildPagerAdapter extends PagerAdapter {

        public final int[] imageResIds;
        public final GuildActivity guildActivity = GuildActivity.this;

        public GuildPagerAdapter(int[] imageResIds) { this.imageResIds = imageResIds; }

        @Override public final int getCount() { return imageResIds.length; }

        /**
         * instantiateItem returns the ImageView itself as the page key, so an identity comparison
         * is enough to match a view to its page.
         */
        @Override public final boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
            return v == o;
        }

        @NonNull @Override
        public final Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
            Context context = viewGroup.getContext();
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position runs from 0 to getCount()-1, so this index stays in bounds because the
            // count comes from this same array.
            imageView.setImageResource(imageResIds[position]);
            imageView.setOnClickListener(new GuildExitClickListener(this, position, context));
            viewGroup.addView(imageView);
            return imageView;
        }
    }
}

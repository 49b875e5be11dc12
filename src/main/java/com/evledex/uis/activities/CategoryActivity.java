/*
 * Builds a row of tabs from the CategoryTagTO list passed in the intent and shows one page per tab
 * through a TabSwitcher. Optional extras override the title and pick which category opens first.
 * selectTab keeps one tab selected at a time and asks the switcher to show the matching page.
 */
package com.evledex.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrevik.syg.R;
import com.evledex.tos.CategoryTagTO;

import app.ui.callbacks.TabSelectListener2;
import app.ui.callbacks.TabClickListener;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.bargain.TabSwitcher;

public class CategoryActivity extends BaseActivity{
    public static final int DEFAULT_VALUE =0;
    public int selectId = 0;
    public ArrayList<CategoryTagTO> categoryList;
    /**
     * -1 means no tab selected yet, so the first selectTab call has nothing to deselect.
     */
    public int selectedIndex =-1;
    public TabSwitcher pagerSwitcher;
    public LinearLayout tabContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_category;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState){
        setTitle2("超多分类，任你挑选");
        tabContainer =findViewById(R.id.ac_category_tab_container);
        FrameLayout cardPagerContainer = findViewById(R.id.ac_category_layout_container);
        Intent intent =getIntent();
        // The title is only replaced when the extra is present and non-empty; otherwise the fixed
        // title set just above stays.
        if (intent.getExtras().containsKey("category_title")) {
            String title = intent.getStringExtra("category_title");
            if (!TextUtils.isEmpty(title)) {
                setTitle2(title);
            }
        }
        // With no list extra the list is empty, and the block below builds neither tabs nor a
        // switcher, leaving pagerSwitcher null.
        if (intent.getExtras().containsKey("category_list_data")) {
            categoryList = intent.getParcelableArrayListExtra("category_list_data");
        } else {
            categoryList =  new ArrayList<>();
        }
        if (intent.getExtras().containsKey("category_select_id")){
            selectId =intent.getIntExtra("category_select_id",0);
        }
        if (categoryList.size()>0){
            pagerSwitcher= new TabSwitcher(R.id.ac_category_layout_container,
                    categoryList.size(),
                    new TabSelectListener2(this));
            // Stays 0 when no id matches, so the first tab opens; when several tags share the id
            // the last match wins, e.g. selectId 7 found at indexes 1 and 4 gives 4.
            int selectIndex=0;
            for (int i=0;i<categoryList.size();i++){
                CategoryTagTO categoryTagTO =categoryList.get(i);
                if (categoryTagTO.getId()==selectId){
                    selectIndex=i;
                }
                View tab =getLayoutInflater().inflate(R.layout.item_category_tab,tabContainer,false);
                ((TextView)tab.findViewById(R.id.item_category_tab_title_name)).setText(categoryTagTO.getCategoryTagName());
                // Each tab's listener keeps its own index i, which is also its child index in
                // tabContainer, so selectTab can find the view by that index.
                tab.setOnClickListener(new TabClickListener(this,i));
                tabContainer.addView(tab);
            }
            selectTab(selectIndex);
        }
        ArrayList list = new ArrayList<>();

        ArrayList list1 =new ArrayList<>();
        list1.addAll(list);
        Collections.shuffle(list1);

    }
    public final void selectTab(int index){
        // Out-of-range indexes are ignored, and reselecting the current tab returns early, so the
        // page transaction is not repeated.
        if (index>=0&&index<categoryList.size()){
            if (selectedIndex==index)
                return;
            // Deselects the previous child before the new one is marked, keeping at most one tab
            // in the selected state.
            if (selectedIndex !=-1)
                tabContainer.getChildAt(selectedIndex).setSelected(false);
            selectedIndex=index;
            tabContainer.getChildAt(selectedIndex).setSelected(true);
            if (pagerSwitcher != null) {
                pagerSwitcher.showTab(selectedIndex, getSupportFragmentManager().beginTransaction());
            }
        }
    }


}

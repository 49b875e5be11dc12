/*
 * Builds a list of questions and answers from two string-array resources and shows them in a
 * RecyclerView. Each row's opened flag decides whether its answer is visible and how its arrow is
 * turned; the row click goes to a MultiClickListener that receives the adapter and holder.
 */
package com.evledex.uis.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.CommonQsTo;

import java.util.ArrayList;

import app.ui.bargain.MultiClickListener;

public class CommonQSActivity extends BaseActivity{

    public ArrayList qsList;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_common_qs;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState){
        qsList =new ArrayList();
        String[] titles =getResources().getStringArray(R.array.qs_title);
        String[] contents =getResources().getStringArray(R.array.qs_content);
        // Titles and contents are paired by index, so qs_content needs at least as many entries as
        // qs_title or the loop throws ArrayIndexOutOfBoundsException.
        for (int index=0;index<titles.length;index++){
            CommonQsTo qsTo =new CommonQsTo();
            qsTo.opened=false;
            qsTo.title=titles[index];
            qsTo.content=contents[index];
            qsList.add(qsTo);
        }
        setTitle2(getString(R.string.common_qs));
        RecyclerView recyclerView =findViewById(R.id.acq_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonQsAdapter(qsList));
    }

    public final class CommonQsAdapter extends BaseQuickAdapter<CommonQsTo,BaseViewHolder> {
        /**
         * Starts at -1; convert never reads it, and it is reachable through the adapter reference
         * given to each row's click listener.
         */
        public int expandedPosition =-1;

        public CommonQsAdapter( @Nullable ArrayList<CommonQsTo> data) {
            super(R.layout.item_common_qs, data);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, CommonQsTo item){
            // Numbers rows from the adapter position, starting at 1: position 0 shows "Q1",
            // position 4 shows "Q5".
            helper.setText(R.id.ico_tv_num,"Q"+(helper.getAdapterPosition()+1));
            helper.setText(R.id.ico_tv_title, item.title);
            helper.setText(R.id.ico_tv_content, item.content);
            // In this adapter's setGone the boolean means visible, so an opened item shows its
            // answer and a closed one hides it.
            helper.setGone(R.id.ico_tv_content,item.opened);
            // The arrow is turned 180 degrees for an open item and reset to 0 for a closed one,
            // because recycled views may still carry the last row's rotation.
            helper.getView(R.id.ico_iv_arr).setRotation(item.opened?180:0);
            helper.itemView.setOnClickListener(new MultiClickListener(1,this,helper));
        }


    }

}

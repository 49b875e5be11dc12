/*
 * Shows one category tag's paged list of CategoryTO items and opens a game's detail page when a
 * row is tapped. The tag comes in through the constructor. loadData reads the tag's ids and source
 * type, requests that page, and appends the results to the data list inherited from
 * BaseListFragment. It then refreshes the adapter and reports whether the server has more pages. A
 * tag whose category tag id is zero takes the id of the first item returned, so later requests
 * carry it.
 */
package com.evledex.uis.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiObserver;
import app.net.RequestHelper;
import app.util.Navigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.tos.CategoryTO;
import com.evledex.tos.CategoryTagTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.CategoryAdapter2;

import java.util.List;

/**
 * 分类
 */
public class CategoryFragment2 extends BaseListFragment<CategoryTO>
        implements BaseQuickAdapter.OnItemClickListener {
    public static final int DEFAULT_PAGE = 0;
    /**
     * Null when the fragment was built through the no-argument constructor; loadData then returns
     * without requesting anything.
     */
    public CategoryTagTO categoryTag;
    public boolean firstShow = true;

    @SuppressLint("ValidFragment")
    public CategoryFragment2(CategoryTagTO categoryTag){
        super();
        this.categoryTag = categoryTag;
    }

    public CategoryFragment2(){
        super();
    }

    @Override
    public BaseQuickAdapter<CategoryTO, BaseViewHolder> createAdapter() {
        return new CategoryAdapter2(getActivity(), data);
    }

    @Override
    public void viewCreated(View view) {
        super.viewCreated(view);
        // Row taps on the adapter go to onItemClick below.
        adapter.setOnItemClickListener(this);
        //监听滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CategoryTO categoryTO = data.get(position);
        // Items of type 1 are ignored. Every other item must carry a game, whose app id picks the
        // detail page to open.
        if(categoryTO.getType() == 1){
            return;
        }
        //进行跳转
        Navigator.openGameDetail(getActivity(), categoryTO.getGame().getAppId());
    }

    @Override
    public void loadData(int page) {
        // With no tag there is no request, so neither onDataLoaded nor rollbackPage is called for
        // this page.
        if(categoryTag == null){
            return;
        }
        int requestcategoryTagId = categoryTag.getId();
        int categoryTagId = categoryTag.getCategoryTagId();
        String gameSourceType = categoryTag.getGameSourceType();

        RequestHelper.requestCategoryPage(requestcategoryTagId, categoryTagId, gameSourceType, page,
                new ApiObserver<ResponseTO<PageTO<CategoryTO>>>(
                this) {
            @Override
            public void onNext(ResponseTO<PageTO<CategoryTO>> responseTO) {
                PageTO<CategoryTO> pageTO = responseTO.getData();
                if(pageTO != null){
                    // A page value of 1 replaces the list; any other value appends to it.
                    if(page==1){
                        data.clear();
                    }
                    List<CategoryTO> categoryTOList = pageTO.getList();
                    if(categoryTOList != null && categoryTOList.size()>0){
                        // A tag created with category tag id 0 stores the first item's id. For
                        // example, if the first result has id 12, every later request sends 12
                        // instead of 0.
                        if(categoryTag.getCategoryTagId() == 0){
                            categoryTag.setCategoryTagId(categoryTOList.get(0).getCategoryTagId());
                        }
                        data.addAll(categoryTOList);
                    }
                    // Runs even when the page has no items, so a refresh of page 1 that returns
                    // nothing still clears the rows on screen.
                    adapter.notifyDataSetChanged();
                    onDataLoaded(pageTO.hasMore());
                }else{
                    // A response without a page body takes the rollbackPage path instead of
                    // onDataLoaded and leaves data untouched.
                    rollbackPage();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors report no more data through onDataLoaded(false), unlike the missing-body
                // case above, which calls rollbackPage.
                onDataLoaded(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(firstShow && isVisibleToUser){
            firstShow = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

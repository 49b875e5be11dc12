/*
 * Paged list base: subclasses supply initData and requestPage and pass each response to
 * handlePageResult, which merges it into dataList using the page number that loadPage last stored.
 */
package com.evledex.ktl.ui

import android.os.Bundle
import com.evledex.tos.PageTO
import com.evledex.tos.ResponseTO
import com.evledex.uis.activities.BaseListActivity

abstract class KBaseListActivity<T:Any> :BaseListActivity<T>(){

    private var isFirstLoad = true
    private var page = 1

    abstract fun initData()
    abstract fun requestPage(page: Int)

    final override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        initData()
    }

    final override fun loadPage(page: Int) {
        // Only the first loadPage call runs showLoadingError and turns off the refreshLayout
        // indicator.
        if (isFirstLoad) {
            showLoadingError()
            isFirstLoad = false
            refreshLayout.isRefreshing = false
        }
        requestPage(page)
        this.page = page
    }

    /**
     * 处理成功分页请求的数据
     */
    fun handlePageResult(data: ResponseTO<PageTO<T>>): Boolean {
        resetLoading()
        // A response without data returns false and leaves dataList as it was.
        val po = data.data ?: return false

        val list = po.list
        // Page 1 replaces the list, so a refresh drops old rows, while page 2 and later append.
        if (page == 1) {
            dataList.clear()
        }
        dataList.addAll(list)
        val hasMore = po.hasMore()
        finishLoad(hasMore)
        return true
    }
}

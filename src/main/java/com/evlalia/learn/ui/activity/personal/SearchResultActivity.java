/*
 * Lists the users found by a search, with paging: reaching the end of the list calls the
 * presenter's loadUsers, and showProgress toggles the list's loading state. The adapter is built
 * once in initPresenter over the presenter's user list and current user id. Its button callback
 * onResult passes the first view id to selectUser, while tapping a row calls removeUser with that
 * row's position.
 */
package com.evlalia.learn.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;
import com.evlalia.learn.ui.widget.loadmore.LoadMoreListView;

import unnamed.ArrayResultListener;
import unnamed.HighlightUserAdapter;
import unnamed.SearchResultPresenter;
import unnamed.UserListContract;

/**
 * 搜索结果
 */
public class SearchResultActivity extends LearnBaseToolBarActivity<UserListContract.Presenter>
        implements ArrayResultListener, AdapterView.OnItemClickListener
        , LoadMoreListView.OnLoadMoreListener
        , UserListContract.View {

    private LoadMoreListView resultList;

    private HighlightUserAdapter adapter;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle(R.string.label_search_result);
        resultList = UiTool.findViewById(this, R.id.lv_search_result);
        resultList.setOnItemClickListener(this);
        resultList.setOnLoadMoreListener(this);
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new SearchResultPresenter(this)
                .start();
        // Built right after start(), over whatever getUsers() returns; later changes reach the
        // screen through the notifyDataSetChanged call in showProgress.
        adapter = new HighlightUserAdapter(this, getPresenter().getUsers(), getPresenter().getCurrentUserId());
        adapter.setOnBtnClickListener(this);
        resultList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getPresenter().removeUser(position);
    }

    @Override
    public void onResult(int[] viewIds) {
        // Only viewIds[0] is used; an empty array would throw.
        getPresenter().selectUser(viewIds[0]);
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadUsers();
    }

    @Override
    public void showProgress(boolean isShown) {
        resultList.setLoading(isShown);
        // The adapter is refreshed only when loading starts, not when it stops.
        if (isShown) {
            adapter.notifyDataSetChanged();
        }
    }
}

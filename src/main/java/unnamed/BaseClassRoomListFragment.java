/*
 * Base for classroom list screens: a pull-to-refresh RecyclerView whose rows come from the
 * presenter's classroom list, wrapped in a load-more footer. Refresh, load-more and item clicks go
 * to the presenter. The presenter answers through showClassrooms, showLoadMoreResult,
 * showLoadMoreDefeated and showLoadFailure. Subclasses supply loadData, which runs only the first
 * time the screen becomes visible.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlalia.code.baseadapter.recyclerview.CommonAdapter;
import com.evlalia.code.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.evlalia.code.utils.toast.MyToast;
import com.telbetia.code.ui.baseadapter.recyclerview.wrapper.LoadMoreWrapper;
import com.evlalia.learn.R;
import com.evlalia.learn.model.class_room.po.BaseClassroom;

/**
 * 课堂列表Fragment
 */
public abstract class BaseClassRoomListFragment<P extends ClassRoomContract.Presenter>
        extends BaseListFragment<P> implements SwipeRefreshLayout.OnRefreshListener,
        MultiItemTypeAdapter.OnItemClickListener, LoadMoreWrapper.OnLoadMoreListener, ClassRoomContract.View<P> {

    private RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    private LoadMoreFooter2 loadMoreAdapter;
    /**
     * Set on the first onSupportVisible, so later visibility changes do not reload.
     */
    private boolean loaded;

    @Override
    public Object setLayout() {
        return R.layout.fragment_base_class_room;
    }

    /**
     * setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh is
     * called by hand.
     */
    public void autoRefresh() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        recyclerView = ((RecyclerView) finalView.findViewById(R.id.lv_data));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = (SwipeRefreshLayout) finalView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(com.evlalia.R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        // The spinner shows from binding until showClassrooms or showLoadFailure turns it off.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 只加载一次
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    @Override
    public void showClassrooms() {
        // The adapter is built once over the presenter's list and later calls only notify, so new
        // rows must arrive in that same list object to be shown.
        if (loadMoreAdapter == null) {
            CommonAdapter<BaseClassroom> adapter = new ClassRoomAdapter(getContext(),
                    getPresenter().getClassrooms());
            adapter.setOnItemClickListener(this);
            // The row adapter is wrapped so the footer can raise onLoadMoreRequested and show its
            // states.
            loadMoreAdapter = new LoadMoreFooter2(getContext(), adapter);
            loadMoreAdapter.setOnLoadMoreListener(this);
            recyclerView.setAdapter(loadMoreAdapter);
        } else {
            loadMoreAdapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getPresenter().loadMore();
    }

    @Override
    public void showLoadMoreResult(boolean hasMore) {
        // When nothing more is coming, the rows are redrawn first so the last page appears before
        // the footer changes.
        if (!hasMore)
            showClassrooms();
        // Needs showClassrooms to have run, since loadMoreAdapter is created only there.
        loadMoreAdapter.showResult(hasMore);
    }

    @Override
    public void showLoadMoreDefeated() {
        loadMoreAdapter.showDefeated();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        showLoadMoreResult(noMoreData);
    }

    @Override
    public void showLoadFailure() {
        refreshLayout.setRefreshing(false);
        MyToast.getInstance().Short(R.string.settings_news_load_failed).show();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        getPresenter().onItemClick(position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}

/*
 * Extends ListView so that, once an OnLoadMoreListener is set, a footer is appended when the first
 * screen of rows fills the list, and stopping with that footer fully shown calls onLoadMore. Each
 * setAdapter call creates a new ScrollListener that owns the footer. The listener decides once per
 * adapter whether to add the footer. It then tracks the bottom visible child while scrolling and
 * checks that child when scrolling stops. setLoading reaches the footer through that listener, so
 * setAdapter must have run first.
 */
package com.evlalia.learn.ui.widget.loadmore;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.LoadMoreFooter;

public class LoadMoreListView extends ListView {

    /**
     * While this is null, both scroll callbacks return at once, so no footer is added and no load
     * fires.
     */
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ScrollListener scrollListener;

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Each call installs a fresh listener, so footer detection starts over with footerAdded
        // false and no footer; the previous listener's footer leaves the list.
        if (scrollListener != null && scrollListener.footer != null) {
            removeFooterView(scrollListener.footer.getView());
        }
        scrollListener = new ScrollListener();
        setOnScrollListener(scrollListener);
        // 去除分隔线
        setFooterDividersEnabled(false);
    }

    public void setLoading(boolean loading) {
        scrollListener.setLoading(loading);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener = l;
    }

    class ScrollListener implements OnScrollListener {

        /**
         * Set on the first onScroll that has a listener and a measured list height; the fill test
         * then never runs again for this adapter, whether or not a footer was added.
         */
        private boolean footerAdded;

        private LoadMoreFooter footer;
        /**
         * The bottom visible child, tracked only once a footer exists, and the visible height that
         * child had at the previous idle stop.
         */
        private View lastVisibleChild;
        private int lastVisibleHeight;

        private ScrollListener() {
        }

        public void setLoading(boolean loading) {
            if (null != footer) {
                footer.setLoading(loading);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (loadMoreListener == null) {
                return;
            }
            switch (scrollState) {
                case SCROLL_STATE_IDLE:// 不滚动
                    if (null != lastVisibleChild) {
                        Log.i("onScroll", scrollState + "");
                        Rect mRect = new Rect();
                        lastVisibleChild.getLocalVisibleRect(mRect);
                        // Fires only when the bottom child is the footer, the footer is fully
                        // visible, it is no less visible than at the last stop, and canLoadMore
                        // agrees. lastVisibleChild is only set when footer is non-null, so footer
                        // is not null here.
                        if (lastVisibleChild == footer.getView() && mRect.height() == footer.getHeight() && lastVisibleHeight <= mRect.height() && footer.canLoadMore()) {
                            loadMoreListener.onLoadMore();
                        }
                        lastVisibleHeight = mRect.height();
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (loadMoreListener == null) {
                return;
            }

            if (view.getHeight() != 0 && !footerAdded) {
                footerAdded = true;
                // 通过list初次显示项目，确定是否添加footer
                Rect mRect = new Rect();
                view.getLocalVisibleRect(mRect);
                int listHeight=mRect.height();
                Rect itemRect = new Rect();
                int itemHeight = 0;
                for (int i = 0; i < visibleItemCount; i++) {
                    View childVIew = view.getChildAt(i);
                    childVIew.getLocalVisibleRect(itemRect);
                    itemHeight += itemRect.height();
                }
                // Example: a 1000 px list showing five 200 px rows with a 1 px divider gives 1000
                // + 5 − 1 = 1004 ≥ 1000, so the footer is added. Four such rows give 803, and no
                // footer is added for this adapter.
                if (itemHeight + ((ListView) view).getDividerHeight() * visibleItemCount - 1 >= listHeight) {
                    footer = new LoadMoreFooter(getContext());
                    footer.setLoadMoreOnClickListener(loadMoreListener);
                    ((ListView) view).addFooterView(footer.getView());
                }
            }
            if (footerAdded && null != footer) {
                lastVisibleChild = view.getChildAt(visibleItemCount - 1);
            }
        }
    }

    /**
     * 加载更多监听
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

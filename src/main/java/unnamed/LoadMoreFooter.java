package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.loadmore.LoadMoreListView;

/**
 * Footer row of a LoadMoreListView. While more can be loaded it reads "load more" and a tap asks
 * for the next page; after setLoading(false) it tells that there is no more.
 */
public class LoadMoreFooter implements View.OnClickListener {
    private TextView footerView;
    private boolean canLoadMore = true;
    private LoadMoreListView.OnLoadMoreListener listener;

    public LoadMoreFooter(Context context) {
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DimenUtil.dip2px(context, 48)));
        footerView.setText(R.string.label_load_more);
        footerView.setOnClickListener(this);
    }

    public View getView() {
        return footerView;
    }

    public int getHeight() {
        return footerView.getHeight();
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * @param loading true while further pages may come, false once a page came back empty
     */
    public void setLoading(boolean loading) {
        canLoadMore = loading;
        footerView.setText(loading ? R.string.label_load_more : R.string.label_no_more);
    }

    public void setLoadMoreOnClickListener(LoadMoreListView.OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (canLoadMore && listener != null) {
            listener.onLoadMore();
        }
    }
}

/*
 * Wraps a RecyclerView adapter with a fixed load-more footer that switches among loading,
 * load-more, failed and complete views. loadMoreRequested moves loadState from idle to loading and
 * passes the request on. The owner must call showResult or showDefeated when the load ends to
 * return to idle, and until then further requests are ignored. Taps on the load-more and failed
 * texts re-enter the same request path.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetia.code.ui.baseadapter.recyclerview.wrapper.LoadMoreWrapper;
import com.evlalia.learn.R;

public class LoadMoreFooter2 extends LoadMoreWrapper implements View.OnClickListener {
    private int loadState;
    /**
     * Both states are compile-time constants, so they can serve as case labels in
     * loadMoreRequested.
     */
    private final int idleState = 0;
    private final int loadingState = 1;
    private TextView loadDefeatedText;
    private TextView loadMoreText;
    private LinearLayout loadingLayout, loadCompleteLayout;

    public LoadMoreFooter2(Context context,
                           RecyclerView.Adapter adapter) {
        super(adapter);
        View loadMoreView = LayoutInflater.from(context).inflate(R.layout.item_load_more_by_global, null);
        loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Calls the base setter directly, because this class's own setLoadMoreView overrides do
        // nothing.
        super.setLoadMoreView(loadMoreView);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
        loadMoreText.setOnClickListener(this);
        loadDefeatedText = (TextView) loadMoreView.findViewById(R.id.tv_load_defeated);
        loadDefeatedText.setOnClickListener(this);
        loadingLayout = (LinearLayout) loadMoreView.findViewById(R.id.ll_loading);
        loadCompleteLayout = (LinearLayout) loadMoreView.findViewById(R.id.ll_load_complete);
    }

    @Override
    protected void loadMoreRequested() {
        // Example: a request in idle switches the footer to loading and sets the state to loading.
        // Repeated triggers then fall into the loading case until showResult or showDefeated
        // resets the state.
        switch (loadState) {
            case idleState:
                Log.i("loadMoreRequested", "开始加载");
            /*先将"加载更多"隐藏*/
                loadingLayout.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.GONE);
                loadDefeatedText.setVisibility(View.GONE);
                loadCompleteLayout.setVisibility(View.GONE);
                loadState = loadingState;
                super.loadMoreRequested();
                break;
            case loadingState:
                break;
        }
    }

    /**
     * Ignores the given view, so the footer inflated in the constructor cannot be replaced.
     */
    @Override
    @Deprecated
    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        return this;
    }


    @Override
    @Deprecated
    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_load_defeated:
            case R.id.tv_load_more:
                loadMoreRequested();
                break;
        }
    }

    public void showResult(boolean loadComplete) {
        // Only one view is shown here. Hiding the others is left to loadMoreRequested, which
        // clears them all before each load.
        if (loadComplete) {
            loadCompleteLayout.setVisibility(View.VISIBLE);
        } else {
            loadMoreText.setVisibility(View.VISIBLE);
        }
        loadingLayout.setVisibility(View.GONE);
        loadState = idleState;
    }

    public void showDefeated() {
        loadDefeatedText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadState = idleState;
    }
}

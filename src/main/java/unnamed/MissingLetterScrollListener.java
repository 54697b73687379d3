/*
 * Snaps a vertical RecyclerView to whole items and keeps a reference to the missing-letter view of
 * the item on screen, so callers can check and erase input. The scroll state recorded by
 * onScrollStateChanged decides what onScrolled does: the first idle onScrolled binds the first
 * visible item, and each later stop rebinds it and smooth-scrolls to an item boundary. The list
 * must be a NoTouchRecyclerView, because every bind casts it and passes false to setNotAllowTouch.
 * checkLetter and clearInput work only after a bind has set missingLetterView.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;
import com.evlalia.learn.ui.widget.game.words.MissingLetterView;

/**
 * 漏字母滚动
 */
public class MissingLetterScrollListener extends RecyclerView.OnScrollListener {

    private int currentPosition;//记录当前未被归位的item的位置
    private int scrollState;//滚动状态

    private LinearLayoutManager layoutManager;
    private MissingLetterView missingLetterView;
    private RecyclerView recyclerView;
    /**
     * Limits the bind from onScrolled to one call; the default scrollState of 0 is
     * SCROLL_STATE_IDLE, so that call comes right after layout.
     */
    private boolean firstLoad = true;

    public MissingLetterScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log.i("LoadPosItem", this.scrollState + "状态");
        switch (this.scrollState) {
            case RecyclerView.SCROLL_STATE_DRAGGING://正在被外部拖拽,一般为用户正在用手指滚动
                Log.i("LoadPosItem", this.scrollState + "状态SCROLL_STATE_DRAGGING");
                break;
            case RecyclerView.SCROLL_STATE_SETTLING://自动滚动开始
                Log.i("LoadPosItem", this.scrollState + "状态SCROLL_STATE_SETTLING");
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                if (firstLoad) {
                    firstLoad = false;
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                    View view = layoutManager.findViewByPosition(currentPosition);
                    bindMissingLetterView(view);
                }
                Log.i("LoadPosItem", this.scrollState + "状态SCROLL_STATE_IDLE");
                break;
            default:
                break;
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);

        this.scrollState = state;

        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if(currentPosition != -1){
                    View view = layoutManager.findViewByPosition(layoutManager
                            .findFirstVisibleItemPosition());
                    Rect outRect = new Rect();
                    view.getHitRect(outRect);
                    bindMissingLetterView(view);
                    // When the top edge is more than half the list height above, the list scrolls
                    // by the bottom edge to the next item; otherwise it scrolls back by the top
                    // edge, and a top of 0 gives a scroll of 0.
                    if (Math.abs(outRect.top) > (recyclerView.getHeight() / 2)) {//大于一半往上滑
                        recyclerView.smoothScrollBy(0, outRect.bottom);
                    } else {//小于一半往下滑
                        recyclerView.smoothScrollBy(0, outRect.top);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定视图
     */
    private void bindMissingLetterView(View view) {
        ((NoTouchRecyclerView)recyclerView).setNotAllowTouch(false);
        missingLetterView = (MissingLetterView) view.findViewById(R.id.missingLetterView);
    }

    /**
     * 检查字母是否正确
     */
    public int checkLetter(String input) {
        // Returns only the first element of the view's result array.
        int[] result = missingLetterView.checkLetter(input);
        return result[0];
    }

    /**
     * 清除输入
     */
    public void clearInput() {
        missingLetterView.removeLast();
    }
}

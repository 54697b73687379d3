/*
 * Snaps a vertical RecyclerView to whole items and keeps a paint view wired to the letters view of
 * the item on screen. onScrollStateChanged records the state in scrollState, and onScrolled reads
 * it; the first time onScrolled runs while the list is idle, it binds the first visible item. Each
 * time scrolling stops, the first visible item is rebound and the list is smooth-scrolled so that
 * item or the one after it sits at the top. checkLetters forwards a word to whichever letters view
 * is bound.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.literacy.LiteracyPaintView;
import com.evlalia.learn.ui.widget.game.words.BasicLettersView;

/**
 * 识字滚动监听器
 *
 */
public class LiteracyScrollListener extends RecyclerView.OnScrollListener {

    private int currentPosition;//记录当前未被归位的item的位置
    private int scrollState;//滚动状态

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LiteracyPaintView paintView;
    private BasicLettersView lettersView;
    /**
     * Allows a single bind from onScrolled; scrollState starts at 0, which is SCROLL_STATE_IDLE,
     * so the first onScrolled after layout takes the idle branch.
     */
    private boolean firstLoad = true;

    public LiteracyScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager, LiteracyPaintView paintView) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.paintView = paintView;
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
                    bindLettersView(view);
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
                if (currentPosition != RecyclerView.NO_POSITION) {
                    View view = layoutManager.findViewByPosition(layoutManager
                            .findFirstVisibleItemPosition());
                    Rect outRect = new Rect();
                    view.getHitRect(outRect);
                    bindLettersView(view);
                    // With a list 1000 high and the item at top -600, bottom 400, 600 exceeds 500,
                    // so the list scrolls by 400 to the next item; at top -300 it scrolls by -300
                    // back to this one.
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
     * 绑定屏幕上的字母视图
     */
    private void bindLettersView(View view) {
        // The item layout must contain basicLettersView; registering it with the paint view routes
        // drawing input to the item now on screen.
        lettersView = (BasicLettersView) view.findViewById(R.id.basicLettersView);
        paintView.setLiteracyTouchListener(lettersView);
    }

    /**
     * 检查当前字母组合是否规范
     */
    public int[] checkLetters(String newWord) {
        // Returns null while no letters view is bound; a first result value of -3 drops the
        // binding, so later calls return null until the next bind.
        int[] result = null;
        if (lettersView != null) {
            result = lettersView.inputLetter(newWord);
            if (result[0] == -3) {
                lettersView = null;
            }
        }
        return result;
    }
}

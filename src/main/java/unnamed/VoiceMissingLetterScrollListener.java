/*
 * Snaps a vertical NoTouchRecyclerView to whole items and keeps the missing-letter view and the
 * voice view of the item on screen. Callers can then check letters, erase input and hit-test a tap
 * against the voice icon. Binds come from the first idle onScrolled and from every later scroll
 * stop, and each passes false to setNotAllowTouch. The voice icon's screen rectangle is measured
 * on the first bind only and reused for later items.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;
import com.evlalia.learn.ui.widget.game.words.MissingLetterView;

/**
 * 语音漏字母滚动
 */
public class VoiceMissingLetterScrollListener extends RecyclerView.OnScrollListener {

    private int currentPosition;//记录当前未被归位的item的位置
    private int scrollState;//滚动状态

    private LinearLayoutManager layoutManager;
    private MissingLetterView missingLetterView;
    private View voiceView;
    private RectF voiceArea;//语音图标边界
    /**
     * Lets onScrolled bind once; scrollState starts at 0, which is SCROLL_STATE_IDLE, so that bind
     * follows the first layout.
     */
    private boolean firstLoad = true;
    private RecyclerView recyclerView;
    private OnLetterSelectListener selectListener;

    public VoiceMissingLetterScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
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
                    bindViews(view);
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
                    bindViews(view);
                    // A top edge more than half the list height above makes the list scroll by the
                    // bottom edge to the next item; otherwise it scrolls back by the top edge.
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
    private void bindViews(View view) {
        ((NoTouchRecyclerView)recyclerView).setNotAllowTouch(false);
        missingLetterView = (MissingLetterView) view.findViewById(R.id.missingLetterView);
        voiceView = view.findViewById(R.id.tv_voic);
        // The rectangle uses screen coordinates: a view at location (40, 300) sized 80 by 60 gives
        // RectF(40, 300, 120, 360). Because it is computed once, the view must already be laid out
        // on that first bind.
        if (voiceArea == null) {
            int location[] = new int[2];
            voiceView.getLocationOnScreen(location);
            voiceArea = new RectF(location[0], location[1], location[0] + voiceView.getWidth(),
                    location[1] + voiceView.getHeight());
        }
    }

    /**
     * 是否点击了语音
     * @return true为点击了语音；false为未点击
     */
    public boolean isTouchVoice(int x, int y) {
        boolean isTouchVoice = false;
        // x and y must be screen coordinates to match voiceArea; before any bind the result is
        // false, and a hit also fires the voice view's click listener.
        if(voiceArea != null) {
            isTouchVoice = voiceArea.contains(x, y);
            if(isTouchVoice) {
                voiceView.performClick();
            }
        }
        return isTouchVoice;
    }

    /**
     * 检查字母是否正确
     */
    public int[] checkLetters(String input) {
        // Returns the whole result array, unlike checkLetter in the single-row missing-letter
        // listener, which returns only its first element.
        return missingLetterView.checkLetter(input);
    }

    /**
     * 清除输入
     */
    public void clearInput() {
        missingLetterView.removeLast();
    }

    /**
     * 设置输入框正确错误监听器
     */
    public void setOnSelectIsRight(OnLetterSelectListener onSelectIsRight) {
        // OnLetterSelectListener declares no methods, so the stored listener carries no callbacks.
        this.selectListener = onSelectIsRight;
    }

    public interface OnLetterSelectListener {
    }
}

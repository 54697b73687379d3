/*
 * Snaps a vertical NoTouchRecyclerView to whole items and turns the check boxes of the item on
 * screen into a single-choice question. Each bind, whether from the first idle onScrolled or from
 * a later scroll stop, passes false to setNotAllowTouch and registers this listener on the boxes
 * in ll_option. A checked box is compared with the layout's tag. A match passes true to
 * setNotAllowTouch, the result goes to the optional OnOptionSelectListener, and the other boxes
 * are cleared.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

/**
 * 监听器监听选项选择
 */
public class OptionScrollListener extends RecyclerView.OnScrollListener implements CompoundButton.OnCheckedChangeListener {

    private int currentPosition;//记录当前未被归位的item的位置
    private int scrollState;//滚动状态

    private LinearLayoutManager layoutManager;
    private LinearLayout optionLayout;
    private RecyclerView recyclerView;
    /**
     * Allows one bind from onScrolled; scrollState starts at 0, which is SCROLL_STATE_IDLE, so the
     * bind happens on the first onScrolled after layout.
     */
    private boolean firstLoad = true;
    private OnOptionSelectListener selectListener;

    public OptionScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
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
                    bindOptions(view);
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
                    bindOptions(view);
                    // Example with a list 1200 high and an item as tall: top -700, bottom 500 is
                    // past half, so the list scrolls 500 to the next item; top -200 scrolls -200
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
     * 绑定选项
     */
    private void bindOptions(View view) {
        ((NoTouchRecyclerView)recyclerView).setNotAllowTouch(false);
        optionLayout = (LinearLayout) view.findViewById(R.id.ll_option);
        // Every child of ll_option must be a CheckBox, or the cast fails.
        for(int i = 0; i < optionLayout.getChildCount(); i++) {
            CheckBox option = (CheckBox) optionLayout.getChildAt(i);
            option.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 设置选择监听器
     */
    public void setOnSelectListener(OnOptionSelectListener selectListener) {
        // May stay null; onCheckedChanged then skips the callback.
        this.selectListener = selectListener;
    }

    /**
     * 选项选择
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            // The correct answer is stored as the tag of ll_option, and each box carries its own
            // tag; the layout's tag must not be null, and equals decides the match.
            boolean isRight = optionLayout.getTag().equals(buttonView.getTag());
            if(isRight) {
                ((NoTouchRecyclerView)recyclerView).setNotAllowTouch(true);
            }
            if (selectListener != null) {
                selectListener.onSelect(isRight);
            }

            // Clearing the other boxes keeps a single choice; the unchecked callbacks this causes
            // fail the isChecked test and do nothing.
            for(int i = 0; i < optionLayout.getChildCount(); i++) {
                CheckBox everyOption = (CheckBox) optionLayout.getChildAt(i);
                if(!everyOption.equals(buttonView)) {
                    everyOption.setChecked(false);
                }
            }
        }
    }

    /**
     * 选择监听器
     */
    public interface OnOptionSelectListener {
        /**
         * 是否选择正确
         */
        void onSelect(boolean isRight);
    }
}

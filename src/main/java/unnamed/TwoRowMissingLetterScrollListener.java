/*
 * Snaps a vertical NoTouchRecyclerView to whole items and links the check boxes of the item on
 * screen to its missing-letter view, so ticking a box enters that box's letter and unticking
 * removes it. Each bind, whether from the first idle onScrolled or from a later scroll stop,
 * passes false to setNotAllowTouch and wires the visible boxes of rows ll_option1 and ll_option2.
 * The result of each entry goes to an optional OnRightAnswerListener.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;
import com.evlalia.learn.ui.widget.game.words.MissingLetterView;

/**
 * 两行漏字母滚动
 */
public class TwoRowMissingLetterScrollListener extends RecyclerView.OnScrollListener implements CompoundButton.OnCheckedChangeListener {

    private int currentPosition;//记录当前未被归位的item的位置
    private int scrollState;//滚动状态

    private LinearLayoutManager layoutManager;
    private MissingLetterView missingLetterView;
    private LinearLayout optionLayout1;
    private LinearLayout optionLayout2;
    private RecyclerView recyclerView;
    /**
     * Allows a single bind from onScrolled; scrollState starts at 0, which is SCROLL_STATE_IDLE,
     * so the bind happens right after layout.
     */
    private boolean firstLoad = true;
    private OnRightAnswerListener rightAnswerListener;

    public TwoRowMissingLetterScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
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
        // Both rows are looked up on every bind, and bindOptionLayout assumes both ids exist in
        // the item layout.
        optionLayout1 = (LinearLayout) view.findViewById(R.id.ll_option1);
        optionLayout2 = (LinearLayout) view.findViewById(R.id.ll_option2);
        bindOptionLayout(optionLayout1);
        bindOptionLayout(optionLayout2);
        Log.i("onCheckedChanged", "第0层");
    }

    /**
     * 绑定选择框布局
     */
    private void bindOptionLayout(LinearLayout optionLayout) {
        // Hidden rows and hidden cells are skipped; each visible cell must be a ViewGroup whose
        // first child is the CheckBox.
        if(optionLayout.getVisibility() == View.VISIBLE) {
            for(int i = 0; i < optionLayout.getChildCount(); i++) {
                if(optionLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    CheckBox option = (CheckBox) ((ViewGroup) optionLayout.getChildAt(i)).getChildAt(0);
                    option.setOnCheckedChangeListener(this);
                }
            }
        }
    }

    /**
     * 选择了多个框中的一个
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A tick checks the box's text as a letter; an untick passes the Integer tag stored on the
        // earlier tick to clearAt, so every untick must follow a tick of the same box.
        if(isChecked) {
            //选项被选中
            int[] result = missingLetterView.checkLetter(buttonView.getText().toString());
            // result[1] is kept in the box's tag, boxed as an Integer, so that unticking can clear
            // the same slot.
            buttonView.setTag(result[1]);
            // A first value of -1 sends no callback; any other value is reported, with true only
            // when it is -2.
            if(rightAnswerListener != null && result[0] != -1) {
                rightAnswerListener.onAnswer(result[0] == -2);
            }
        } else {
            //当点击了已被选中的选框时,默认会取消选择,即回到选择之前的状态,需从输入框内去除内容
            missingLetterView.clearAt((Integer) buttonView.getTag());
        }
    }

    /**
     * 设置输入框正确错误监听器
     */
    public void setOnSelectIsRight(OnRightAnswerListener onSelectIsRight) {
        // May stay null; ticks are then checked without any callback.
        this.rightAnswerListener = onSelectIsRight;
    }

    public interface OnRightAnswerListener {
        void onAnswer(boolean isRight);
    }
}

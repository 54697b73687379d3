/*
 * Runs the picture-to-word variant of the matching pass. Pictures sit in a question list that
 * cannot be touched, and word choices sit in an answer list built with LookPicWordsAdapter, both
 * from the presenter's data list. onSelected handles a right choice by locking the answer list,
 * notifying the presenter, advancing the inherited index and scrolling both lists by one height. A
 * wrong choice only reports onWrongAnswer. loadData starts LookPicWordsPresenter and adds an
 * AnswerCountdownPresenter child.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

import java.util.List;

/**
 * 词语看图
 */

public class LookPictureWordsSimpleFragment extends CustomsPassBaseFragment<LookPictureWordsSimplePresenter> implements LookPicWordsAdapter.WordSelectListener {

    private TextView numberView;
    private NoTouchRecyclerView questionRecyclerView, answerRecyclerView;
    private NoTouchScrollListener answerScrollListener;

    private LookPicPicAdapter questionAdapter;
    private LookPicWordsAdapter answerAdapter;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        numberView = (TextView) UiTool.findViewById(rootView, R.id.tv_number);
        questionRecyclerView = (NoTouchRecyclerView) UiTool.findViewById(rootView, R.id.rv_question);
        LinearLayoutManager questionLayoutManager = new LinearLayoutManager(getContext());
        questionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionRecyclerView.setLayoutManager(questionLayoutManager);
        // Touch is turned off on the question list, so it moves only through smoothScrollBy.
        questionRecyclerView.setNotAllowTouch(true);

        answerRecyclerView = (NoTouchRecyclerView) UiTool.findViewById(rootView, R.id.rv_answer);
        LinearLayoutManager answerLayoutManager = new LinearLayoutManager(getContext());
        answerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        answerRecyclerView.setLayoutManager(answerLayoutManager);
        // The listener needs both the list and its manager.
        answerScrollListener = new NoTouchScrollListener(answerRecyclerView, answerLayoutManager);
        answerRecyclerView.addOnScrollListener(answerScrollListener);

        View otherLayout = UiTool.findViewById(rootView, R.id.ll_other);
        // The bar is given a fixed 16dp height and the same colour as the result area.
        otherLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(getContext(), 16)));
        otherLayout.setBackgroundColor(getResources().getColor(R.color.color_literacy_look_pic_word));
        View tipLayout = UiTool.findViewById(rootView, R.id.rl_is_it_right);
        tipLayout.setBackgroundColor(getResources().getColor(R.color.color_literacy_look_pic_word));
    }

    /**
     * 刷新
     */

    @Override
    public void refreshQuestion() {
        // Adapters are created once from getDataList(), and every later refresh only calls
        // notifyDataSetChanged without handing over a new list.
        if (questionAdapter == null) {
            questionAdapter = new LookPicPicAdapter<>(getContext(), (List) getPresenter().getDataList());
            questionRecyclerView.setAdapter(questionAdapter);
        } else {
            questionAdapter.notifyDataSetChanged();
        }
        if (answerAdapter == null) {
            answerAdapter = new LookPicWordsAdapter(getContext(), (List) getPresenter().getDataList());
            // Word choices report back through onSelected.
            answerAdapter.setOnSelectListener(this);
            answerRecyclerView.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void loadData() {
        new LookPicWordsPresenter(this).start();
        getPresenter().addChildPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object createContentView() {
        // This is the same content layout as the antonym variant.
        return R.layout.customs_pass_literacy_look_picture_words;
    }

    @Override
    public void onSelected(boolean isRight) {
        /*图片显示 提交结果*/
        showResult(isRight);
        if (isRight) {
            // The answer list is locked once a right choice is made.
            answerRecyclerView.setNotAllowTouch(true);
            showResult(true);
            /*更新第幾题*/
            getPresenter().onRightAnswer();
            // The counter label is index plus one, so an index of 2 shows "3".
            ++index;
            numberView.setText(String.valueOf(index + 1));
            // Each list scrolls by its own height so that the next picture and word pair line up.
            questionRecyclerView.smoothScrollBy(0, questionRecyclerView.getHeight());
            answerRecyclerView.smoothScrollBy(0, answerRecyclerView.getHeight());
        } else {
            /*更新错误*/
            getPresenter().onWrongAnswer();
        }
    }
}

/*
 * Runs a picture-and-word matching pass in two vertical lists: pictures on the question side and
 * antonym choices on the answer side, both built from the presenter's data list. The question list
 * never takes touch, and the answer list is watched by a NoTouchScrollListener. A right choice
 * locks the answer list, tells the presenter, advances the inherited index and scrolls both lists
 * by their own height to bring up the next pair. A wrong choice is only reported to the presenter.
 * loadData starts LookPicAntonymPresenter and attaches an AnswerCountdownPresenter child.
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

public class LookPictureWordsFragment extends CustomsPassBaseFragment<LookPictureWordsPresenter> implements LookPicAntonymAdapter.AntonymSelectListener {

    private TextView numberView;
    private NoTouchRecyclerView questionRecyclerView, answerRecyclerView;
    private NoTouchScrollListener answerScrollListener;

    private LookPicPicAdapter questionAdapter;
    private LookPicAntonymAdapter answerAdapter;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        numberView = (TextView) UiTool.findViewById(rootView, R.id.tv_number);
        questionRecyclerView = (NoTouchRecyclerView) UiTool.findViewById(rootView, R.id.rv_question);
        LinearLayoutManager questionLayoutManager = new LinearLayoutManager(getContext());
        questionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionRecyclerView.setLayoutManager(questionLayoutManager);
        // The user cannot drag the question list, so only the scroll in onSelected moves it.
        questionRecyclerView.setNotAllowTouch(true);

        answerRecyclerView = (NoTouchRecyclerView) UiTool.findViewById(rootView, R.id.rv_answer);
        LinearLayoutManager answerLayoutManager = new LinearLayoutManager(getContext());
        answerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        answerRecyclerView.setLayoutManager(answerLayoutManager);
        // The scroll listener is given both the list and its layout manager.
        answerScrollListener = new NoTouchScrollListener(answerRecyclerView, answerLayoutManager);
        answerRecyclerView.addOnScrollListener(answerScrollListener);

        View otherLayout = UiTool.findViewById(rootView, R.id.ll_other);
        // The bottom strip is shrunk to 16dp high and tinted with the same colour as the result
        // area.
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
        // The first call builds each adapter from getDataList(), and later calls only notify a
        // change, so updates must reach the data the adapters were built with.
        if (questionAdapter == null) {
            questionAdapter = new LookPicPicAdapter<>(getMvpContext(), (List) getPresenter().getDataList());
            questionRecyclerView.setAdapter(questionAdapter);
        } else {
            questionAdapter.notifyDataSetChanged();
        }
        if (answerAdapter == null) {
            answerAdapter = new LookPicAntonymAdapter(getMvpContext(), (List) getPresenter().getDataList());
            // Choices on the answer list come back through onSelected.
            answerAdapter.setOnSelectListener(this);
            answerRecyclerView.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void loadData() {
       new LookPicAntonymPresenter(this).start();
        getPresenter().addChildPresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public Object createContentView() {
        // Returns a layout id, which CustomsPassBaseFragment inflates into its content container.
        return R.layout.customs_pass_literacy_look_picture_words;
    }

    @Override
    public void onSelected(boolean isRight) {
        /*图片显示 提交结果*/
        showResult(isRight);
        if (isRight) {
            // After a right answer the answer list stops taking touch, and nothing in this class
            // turns touch back on.
            answerRecyclerView.setNotAllowTouch(true);
            showResult(true);
            /*更新第幾题*/
            getPresenter().onRightAnswer();
            // index is zero-based and the label is one-based, so when index goes from 0 to 1 the
            // label shows "2".
            ++index;
            numberView.setText(String.valueOf(index + 1));
            // Scrolling each list by its own height moves it forward by one full visible height.
            questionRecyclerView.smoothScrollBy(0, questionRecyclerView.getHeight());
            answerRecyclerView.smoothScrollBy(0, answerRecyclerView.getHeight());
        } else {
            /*更新错误*/
            getPresenter().onWrongAnswer();
        }
    }
}

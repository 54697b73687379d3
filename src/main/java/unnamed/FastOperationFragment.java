/*
 * Single-player quick mental arithmetic screen: the presenter loads questions, a recycler shows
 * them, and numbers handwritten on the PaintView are recognized and delivered to writingComplete.
 * Each correct answer is reported, scrolls the list by one item height and moves questionIndex on;
 * a wrong one is only reported. After every attempt the recognizer is given the expected answer
 * for questionIndex, which starts at 1. loadData attaches a countdown game presenter, and the list
 * subclass replaces it with a room one.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.hwr.recognition.NumberRecognition;
import com.evlalia.hwr.widget.PaintView;
import com.evlalia.learn.R;
import com.evlalia.learn.model.crash.OtherCrash;
import com.evlalia.learn.ui.adapter.game.quick_calculate.FastScrollLinearLayoutManager;

import java.util.List;

/**
 * 快速口算内
 */
public class FastOperationFragment extends AnimatedResultFragment<BaseFastOperationPresenter> implements
        View.OnClickListener,
        NumberRecognition.OnRecognitionListener,
        LiteracyView<BaseFastOperationPresenter> {

    public static FastOperationFragment newInstance() {
        return new FastOperationFragment();
    }

    private PaintView paintView;
    //正确率
    private TextView rightNumberView;
    //帮助手势识别
    private NumberRecognition recognition;
    //数据集合
    private RecyclerView dataList;
    //Adapter
    private FastOperationAdapter answerAdapter;
    //数据滑动管理
    private FastScrollLinearLayoutManager layoutManager;
    //多状态滑动
    private QuestionScrollListener scrollListener;
    //问题的标识
    private int questionIndex = 1;

    /**
     * Creates the list, scroll listener and recognizer that refreshQuestions, writingComplete and
     * onDestroyView all rely on.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        setRootViewColor(Color.parseColor("#eff1f5"));
        paintView = (PaintView) UiTool.findViewById(view, R.id.paintView);
        rightNumberView = (TextView) UiTool.findViewById(view, R.id.right_number);
        // setScheduleText writes into rightNumberView, so that view is looked up first; the label
        // starts from the formatted zero value.
        setScheduleText(getString(R.string.label_fulfillment_of_schedule, "0"));
        initDataList(view);
        recognition = new NumberRecognition();
        recognition.setOnRecognitionListener(this);
        // Results from this recognizer come back through writingComplete via the listener set
        // above.
        paintView.setRecognition(recognition);
    }

    private void initDataList(View view) {
        dataList = (RecyclerView) UiTool.findViewById(view, R.id.dataList);
        layoutManager = new FastScrollLinearLayoutManager(getContext());
        dataList.setLayoutManager(layoutManager);
        // The same scroll listener is later asked to judge each handwritten answer.
        scrollListener = new QuestionScrollListener(dataList, layoutManager);
        dataList.addOnScrollListener(scrollListener);
    }

    @Override
    protected void loadData() {
        new FastOperationPresenter(this).start();
        // The game presenter is attached after start() and wraps the presenter itself.
        getPresenter().setGamePresenter(new AnswerCountdownPresenter(getPresenter()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left toolbar button behaves like the back key.
            case R.id.iv_btn_left:
                onBackPressedSupport();
                break;
        }
    }

    @Override
    public void refreshQuestions() {
        // A new adapter is built on every refresh, and the recognizer is armed with the answer at
        // the current questionIndex.
        answerAdapter = new FastOperationAdapter(getContext(), (List) getPresenter().getQuestions());
        dataList.setAdapter(answerAdapter);
        recognition.setAnswer(String.valueOf(getPresenter().getAnswer(questionIndex)));
    }



    @Override
    public void setScheduleText(String text) {
        rightNumberView.setText(text);
    }

    @Override
    public void writingComplete(String answer, String handWrittenAnswer) {
        try {
            boolean right = scrollListener.checkAnswer(answer, handWrittenAnswer);
            //判断对错
            if (right) {
                getPresenter().onAnswerRight();
                // A correct answer scrolls by exactly one item height.
                dataList.smoothScrollBy(0, QuickCalculateResources.getItemSize());
                questionIndex++;
            } else {
                getPresenter().onAnswerWrong();
            }
            // Re-armed after every attempt; after a wrong answer questionIndex is unchanged, so
            // the same answer is set again.
            recognition.setAnswer(String.valueOf(getPresenter().getAnswer(questionIndex)));
            Log.i("writingComplete", "" + getPresenter().getAnswer(questionIndex));
            //显示对错的View
            showResult(right);
        } catch (Exception ex) {
            // Exceptions are reported and logged, not rethrown, so a failed check leaves the
            // screen running.
            OtherCrash.postCatchedException(ex);
            Log.i("Exception", String.valueOf(ex.getMessage()));
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the recognizer before the parent tears the view down.
        recognition.onDestroy();
        super.onDestroyView();
    }

    @Override
    public Object setDeveloperView() {
        // Supplies the whole page layout id for this screen.
        return R.layout.fragment_fast_operation;
    }
}

/*
 * Listening level answered with four option views. Questions scroll in a vertical list under a
 * VanishScrollListener, whose callbacks have the presenter prepare the audio (onHint) and turn the
 * options back on once a card has vanished (onVanish). A tapped option sends the current index and
 * its numeric tag to the presenter, which replies through onAnswerResult. A right answer advances
 * index and scrolls one scrollDistance step.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

import java.util.List;

/**
 * 听音乐选择 Fragment
 */
public class ListenSoundSelectionFragment
        extends BaseCustomsPassFragment<ListenSoundSelectionContract.Presenter>
        implements VanishScrollListener.VanishCallbacks, View.OnClickListener, ListenSoundSelectionContract.View {

    private NoTouchRecyclerView questionList;
    private ListenToTheSoundSelectionAdapter adapter;
    private VanishScrollListener scrollListener;
    private LinearLayout optionGroup;
    private View rootView;
    /**
     * 256 dp in pixels, used both by the vanish listener and as the scroll for each right answer,
     * so the two agree.
     */
    private int scrollDistance;

    @Override
    public Object getContentLayout() {
        return R.layout.customs_pass_color_listen_to_the_sound_selection;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        super.onBindView(savedInstanceState, finalView);
        rootView = finalView;
        optionGroup = UiTool.findViewById(finalView, R.id.ll_option_group);
        questionList = UiTool.findViewById(finalView, R.id.rv_question);
        questionList.setNotAllowTouch(false);

        // 建立布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(layoutManager);
        scrollDistance = DimenUtil.dip2px(getContext(), 256);
        scrollListener = new VanishScrollListener(questionList, layoutManager, scrollDistance);
        scrollListener.setOnVanishCompleteListener(this);
        questionList.addOnScrollListener(scrollListener);
    }

    @Override
    public void showQuestions() {
        if (adapter == null) {
            // index restarts at 0 only when the adapter is first built; later calls keep the
            // current question.
            index = 0;
            adapter = new ListenToTheSoundSelectionAdapter(getContext(),
                    (List) getPresenter().getData());
            questionList.setAdapter(adapter);
            optionGroup.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        new ListenSoundPresenter(this).start();
        // The options are handed to the presenter before the countdown is attached.
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option1)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option2)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option3)).setOnClickListener(this);
        getPresenter().addOptionView(rootView.findViewById(R.id.v_option4)).setOnClickListener(this);
        getPresenter().attachCountdown(new AnswerCountdownPresenter(getPresenter()));
    }

    /**
     * The tag must be a String holding a number, or the cast or parseInt throws. index tells the
     * presenter which question is being answered.
     */
    @Override
    public void onClick(View v) {
        // 答案在 tag 中
        getPresenter().onOptionSelected(index, Integer.parseInt(((String) v.getTag())));
    }

    @Override
    public void onHint() {
        getPresenter().prepareAudio();
    }

    @Override
    public void onVanish() {
        getPresenter().setOptionsEnabled(true);
    }

    @Override
    public void onAnswerResult(boolean isTrue) {
        showResult(isTrue);
        // Example: a right answer at index 1 moves to index 2 and scrolls down by scrollDistance;
        // a wrong answer leaves both where they are.
        if (isTrue) {
            index++;
            questionList.smoothScrollBy(0, scrollDistance);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the listener's pending hint before the view goes away.
        scrollListener.cancelHint();
        super.onDestroyView();
    }
}

/*
 * Runs the flash-card learning pass: cards are swiped away one by one while a "current/total"
 * label tracks progress. onBindView attaches the card stack, its adapter and the progress label.
 * The first refreshQuestion sizes the cards from the stack's measured size, and every call loads
 * the presenter's card data. onCardDismiss advances index, scores, and drives completion: index
 * equal to count + 1 shows the completion state, and count + 2 finishes learning. Back handling
 * reads the same index.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbetia.code.exception.MvpUninitializedException;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.stack_cards.StackCardsView;
import com.evlalia.learn.R;

/**
 * 单元词汇 卡片学单词
 */
public class WordsPictureCardsFragment extends PassBaseFragment<PictureCardsPresenter> implements StackCardsView.OnCardSwipedListener {

    private StackCardsView cardsView;
    private PictureCardsAdapter cardsAdapter;
    private TextView progressText;

    /**
     * Makes card sizing run only on the first refresh, which assumes the stack has been measured
     * by then.
     */
    private boolean firstLoad = true;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        cardsView = UiTool.findViewById(view, R.id.stackCardsView);
        cardsView.addOnCardSwipedListener(this);
        cardsAdapter = new PictureCardsAdapter();
        cardsView.setAdapter(cardsAdapter);;

        // 添加进度
        progressText = (TextView) getLayoutInflater().inflate(R.layout.debris_customs_pass_words_oictures_learn_words_progress, null);
        ViewGroup isItRight = view.findViewById(R.id.rl_is_it_right);
        // The label is placed over the result area that the base layout provides.
        isItRight.addView(progressText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Object getLayoutId() {
        return R.layout.customs_pass_words_pictures_learn_words;
    }

    @Override
    protected void loadData() {
        new PicturesLearnPresenter(this).start();
        // Uses a timeout task instead of the countdown used by the other passes.
        getPresenter().setTimeTask(new LearnTimeoutTask(getPresenter()));
    }

    @Override
    public void refreshQuestion() {
        if (firstLoad) {
            // 动态设置卡片参数
            firstLoad = false;// 只加载一次
            // index is pre-incremented, so the label starts at index + 1 over the card count.
            progressText.setText((++index) + "/" + getPresenter().getCount());
            // Width is the stack width minus 40dp on each side. For example, with a 1000px stack
            // and 40dp = 120px, cards are 760px wide and 1064px tall.
            cardsView.setItemWidth(cardsView.getWidth() - DimenUtil.dip2px(getContext(), 40f) * 2);
            cardsView.setItemHeight((int) (cardsView.getItemWidth() * 1.4));
            // Vertical room reserved for the layered edges of the visible cards behind the top
            // one.
            int padding = cardsView.getLayerEdgeHeight() * cardsView.getMaxVisibleCnt() * 2;
            // If the 1.4 ratio would overflow the stack, the height is fitted first and the width
            // is derived back, keeping the same ratio.
            if (cardsView.getItemHeight() + padding > cardsView.getHeight()) {
                cardsView.setItemHeight(cardsView.getHeight() - padding);
                cardsView.setItemWidth((int) (cardsView.getItemHeight() / 1.4f));
            }
            // Scale of the cards behind the top one: for 760px and 32dp = 96px, (760 - 96) / 760
            // is about 0.87.
            cardsView.setScaleFactor(((float)(cardsView.getItemWidth() - DimenUtil.dip2px(getContext(), 32f)))/cardsView.getItemWidth());
        }
        cardsAdapter.update(getPresenter().getCardData());
    }

    @Override
    public void onCardDismiss(int position) {
        cardsAdapter.update(0);
        // With count 10, the dismiss that makes index 10 scores right and shows "10/10". The one
        // that makes it 11 scores wrong and shows completion, and 12 finishes learning.
        if (++index <= getPresenter().getCount()) {
            getPresenter().addRight();
            progressText.setText((index) + "/" + getPresenter().getCount());
        } else {
            getPresenter().addWrong();
        }

        if (index == getPresenter().getCount() + 1) {
            getPresenter().showComplete();
        } else if (index == getPresenter().getCount() + 2) {
            getPresenter().finishLearn();
        }
    }

    @Override
    public void onCardScrolled(View view, float progress, int index) { }


    @Override
    public boolean onBackPressedSupport() {
        boolean isIntercept;
        // On the completion state, back finishes learning instead of asking to quit.
        if (index == getPresenter().getCount() + 1) {
            getPresenter().finishLearn();
            isIntercept = true;
        } else {
            try {
                // With canBack false, back is not intercepted. If the presenter is not
                // initialised, the pass closes directly and back is consumed.
                isIntercept = canBack ? getPresenter().showExitDialog(R.string.label_really_want_to_quit) : false;
            } catch (MvpUninitializedException me) {
                goBack();
                isIntercept = true;
            }
        }
        return isIntercept;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the base teardown so no swipe callback reaches a
        // destroyed view.
        cardsView.removeOnCardSwipedListener(this);
        super.onDestroyView();
    }

}

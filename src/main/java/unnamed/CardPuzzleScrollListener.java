/*
 * Drives a card-matching game on the page the list settles on. When scrolling stops, the page is
 * snapped into place. After 2.8 s, every visible card slot is flipped at once and wired to
 * onClick. If the level has a nonzero pairCount, that many pairs of random cards are then swapped
 * by sliding overlay copies and exchanging the real card views, and setNotAllowTouch(false) is
 * called at the end. Each click flips a card and compares its tag with the tags already picked,
 * and the shared counters connect that click to the end of its flip. A mismatch turns the disabled
 * cards back and reports false to OnSelectListener; completing pairsToWin groups reports true.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.NoTouchRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 复杂重叠图片交换
 */

public class CardPuzzleScrollListener extends RecyclerView.OnScrollListener implements View.OnClickListener {
    /**
     * Must be a NoTouchRecyclerView at runtime, because the animation and click callbacks cast it
     * to call setNotAllowTouch.
     */
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    /**
     * Last state passed to onScrollStateChanged; onScrolled reads it to know whether the list is
     * idle.
     */
    private int scrollState;
    /**
     * Makes the first onScrolled seen in the idle state schedule the opening flip exactly once;
     * later starts come from onScrollStateChanged.
     */
    private boolean firstScroll = true;
    /**
     * Starts at 0 and is set only by that first idle onScrolled; if it is NO_POSITION,
     * onScrollStateChanged neither snaps nor schedules.
     */
    private int firstVisiblePosition;

    /**
     * Chooses the values set in initSlots; only 11 to 22 are handled.
     */
    private int level;
    private int cardCount;
    /**
     * Number of completed groups needed for onSelect(true).
     */
    int pairsToWin;
    private int matchSize;//几张配对

    /**
     * pendingClicks counts clicks in the current attempt and is forced to matchSize to block
     * clicks after a mismatch; runningAnimations counts click flips still running; matchCount
     * counts completed groups since the last mismatch or win; matchState is 0 while undecided, 1
     * on a mismatch and 2 when a group completes.
     */
    int pendingClicks, runningAnimations, matchCount, matchState;
    /**
     * Tags of the cards picked in the current attempt; all entries are equal, because the first
     * different tag clears the list.
     */
    private List<Object> selectedTags = new ArrayList<>();
    /**
     * Container ids per slot. In each container, child 1 is the clickable card, and its children 0
     * and 1 are the two faces. shuffleCards indexes this array with 0 to cardCount-1, so the first
     * cardCount entries must be the slots that a level with that many cards shows.
     */
    int[] slotIds = new int[]{
            R.id.cl_half_pass1_1, R.id.cl_half_pass1_2, R.id.cl_half_pass1_3,
            R.id.cl_half_pass2_1, R.id.cl_half_pass2_2, R.id.cl_half_pass2_3,
            R.id.cl_half_pass1_4, R.id.cl_half_pass2_4,
            R.id.cl_half_pass3_1, R.id.cl_half_pass3_2, R.id.cl_half_pass3_3, R.id.cl_half_pass3_4
    };
    int slotCount = slotIds.length;
    /**
     * Page root the flips run on; cloned overlay cards are added to it, so it must be a
     * FrameLayout.
     */
    FrameLayout currentView;
    /**
     * Number of card pairs swapped after the opening flip; 0 skips the swap. pairCount * 2 slots
     * are drawn, so it must stay at most cardCount / 2.
     */
    int pairCount;

    public CardPuzzleScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager, int level) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.level = level;
        initSlots();
    }

    /**
     * 初始化参数
     */
    private void initSlots() {
        // Level table. For example, level 16 uses 12 cards in groups of 4 and needs 3 groups (3 ×
        // 4 = 12), while level 18 uses groups of 3 and needs 4. Any other level leaves cardCount,
        // pairsToWin and matchSize at 0; onClick then returns at once, because pendingClicks (0)
        // already equals matchSize.
        switch (level) {
            case 11:
                cardCount = 6;
                pairsToWin = 3;
                matchSize = 2;
                break;
            case 12:
                pairCount = 1;
                cardCount = 6;
                pairsToWin = 3;
                matchSize = 2;
                break;
            case 13:
                cardCount = 8;
                pairsToWin = 4;
                matchSize = 2;
                break;
            case 14:
                // pairCount is still 0 when the constructor calls this, so levels 14 and 21 end up
                // with one swapped pair.
                if (pairCount == 0)
                    pairCount = 1;
                cardCount = 8;
                pairsToWin = 4;
                matchSize = 2;
                break;
            case 15:
                pairCount = 2;
                cardCount = 8;
                pairsToWin = 4;
                matchSize = 2;
                break;
            case 16:
                cardCount = 12;
                pairsToWin = 3;
                matchSize = 4;
                break;
            case 17:
                pairCount = 1;
                cardCount = 12;
                pairsToWin = 3;
                matchSize = 4;
                break;
            case 18:
                cardCount = 12;
                pairsToWin = 4;
                matchSize = 3;
                break;
            case 19:
                pairCount = 1;
                cardCount = 12;
                pairsToWin = 4;
                matchSize = 3;
                break;
            case 20:
                cardCount = 12;
                pairsToWin = 6;
                matchSize = 2;
                break;
            case 21:
                if (pairCount == 0)
                    pairCount = 1;
                cardCount = 12;
                pairsToWin = 6;
                matchSize = 2;
                break;
            case 22:
                pairCount = 2;
                cardCount = 12;
                pairsToWin = 6;
                matchSize = 2;
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log.i("LoadPosItem", scrollState + "状态");
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE://停止滑动
                if (firstScroll) {
                    firstScroll = false;
                    // The first visible item is assumed to be laid out here; findViewByPosition
                    // returns null otherwise, and scheduleStart would store a null page.
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    scheduleStart(layoutManager.findViewByPosition(firstVisiblePosition));
                }
                Log.i("LoadPosItem", scrollState + "状态SCROLL_STATE_IDLE");
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:  // 用户在拖动
                Log.i("LoadPosItem", scrollState + "状态SCROLL_STATE_DRAGGING");
                break;
            case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动
                Log.i("LoadPosItem", scrollState + "状态SCROLL_STATE_SETTLING");
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition != RecyclerView.NO_POSITION) {
            Rect rect = new Rect();
            View firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            firstVisibleView.getHitRect(rect);
            scheduleStart(firstVisibleView);
            if (Math.abs(rect.top) > recyclerView.getHeight() / 2) {
                recyclerView.smoothScrollBy(0, rect.bottom);
            } else {
                recyclerView.smoothScrollBy(0, rect.top);
            }
        }
    }

    /**
     * 指定运行事件
     */
    private void scheduleStart(View view) {
        currentView = (FrameLayout) view;
        recyclerView.removeCallbacks(startRunnable);
        recyclerView.postDelayed(startRunnable, 2800);
        Log.i("LoadPosItem", "位置：" + firstVisiblePosition);
    }


    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // Every visible slot's flip joins one AnimatorSet through the first builder, so all
            // cards turn together; each card gets its click listener before the flip starts.
            AnimatorSet animatorSet = newAnimatorSet();
            AnimatorSet.Builder builder = null;
            for (int slotIdPosition = 0; slotIdPosition < slotCount; slotIdPosition++) {
                ViewGroup viewGroup = (ViewGroup) currentView.findViewById(slotIds[slotIdPosition]);
                if (viewGroup.getVisibility() == View.VISIBLE) {
                    FrameLayout layout = (FrameLayout) viewGroup.getChildAt(1);
                    layout.setOnClickListener(CardPuzzleScrollListener.this);
                    if (builder == null) {
                        builder = animatorSet.play(createFlipAnimator(layout));
                    } else {
                        builder.with(createFlipAnimator(layout));
                    }
                }
            }
            animatorSet.addListener(new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // With swaps configured, touch is handed back only after the last swap in
                    // swapCards; otherwise it is handed back here.
                    if (pairCount != 0) {
                        shuffleCards();
                    } else {
                        ((NoTouchRecyclerView) recyclerView).setNotAllowTouch(false);
                    }
                }
            });
            animatorSet.start();

        }
    };


    /**
     * Used for the opening flip and for turning unmatched cards back. Near the midpoint it shows
     * face 0 and hides face 1, but only when face 0 is hidden, so the swap happens once per flip.
     */
    private ObjectAnimator createFlipAnimator(final FrameLayout card) {
        return createFlipAnimator(card, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                Log.i("onAnimationUpdate", progress + "");
                if (progress >= 88.48 && card.getChildAt(0).getVisibility() != View.VISIBLE) {
                    setFaceVisible(card.getChildAt(0), true);
                    setFaceVisible(card.getChildAt(1), false);
                }
            }
        });
    }

    /**
     * rotationY goes from 0 to 180 linearly over 1000 ms, so the animated value is in degrees and
     * grows evenly with time. The 88.48 threshold used by the listeners is reached after about 492
     * ms (88.48 / 180 × 1000), just before the card is edge-on at 90.
     */
    private ObjectAnimator createFlipAnimator(FrameLayout card, ValueAnimator.AnimatorUpdateListener updateListener) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(card, "rotationY", 0, 180);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        if (updateListener != null) {
            anim.addUpdateListener(updateListener);
        }
        return anim;
    }

    /**
     * setDuration on a set overrides each child's duration, so every flip in a set lasts 1000 ms;
     * swapCards overrides this again with 800.
     */
    final AnimatorSet newAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        return set;
    }

    /**
     * Picks changeCount distinct slot indexes with a partial Fisher–Yates draw. Each pick takes a
     * random index from the unpicked prefix and overwrites it with the last entry of that prefix.
     * Example with cardCount 6: nextInt(6) = 2 picks 2 and makes the array [0,1,5,3,4,5];
     * nextInt(5) can then pick 5 but never 2 again. nextInt throws if changeCount exceeds
     * cardCount.
     */
    final void shuffleCards() {
        List<Integer> shuffledSlotIds = new ArrayList<>();
        int changeCount = pairCount * 2;
        Random random = new Random();
        int[] randomSlotIds = new int[cardCount];
        for (int randomSlotId = 0; randomSlotId < cardCount; randomSlotId++) {
            randomSlotIds[randomSlotId] = randomSlotId;
        }
        int randomIndex;
        for (int index = 0; index < changeCount; index++) {
            randomIndex = random.nextInt(randomSlotIds.length - index);
            shuffledSlotIds.add(randomSlotIds[randomIndex]);
            randomSlotIds[randomIndex] = randomSlotIds[randomSlotIds.length - index - 1];
            Log.i("puzzleAnim", randomSlotIds[index] + "**");
        }

        // Each picked card is covered by an overlay copy in the page and hidden with INVISIBLE, so
        // its slot keeps its space. clonedCards and shuffledSlotIds stay aligned by index, and
        // consecutive entries form the pairs swapped in swapCards.
        List<FrameLayout> clonedCards = new ArrayList<>();
        for (int index = 0; index < changeCount; index++) {
            ViewGroup slotGroup = (ViewGroup) currentView.findViewById(slotIds[shuffledSlotIds.get(index)]);
            final FrameLayout slotLayout = (FrameLayout) slotGroup.getChildAt(1);
            final FrameLayout floatingCard = cloneCard(slotLayout);
            clonedCards.add(floatingCard);
            currentView.addView(floatingCard);
            slotLayout.setVisibility(View.INVISIBLE);
        }
        swapCards(clonedCards, shuffledSlotIds);
    }

    /**
     * Swaps the first two entries of both lists, then calls itself from the end listener on what
     * remains, so pairs are swapped one after another. The lists must hold an even number of
     * entries, at least two. Each overlay moves by the difference of the two cards' margins. For
     * example, margins (100, 0) and (400, 300) give translations of (300, 300) for the first card
     * and (-300, -300) for the second, over 800 ms.
     */
    private void swapCards(final List<FrameLayout> cards, final List<Integer> shuffledSlotIds) {
        final FrameLayout card1 = cards.get(0);
        final FrameLayout card2 = cards.get(1);
        final FrameLayout.LayoutParams card1Params = (FrameLayout.LayoutParams) card1.getLayoutParams();
        final FrameLayout.LayoutParams card2Params = (FrameLayout.LayoutParams) card2.getLayoutParams();
        Log.i("puzzleAnim", ((FrameLayout.LayoutParams) card1.getLayoutParams()).leftMargin + "**" + (((FrameLayout.LayoutParams) card2.getLayoutParams()).topMargin));
        ObjectAnimator card1TransX = ObjectAnimator.ofFloat(card1, "translationX", 0, card2Params.leftMargin - card1Params.leftMargin);
        ObjectAnimator card1TransY = ObjectAnimator.ofFloat(card1, "translationY", 0, card2Params.topMargin - card1Params.topMargin);
        ObjectAnimator card2TransX = ObjectAnimator.ofFloat(card2, "translationX", 0, card1Params.leftMargin - card2Params.leftMargin);
        ObjectAnimator card2TransY = ObjectAnimator.ofFloat(card2, "translationY", 0, card1Params.topMargin - card2Params.topMargin);
        AnimatorSet swapAnim = newAnimatorSet();
        swapAnim.setDuration(800);
        swapAnim.play(card1TransX).with(card1TransY).with(card2TransX).with(card2TransY);

        swapAnim.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup card1Group = (ViewGroup) currentView.findViewById(slotIds[shuffledSlotIds.get(0)]);
                ViewGroup card2Group = (ViewGroup) currentView.findViewById(slotIds[shuffledSlotIds.get(1)]);
                FrameLayout slot1 = (FrameLayout) card1Group.getChildAt(1);
                FrameLayout slot2 = (FrameLayout) card2Group.getChildAt(1);
                // The real card views and their tags move between the two slot containers, so
                // later tag matching follows the swapped pictures. addView appends, so each moved
                // card becomes its container's last child, which is where getChildAt(1) looks when
                // a container holds two children.
                slot1.setVisibility(View.VISIBLE);
                slot2.setVisibility(View.VISIBLE);
                card1Group.removeView(slot1);
                card2Group.removeView(slot2);
                card1Group.addView(slot2);
                card2Group.addView(slot1);
                currentView.removeView(card1);
                currentView.removeView(card2);
                cards.remove(0);
                cards.remove(0);
                shuffledSlotIds.remove(0);
                shuffledSlotIds.remove(0);
                // After the last pair, setNotAllowTouch(false) is called, ending the sequence
                // started by startRunnable.
                if (!cards.isEmpty() && !shuffledSlotIds.isEmpty()) {
                    swapCards(cards, shuffledSlotIds);
                } else {
                    ((NoTouchRecyclerView) recyclerView).setNotAllowTouch(false);
                }
            }
        });
        swapAnim.start();
    }

    /**
     * 克隆图片
     */
    private FrameLayout cloneCard(FrameLayout card) {
        int[] cardXy = new int[2];
        card.getLocationInWindow(cardXy);
        int[] xy = new int[2];
        currentView.getLocationInWindow(xy);
        int leftMargin = cardXy[0] - xy[0] - card.getWidth();
        int topMargin = cardXy[1] - xy[1];
        Log.i("puzzleAnim", leftMargin + "**" + topMargin);
        Context context = recyclerView.getContext();
        FrameLayout cardLayout = new FrameLayout(context);
        cardLayout.setBackground(card.getBackground());
        cardLayout.setPadding(card.getPaddingLeft(), card.getPaddingTop(), card.getPaddingRight(), card.getPaddingBottom());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(card.getWidth(), card.getHeight());
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        cardLayout.setLayoutParams(params);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.mipmap.bg_customs_pass_half_pass_front);
        cardLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cardLayout;
    }

    /**
     * INVISIBLE rather than GONE keeps both faces laid out in the same place inside the card.
     */
    private void setFaceVisible(View face, boolean visible) {
        face.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 翻转无效卡片
     */
    final void flipUnmatchedCards() {
        AnimatorSet unmatchedAnimatorSet;
        AnimatorSet.Builder builder = null;
        unmatchedAnimatorSet = newAnimatorSet();
        for (int slotIdPosition = 0; slotIdPosition < slotCount; slotIdPosition++) {
            ViewGroup slotLayout = (ViewGroup) currentView.findViewById(slotIds[slotIdPosition]);
            final FrameLayout card = (FrameLayout) slotLayout.getChildAt(1);
            if (slotLayout.getVisibility() == View.VISIBLE) {
                if (!card.isEnabled()) {
                    ObjectAnimator unmatchedAnimator = createFlipAnimator(card);
                    if (builder == null) {
                        builder = unmatchedAnimatorSet.play(unmatchedAnimator);
                    } else {
                        builder.with(unmatchedAnimator);
                    }
                    unmatchedAnimator.addListener(new EmptyAnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The card turns from 0 to 180, so face 0 is rotated 180 beforehand to
                            // give a net 360 and not appear mirrored.
                            card.getChildAt(0).setRotationY(180);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            card.setEnabled(true);
                        }
                    });
                }
            }
        }
        unmatchedAnimatorSet.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetPending();
            }
        });
        unmatchedAnimatorSet.start();
    }

    @Override
    public void onClick(View view) {
        // Disabled cards get no clicks, so the same card cannot be picked twice in one attempt.
        // This guard blocks every click after a mismatch until flipUnmatchedCards resets
        // pendingClicks.
        if (pendingClicks == matchSize) {
            return;
        }
        pendingClicks++;
        runningAnimations++;
        final FrameLayout card = (FrameLayout) view;
        card.setEnabled(false);
        Object objTag = card.getTag();
        // The first pick of an attempt only records its tag and leaves matchState at 0, so its
        // flip end does nothing. A later pick either adds an equal tag or sets state 1. Example
        // with matchSize 3: tags A, A, B give state 1 on the third click. Tags A, A, A give state
        // 2, increment matchCount and reset pendingClicks so the next group can start.
        matchState = 0;
        if (selectedTags.isEmpty()) {
            selectedTags.add(objTag);
        } else {
            for (Object selectedTag : selectedTags) {
                if (!selectedTag.equals(objTag)) {
                    matchState = 1;
                }
            }
            if (matchState == 0) {
                selectedTags.add(objTag);
                if (selectedTags.size() == matchSize) {
                    matchState = 2;
                    selectedTags.clear();
                    matchCount++;
                    resetPending();
                }
            } else if (matchState == 1) {
                selectedTags.clear();
                matchCount = 0;
                pendingClicks = matchSize;
            }
        }
        ObjectAnimator anim = createFlipAnimator(card, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                final View face = card.getChildAt(0);
                // At the start of the flip, face 0 is counter-rotated to 0 or 180 depending on
                // whether it is showing. Past 88.48 degrees, face 0 is hidden and face 1 shown,
                // the reverse of the opening flip.
                if (progress == 0) {
                    card.getChildAt(0).setRotationY(face.getVisibility() == View.VISIBLE ? 0 : 180);
                }
                if (progress >= 88.48 && face.getVisibility() == View.VISIBLE) {
                    setFaceVisible(face, false);
                    setFaceVisible(card.getChildAt(1), true);
                }
            }
        });
        anim.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the last running flip acts, and it reads the matchState left by the most
                // recent click. Example: with matchSize 2, A and B are clicked quickly. The first
                // end lowers runningAnimations from 2 to 1 and returns; the second reaches 0 and,
                // with state 1, turns the cards back.
                if (--runningAnimations != 0) {
                    return;
                }
                switch (matchState) {
                    case 1:
                        flipUnmatchedCards();
                        if (selectListener != null)
                            selectListener.onSelect(false);
                        break;
                    case 2:
                        // On the winning group, setNotAllowTouch(true) is called, matchCount
                        // restarts, and selectListener is called directly, so it must be set
                        // before a win can happen.
                        if (matchCount == pairsToWin) {
                            ((NoTouchRecyclerView) recyclerView).setNotAllowTouch(true);
                            matchCount = 0;
                            selectListener.onSelect(true);
                        }
                        break;
                }
            }
        });
        anim.start();
    }

    final void resetPending() {
        pendingClicks = 0;
    }

    /**
     * Gives no-op start, cancel and repeat callbacks; subclasses still have to implement
     * onAnimationEnd, because this abstract class leaves it out.
     */
    abstract class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    OnSelectListener selectListener;

    /**
     * isWin is false after each mismatch and true once matchCount reaches pairsToWin.
     */
    public interface OnSelectListener {
        void onSelect(boolean isWin);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}

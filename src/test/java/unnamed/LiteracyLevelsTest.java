package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;
import com.evlalia.learn.model.game.literacy.po.LiteracyFlag;
import com.evlalia.learn.model.game.literacy.po.LookPicAntonymWords;
import com.evlalia.learn.model.game.literacy.po.LookPicWords;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import static org.robolectric.Shadows.shadowOf;

/** The Chinese-character levels (game 1) of the break-through game, as a new user plays them. */
@RunWith(LearnTestRunner.class)
public class LiteracyLevelsTest {
    private LevelScreens game;

    @Before
    public void startGame() throws Exception {
        game = new LevelScreens(1);
    }

    @After
    public void closeGame() {
        game.close();
    }

    private static BaseQuestionPresenter presenter(BaseWordFragment screen) {
        return (BaseQuestionPresenter) screen.getPresenter();
    }

    private static View firstRow(RecyclerView list) throws Exception {
        TestSupport.awaitAsTimePasses(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** The picture's word is chosen among four; a wrong choice counts wrong, the right one right. */
    @Test
    public void lookAtThePictureAndChooseTheWord() throws Exception {
        final LookPictureWordsSimpleFragment screen = game.open(0, LiteracyFlag.getLiteracyCustomsPassFragment(0));
        LookPicWords first = (LookPicWords) ((List) screen.getPresenter().getDataList()).get(0);
        View row = firstRow((RecyclerView) screen.getView().findViewById(R.id.rv_answer));
        int[] boxes = {R.id.check_1, R.id.check_2, R.id.check_3, R.id.check_4};

        ((CheckBox) row.findViewById(boxes[(first.getIndex() + 1) % 4])).performClick();
        assertEquals(0, presenter(screen).gameController.getCorrectCount());
        assertEquals(1, presenter(screen).gameController.getTotalCount());

        ((CheckBox) row.findViewById(boxes[first.getIndex()])).performClick();
        assertEquals(1, presenter(screen).gameController.getCorrectCount());
        assertEquals("2", ((TextView) screen.getView().findViewById(R.id.tv_number)).getText().toString());
    }

    /** The antonym pair of the picture is chosen among two pairs. */
    @Test
    public void lookAtThePictureAndChooseTheAntonyms() throws Exception {
        final LookPictureWordsFragment screen = game.open(1, LiteracyFlag.getLiteracyCustomsPassFragment(1));
        LookPicAntonymWords first = (LookPicAntonymWords) ((List) screen.getPresenter().getDataList()).get(0);
        View row = firstRow((RecyclerView) screen.getView().findViewById(R.id.rv_answer));

        row.findViewById(first.getIndex() == 0 ? R.id.ll_option1 : R.id.ll_option2).performClick();

        assertEquals(1, presenter(screen).gameController.getCorrectCount());
    }

    /** The pinyin is built from shuffled letters; a letter tapped again is taken back out. */
    @Test
    public void buildThePinyinFromShuffledLetters() throws Exception {
        final SelectAnswerFragment screen = game.open(2, LiteracyFlag.getLiteracyCustomsPassFragment(2));
        String pinyin = screen.getPresenter().getDataList().get(0).getPronunciation();
        // the tiles are drawn (on a device before any tap) and only then can show letters
        screen.spellingView.draw(new Canvas(Bitmap.createBitmap(screen.spellingView.getWidth(), screen.spellingView.getHeight(), Bitmap.Config.ARGB_8888)));

        // a wrong letter in the first tile, then taken back by tapping it again
        screen.onOptionSelected(99, "x");
        screen.onOptionSelected(99, "x");
        for (int i = 0; i < pinyin.length(); i++) {
            screen.onOptionSelected(i, pinyin.substring(i, i + 1));
        }

        assertEquals(1, presenter(screen).gameController.getCorrectCount());
        assertEquals(1, presenter(screen).gameController.getTotalCount());
        assertEquals(screen.getString(R.string.label_fulfillment_of_schedule, "1"), screen.scheduleText.getText().toString());
    }

    /**
     * The pinyin written on the board goes to the letter engine, whose licence was refused, so it
     * reads nothing; skipping shows the pinyin, counts down and moves to the next character.
     */
    @Test
    public void writeThePinyinUpToTheLicenceCheckAndSkip() throws Exception {
        final PaintSpellingFragment screen = game.open(8, LiteracyFlag.getLiteracyCustomsPassFragment(8));
        List<CharacterLibrary> characters = screen.getPresenter().getDataList();
        assertEquals(20, characters.size());

        long time = android.os.SystemClock.uptimeMillis();
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 120, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 160, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, presenter(screen).gameController.getCorrectCount());

        screen.onClick(screen.getView().findViewById(R.id.btn_skip));
        TestSupport.awaitAsTimePasses(() -> characters.get(0).getPronunciation().equals(hint(screen)));
        // three seconds later the next character is asked
        View skip = screen.getView().findViewById(R.id.btn_skip);
        TestSupport.awaitAsTimePasses(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals(null, hint(screen));
    }

    private static String hint(PaintSpellingFragment screen) {
        TextView hint = (TextView) ((android.view.ViewGroup) screen.getView().findViewById(R.id.rl_is_it_right)).getChildAt(0);
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : null;
    }
}

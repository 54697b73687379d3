package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorCalculateQuestion;
import com.evlalia.learn.model.game.quick_calculate.customs_pass.po.DenominatorQuestion;
import com.evlalia.learn.model.game.quick_calculate.po.BaseCalculateQuestion;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The mental-arithmetic levels (game 0) of the break-through game, as a new user plays them. */
@RunWith(LearnTestRunner.class)
public class QuickCalculateLevelsTest {
    private LevelScreens game;

    @Before
    public void startGame() throws Exception {
        game = new LevelScreens(0);
    }

    @After
    public void closeGame() {
        game.close();
    }

    /** Opens the level of the type as the level map does, with its questions from the server. */
    private BaseWordFragment open(int type) throws Exception {
        BaseWordFragment screen = game.open(type, QuickCalculateResources.createPassQuestion(type));
        LevelScreens.idle();
        return screen;
    }

    private static QuickCalculatePresenter presenter(BaseWordFragment screen) {
        return (QuickCalculatePresenter) screen.getPresenter();
    }

    private static List questions(BaseWordFragment screen) {
        return (List) ((BaseQuestionPresenter) screen.getPresenter()).getData();
    }

    /** The first question (list screens pad their list with an empty row). */
    private static Object first(BaseWordFragment screen) {
        for (Object question : questions(screen)) {
            if (question != null) return question;
        }
        throw new AssertionError("no questions");
    }

    /** Every text the screen shows. */
    private static String shown(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The level's questions load and the first question's numbers are on the screen. */
    private void numbersShown(int type, String... fields) throws Exception {
        BaseWordFragment screen = open(type);
        JsonObject question = new Gson().toJsonTree(first(screen)).getAsJsonObject();
        String text = shown(screen.getView());
        for (String field : fields) {
            assertTrue(type + ": " + field + " in " + text, text.contains(question.get(field).getAsString()));
        }
    }

    /** Draws a stroke on the screen's board and lets the engine answer. */
    private static void write(View board) {
        long time = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 120, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 160, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A two-number drill shows its numbers; a written answer meets the refused licence and is not read. */
    @Test
    public void twoNumberDrillUpToTheLicenceCheck() throws Exception {
        NumberCalculateAltFragment screen = (NumberCalculateAltFragment) open(12);
        BaseCalculateQuestion question = (BaseCalculateQuestion) first(screen);
        String text = shown(screen.getView());
        assertTrue(text, text.contains(String.valueOf(question.getFrontNum())) && text.contains(String.valueOf(question.getBackNum())));

        write(screen.paintView);

        // nothing read is no right answer: counted wrong, and the same question stays asked
        assertEquals(0, presenter(screen).gameController.getCorrectCount());
        assertEquals(1, presenter(screen).gameController.getWrongCount());
        assertTrue(shown(screen.getView()).contains(String.valueOf(question.getFrontNum())));
    }

    /** The pictures are counted and the number chosen; wrong tiles count wrong, the right one moves on. */
    @Test
    public void countThePicturesAndChooseTheNumber() throws Exception {
        BaseWordFragment screen = open(1);
        View tiles = screen.getView().findViewById(R.id.imageSelectView);
        tiles.draw(new Canvas(Bitmap.createBitmap(tiles.getWidth(), tiles.getHeight(), Bitmap.Config.ARGB_8888)));
        CountdownPresenter2 clock = presenter(screen).gameController;
        int size = DimenUtil.dip2px(screen.getContext(), 56);
        // tiles left to right until the right one; until one wrong tile has been tapped
        while (clock.getWrongCount() == 0) {
            int correct = clock.getCorrectCount(), wrong = clock.getWrongCount();
            for (int i = 0; i < 3 && clock.getCorrectCount() == correct; i++) {
                assertEquals(wrong + i, clock.getWrongCount());
                tap(tiles, (tiles.getWidth() - size * 3) / 2 + size * i + size / 2, tiles.getHeight() / 2);
            }
            assertEquals(correct + 1, clock.getCorrectCount());
        }
    }

    private static void tap(View view, int x, int y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The compare levels expect >, < or = as the numbers (and fractions) compare. */
    @Test
    public void compareAnswersFollowTheNumbers() throws Exception {
        QuickCalculatePresenter whole = presenter(open(11));
        List<BaseCalculateQuestion> numbers = whole.getQuestions();
        for (int i = 1; i < numbers.size() - 1; i++) {
            assertEquals(sign(Integer.compare(numbers.get(i).getFrontNum(), numbers.get(i).getBackNum())), whole.getAnswerText(i));
        }
        QuickCalculatePresenter fractions = presenter(open(94));
        List<DenominatorQuestion> pairs = fractions.getQuestions();
        for (int i = 1; i < pairs.size() - 1; i++) {
            DenominatorQuestion q = pairs.get(i);
            int cross = Integer.compare(q.getFrontNum() * q.getBackDenominatorNum(), q.getBackNum() * q.getFrontDenominatorNum());
            assertEquals(sign(cross), fractions.getAnswerText(i));
        }
        assertFalse(numbers.isEmpty() || pairs.isEmpty());
    }

    private static String sign(int compared) {
        return compared > 0 ? ">" : compared < 0 ? "<" : "=";
    }

    /** The digits to trace load and the first is shown. */
    @Test
    public void traceDigits() throws Exception {
        numbersShown(0, "result");
    }

    /** The spoken digits load (their sound plays; the answer is written). */
    @Test
    public void listenAndWriteTheDigit() throws Exception {
        // the digits' sounds are there to play, as on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        assertFalse(questions(open(2)).isEmpty());
    }

    /** The pictures to count load. */
    @Test
    public void countThePicturesAndWriteTheNumber() throws Exception {
        assertFalse(questions(open(3)).isEmpty());
    }

    /** The picture groups to compare and to add load. */
    @Test
    public void pictureGroupsToCompareAndCalculate() throws Exception {
        assertFalse(questions(open(4)).isEmpty());
        assertFalse(questions(open(5)).isEmpty());
    }

    /** Whole numbers to compare, also with the answer list. */
    @Test
    public void wholeNumbersToCompare() throws Exception {
        numbersShown(11, "frontNum", "backNum");
        numbersShown(78, "frontNum", "backNum");
    }

    /** Three-number chains, without and with brackets. */
    @Test
    public void threeNumberChains() throws Exception {
        numbersShown(18, "frontNum", "backNum", "lastNum");
        numbersShown(82, "frontNum", "backNum", "lastNum");
    }

    /** Numbers to put in order. */
    @Test
    public void numbersToOrder() throws Exception {
        assertFalse(questions(open(29)).isEmpty());
    }

    /** Decimals to compare and to calculate. */
    @Test
    public void decimals() throws Exception {
        numbersShown(73, "frontNum", "backNum");
        numbersShown(76, "frontNum", "backNum");
    }

    /** Equations with one unknown. */
    @Test
    public void equations() throws Exception {
        assertFalse(questions(open(92)).isEmpty());
    }

    /** Fractions to compare and to calculate; the answer wanted is the reduced result. */
    @Test
    public void fractions() throws Exception {
        numbersShown(94, "frontNum", "backNum");
        numbersShown(97, "frontNum", "backNum");
        for (Object question : questions(open(97))) {
            if (question == null) continue;
            DenominatorCalculateQuestion q = (DenominatorCalculateQuestion) question;
            int front = q.getFrontNum() * q.getBackDenominatorNum(), back = q.getBackNum() * q.getFrontDenominatorNum();
            int numerator = q.getSign() == 0 ? front + back : front - back;
            int denominator = q.getFrontDenominatorNum() * q.getBackDenominatorNum();
            int divisor = BigInteger.valueOf(numerator).gcd(BigInteger.valueOf(denominator)).intValue();
            assertEquals(numerator / divisor + "/" + denominator / divisor, q.getAnswerMolecule() + "/" + q.getAnswerDenominator());
        }
    }
}

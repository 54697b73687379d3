package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;
import com.evlalia.learn.model.game.shudu.po.SudokuData;
import com.evlalia.learn.model.game.sound.po.SoundQuestion;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.ui.activity.game.GameActivity;
import com.evlalia.learn.ui.activity.game.GeneralActivity;
import com.evlalia.learn.ui.widget.game.sudoku.SudokuKeyboardView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Free play (GameActivity, mode 0): the listening game started from its modes screen, and the
 * arithmetic, character, colour and sudoku games that GameActivity opens in mode 0.
 */
@RunWith(com.evlalia.learn.LearnTestRunner.class)
public class FreePlayTest {
    private LearnServer server;
    /** The sounds the listening game was given to play. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        server = LearnServer.start();
        TestSupport.logIn(server, user -> { });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    /** From its modes screen, a round of the listening game counts its answers up to its result. */
    @Test
    public void theListeningGamePlaysItsSoundsAndEndsInItsResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class).putExtra("gameIndex", 4);
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class, intent).setup().get();
        general.findViewById(R.id.rv_start).performClick();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(general).getNextStartedActivity()).setup().get();
        SoundFragment sound = screen(game, SoundFragment.class);
        awaitTime(sound);
        // the first question's sound is downloaded into /learn/.sound/ and played
        await(() -> !played.isEmpty());
        assertTrue(playedFile().length() > 0);

        sound.onAnswered(true);
        sound.onAnswered(false);
        SoundQuestionPresenter presenter = (SoundQuestionPresenter) sound.getPresenter();
        assertEquals(1, presenter.gameController.getCorrectCount());
        assertEquals(1, presenter.gameController.getWrongCount());
        assertEquals("Right: 1", ((TextView) sound.getView().findViewById(R.id.right_number)).getText().toString());
        // the clock runs out
        presenter.onFinish();
        await(() -> top(game) instanceof RecordBreakingFragment);
        assertEquals(1, game.getCustomsPassStyle().getBundle().getInt("rightNumber"));
    }

    /** A sound already on disk is played from there; the server's copy is not fetched again. */
    @Test
    public void aSoundOnDiskIsPlayedFromThereNotFetchedAgain() throws Exception {
        File dir = new File(soundDir(), "sound");
        assertTrue(dir.mkdirs());
        byte[] kept = {1, 2, 3};
        for (int i = 0; i < 6; i++) {
            Files.write(new File(dir, i + ".wav").toPath(), kept);
        }
        screen(play(4), SoundFragment.class);
        await(() -> !played.isEmpty());
        assertArrayEquals(kept, Files.readAllBytes(playedFile().toPath()));
    }

    /** A sound asked for while another is still downloading is the one played, when it comes. */
    @Test
    public void aSoundAskedForWhileAnotherDownloadsIsTheOnePlayed() throws Exception {
        // the server's sounds are held until released
        CountDownLatch held = new CountDownLatch(1);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            try {
                if (chain.request().url().encodedPath().startsWith("/files/sound/")) {
                    held.await(20, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            SoundFragment sound = screen(play(4), SoundFragment.class);
            awaitTime(sound);
            SoundQuestionPresenter presenter = (SoundQuestionPresenter) sound.getPresenter();
            List<SoundQuestion> questions = presenter.getQuestions();
            // answered on to a question whose sound is not the first one's, which is still downloading
            int asked = 0;
            do {
                sound.onAnswered(true);
                int next = ++asked + 1;
                await(() -> TestSupport.field(presenter, "currentIndex").equals(next));
            } while (key(questions.get(asked)).equals(key(questions.get(0))));
            held.countDown();
            await(() -> !played.isEmpty());
            assertEquals(new File(soundDir(), key(questions.get(asked))), playedFile());
        } finally {
            held.countDown();
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    /** The option at the question's result is the right answer; the others are wrong. */
    @Test
    public void aListeningAnswerIsRightOnlyAtTheQuestionsResult() {
        SoundQuestion question = new Gson().fromJson(
                "{\"audioUrl\":\"x/0.wav\",\"answerList\":[\"a\",\"b\",\"c\"],\"result\":\"1\"}", SoundQuestion.class);
        QuestionDrawConfig config = new QuestionDrawConfig(30, 32, Color.GRAY, Color.BLUE);
        config.setOffsetX(400);
        config.setOffsetY(400);
        SoundAnswerRenderer answers = new SoundAnswerRenderer();
        answers.init(config, Arrays.asList(new Rect(0, 0, 80, 80), new Rect(100, 0, 180, 80), new Rect(200, 0, 280, 80)), question);
        assertEquals(2, answers.hitTest(140, 40));
        assertEquals(1, answers.hitTest(40, 40));
        assertEquals(1, answers.hitTest(240, 40));
        assertEquals(0, answers.hitTest(140, 300));
    }

    /** Mental arithmetic loads its sums, shows them when the clock starts, and ends in its result. */
    @Test
    public void mentalArithmeticRunsToItsResult() throws Exception {
        FastOperationFragment screen = screen(play(0), FastOperationFragment.class);
        FastOperationPresenter presenter = (FastOperationPresenter) screen.getPresenter();
        await(() -> presenter.getQuestions() != null);
        assertEquals(presenter.getQuestions().get(1).getResult(), presenter.getAnswer(1));
        awaitTime(screen);
        finishRound(screen, presenter);
    }

    /**
     * The character quiz shows its first character to write when the clock starts, and ends
     * in its result (writing reads nothing).
     */
    @Test
    public void theCharacterQuizRunsToItsResult() throws Exception {
        WordListFragment screen = screen(play(1), WordListFragment.class);
        CharacterListPresenter<?> presenter = (CharacterListPresenter<?>) screen.getPresenter();
        await(() -> presenter.getItems() != null);
        CharacterLibrary first = presenter.getItems().get(0);
        await(() -> first.getPronunciation().equals(TestSupport.field(screen.letterRecognition, "answer")));
        assertEquals(presenter.getItems(), TestSupport.field(screen.spellingView, "characters"));
        assertEquals(first.getCharacter(), screen.mattsView.getText());
        awaitTime(screen);
        finishRound(screen, presenter);
    }

    /** A right colour is counted right, a wrong one wrong, up to the result. */
    @Test
    public void identifyingColoursRunsToItsResult() throws Exception {
        IdentifyColorFragment screen = screen(play(2), IdentifyColorFragment.class);
        ColorMixPresenter presenter = (ColorMixPresenter) screen.getPresenter();
        await(() -> presenter.getData() != null);
        awaitTime(screen);
        int right = presenter.getData().get(0).getIndex();
        screen.getView().findViewWithTag(String.valueOf(right)).performClick();
        // the next question is up: one of its other options
        int nextRight = presenter.getData().get(1).getIndex();
        screen.getView().findViewWithTag(String.valueOf((nextRight + 1) % 4)).performClick();
        assertEquals(1, presenter.gameController.getCorrectCount());
        assertEquals(1, presenter.gameController.getWrongCount());
        finishRound(screen, presenter);
    }

    /** A solved sudoku is submitted and ends in its result. */
    @Test
    public void aSolvedSudokuIsSubmitted() throws Exception {
        GameActivity game = play(3);
        SudokuFragment screen = screen(game, SudokuFragment.class);
        SudokuPresenter presenter = (SudokuPresenter) screen.getPresenter();
        await(() -> presenter.getSudokuData() != null);
        awaitTime(screen);
        SudokuData data = presenter.getSudokuData();
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (data.getQuestion()[r][c] == 0) {
                    screen.getAnswers().put("" + r + c, data.getAnswer()[r][c]);
                }
            }
        }
        screen.getView().findViewById(R.id.btn_submit).performClick();
        await(() -> top(game) instanceof RecordBreakingFragment || top(game) instanceof SingleGameCompleteFragment);
        assertTrue(game.getCustomsPassStyle().getBundle().getInt("rightNumber") > 0);
    }

    /** A sudoku digit key pressed before any cell is picked puts the digit in no cell. */
    @Test
    public void aDigitBeforeAnyCellIsPickedFillsNoCell() throws Exception {
        SudokuFragment screen = screen(play(3), SudokuFragment.class);
        await(() -> ((SudokuPresenter) screen.getPresenter()).getSudokuData() != null);
        SudokuKeyboardView keyboard = (SudokuKeyboardView) screen.getView().findViewById(R.id.sudokuKeyboardView);
        keyboard.draw(new Canvas(Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888)));

        // where a key is, found by tapping over the keyboard; then the screen listens again
        final float[][] key = new float[1][];
        final float[] at = new float[2];
        keyboard.setOnSelectRectListener(number -> key[0] = key[0] == null ? at.clone() : key[0]);
        for (int x = 0; x < keyboard.getWidth() && key[0] == null; x += 4) {
            for (int y = 0; y < keyboard.getHeight() && key[0] == null; y += 4) {
                at[0] = x;
                at[1] = y;
                tap(keyboard, at);
            }
        }
        keyboard.setOnSelectRectListener(screen);
        assertNotNull(key[0]);

        tap(keyboard, key[0]);
        assertTrue(screen.getAnswers().toString(), screen.getAnswers().isEmpty());
    }

    private static void tap(View view, float[] at) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    private static void finishRound(Fragment screen, BaseQuestionPresenter presenter) throws Exception {
        GameActivity game = (GameActivity) screen.getActivity();
        presenter.onFinish();
        await(() -> top(game) instanceof SingleGameCompleteFragment || top(game) instanceof RecordBreakingFragment);
    }

    /** Waits until the screen shows the round's running time. */
    private static void awaitTime(Fragment screen) throws Exception {
        TextView time = screen.getView().findViewById(R.id.tv_game_time);
        await(() -> time.getText().toString().matches("[0-9]{2}:[0-9]{2}") && !"00:00".contentEquals(time.getText()));
    }

    private static GameActivity play(int gameIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("gameMode", 0).putExtra("gameIndex", gameIndex).putExtra("level", 0);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** The game's screen once its questions have started loading. */
    private static <T extends Fragment> T screen(GameActivity game, Class<T> type) throws Exception {
        await(() -> type.isInstance(top(game)) && ((BaseToolBarFragment) top(game)).getPresenter() != null);
        return type.cast(top(game));
    }

    private static Fragment top(GameActivity game) {
        try {
            List<Fragment> fragments = game.getSupportFragmentManager().getFragments();
            return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The file in /learn/.sound/ of the first sound played. */
    private File playedFile() {
        for (File file : new File(soundDir(), "sound").listFiles()) {
            if (DataSource.toDataSource(file.getPath()).equals(played.get(0))) {
                return file;
            }
        }
        throw new AssertionError("not played from /learn/.sound/");
    }

    /** "dir/file" of a question's sound: the last two parts of its URL. */
    private static String key(SoundQuestion question) {
        String[] parts = question.getAudioUrl().split("/");
        return parts[parts.length - 2] + "/" + parts[parts.length - 1];
    }

    private static File soundDir() {
        return new File(Environment.getExternalStorageDirectory(), "learn/.sound");
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        TestSupport.awaitAsTimePasses(() -> safe(condition));
    }

    private static boolean safe(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception e) {
            return false;
        }
    }
}

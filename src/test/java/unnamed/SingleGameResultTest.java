package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.game.color.po.ColorStore;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.ui.activity.game.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The result after a single game: the colour game played alone (GameActivity, mode 0) ends,
 * its result is uploaded (add_game_num) and the record-breaking or the score screen shows, with the
 * bonus experience it earned.
 */
@RunWith(LearnTestRunner.class)
public class SingleGameResultTest {
    private ActivityController<GameActivity> game;

    @Before
    public void logIn() throws Exception {
        TestSupport.logIn(LearnServer.start(), user -> { });
    }

    @After
    public void logOut() {
        if (game != null) {
            game.pause().stop().destroy();
        }
        TestSupport.logOut();
    }

    private Object top() {
        return game.get().getTopFragment();
    }

    /** Plays one colour round with the given number of right answers until its clock runs out. */
    private void playRound(int right) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("gameMode", 0).putExtra("gameIndex", 2);
        game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        TestSupport.awaitAsTimePasses(() -> top() instanceof IdentifyColorFragment
                && ((ColorMixPresenter) ((IdentifyColorFragment) top()).getPresenter()).getData() != null);
        ColorMixPresenter round = (ColorMixPresenter) ((IdentifyColorFragment) top()).getPresenter();
        List<ColorStore> questions = round.getData();
        for (int i = 0; i < right; i++) {
            round.onAnswer(questions.get(i).getIndex());
        }
        round.onAnswer((questions.get(right).getIndex() + 1) % questions.get(right).getAnswerList().size());
        round.onFinish();
    }

    /**
     * A first round with right answers breaks the record: the record screen and the dialog of the
     * experience earned (record and answers) show, then the score screen with the grade.
     */
    @Test
    public void aNewRecordShowsTheRecordScreenAndTheBonusExperience() throws Exception {
        playRound(3);
        TestSupport.awaitAsTimePasses(() -> top() instanceof RecordBreakingFragment);
        TestSupport.awaitAsTimePasses(() -> bonusRows() != null);
        ViewGroup rows = bonusRows();
        assertEquals(2, rows.getChildCount());
        assertEquals("+10", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_experience)).getText().toString());
        assertEquals("+3", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_experience)).getText().toString());

        ((RecordBreakingFragment) top()).getView().findViewById(R.id.btn_examine_achievement).performClick();
        TestSupport.awaitAsTimePasses(() -> top() instanceof SingleGameCompleteFragment);
        SingleGameCompleteFragment score = (SingleGameCompleteFragment) top();
        assertEquals(GameResources.getGameName(2), text(score, R.id.single_game_complete_game_name));
        assertEquals(GameResources.getModeName(0), text(score, R.id.single_game_complete_game_mode));
        assertEquals("3", text(score, R.id.single_game_complete_military_exploits));
    }

    /** A round that does not beat the best grade goes straight to the score screen, with no record. */
    @Test
    public void noNewRecordShowsTheScoreScreen() throws Exception {
        playRound(3);
        TestSupport.awaitAsTimePasses(() -> top() instanceof RecordBreakingFragment);
        game.pause().stop().destroy();

        playRound(2);
        TestSupport.awaitAsTimePasses(() -> top() instanceof SingleGameCompleteFragment);
        assertEquals("2", text((SingleGameCompleteFragment) top(), R.id.single_game_complete_military_exploits));
        // the answers' experience only
        TestSupport.awaitAsTimePasses(() -> bonusRows() != null && bonusRows().getChildCount() == 1);
    }

    /** The rows of the bonus-experience dialog when it is the last dialog shown. */
    private static ViewGroup bonusRows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : (ViewGroup) dialog.findViewById(R.id.ll_bonus_experience);
    }

    private static String text(android.support.v4.app.Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}

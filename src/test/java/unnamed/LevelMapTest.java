package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A game's level map, a level's result and its share card, as a new user plays the
 * Chinese-character levels from GameActivity in break-through mode.
 */
@RunWith(LearnTestRunner.class)
public class LevelMapTest {
    private LevelScreens game;

    @Before
    public void startGame() throws Exception {
        game = new LevelScreens(1);
    }

    @After
    public void closeGame() {
        game.close();
    }

    private Object top() {
        return game.activity().getTopFragment();
    }

    private List<BaseCustomsPass> passes() {
        return ((CustomsPassProvider) game.activity().getGameData()).getCustomsPasses();
    }

    /** The map's row of the level. */
    private int row(int passId) {
        for (int i = 0; i < passes().size(); i++) {
            if (passes().get(i) instanceof BaseCustomsPassDetails && ((BaseCustomsPassDetails) passes().get(i)).getId() == passId) {
                return i;
            }
        }
        throw new AssertionError("no level " + passId);
    }

    private BaseCustomsPassDetails level(int passId) {
        return (BaseCustomsPassDetails) passes().get(row(passId));
    }

    /** Opens the level from the map and waits for its questions. */
    private BaseQuestionPresenter play(CustomsPassListFragment map, int passId) throws Exception {
        map.onItemClick(null, null, row(passId), 0);
        TestSupport.awaitAsTimePasses(() -> top() instanceof BaseWordFragment
                && ((BaseQuestionPresenter) ((BaseWordFragment) top()).getPresenter()).getData() != null);
        return (BaseQuestionPresenter) ((BaseWordFragment) top()).getPresenter();
    }

    /**
     * A new user's map has no stars and only its first level open; nine right answers when
     * the clock runs out give two stars against the standards 5, 9 and 12; "continue" goes back to
     * the map, which keeps the stars, and opens the next level, now unlocked.
     */
    @Test
    public void aFinishedLevelShowsItsStarsAndContinuesToTheNextOne() throws Exception {
        CustomsPassListFragment map = (CustomsPassListFragment) top();
        assertEquals(0, level(0).getStarNumber());
        assertFalse(level(1).isPass());
        map.onItemClick(null, null, row(1), 0);
        LevelScreens.idle();
        assertSame("a locked level does not open", map, top());

        BaseQuestionPresenter level = play(map, 0);
        for (int i = 0; i < 9; i++) {
            level.countCorrect();
        }
        level.onFinish();
        TestSupport.awaitAsTimePasses(() -> top() instanceof CompleteFragment);

        CompleteFragment result = (CompleteFragment) top();
        String[] titles = result.getResources().getStringArray(R.array.customs_pass_complete_title);
        assertEquals(titles[2], text(result, com.telbetia.slc_svg.R.id.tv_title));
        assertEquals("9", text(result, R.id.tv_answer_number));
        assertEquals(result.getString(R.string.label_answer_x_questions, "5"), text(result, R.id.tv_answer_standard1));
        assertEquals(result.getString(R.string.label_answer_x_questions, "12"), text(result, R.id.tv_answer_standard3));

        result.getView().findViewById(R.id.btn_continue).performClick();
        TestSupport.awaitAsTimePasses(() -> top() instanceof BaseWordFragment
                && game.activity().getCustomsPassStyle().getArguments().getInt("customsPassId") == 1);
        assertEquals(2, level(0).getStarNumber());
        assertTrue(level(0).isPass());
    }

    /** A level with no star offers to try again; its result card is shared to a WeChat chat. */
    @Test
    public void aResultIsSharedToWeChat() throws Exception {
        BaseQuestionPresenter level = play((CustomsPassListFragment) top(), 0);
        level.onFinish();
        TestSupport.awaitAsTimePasses(() -> top() instanceof CompleteFragment);
        CompleteFragment result = (CompleteFragment) top();
        assertEquals(result.getString(R.string.label_try_again), text(result, R.id.btn_continue));

        result.getView().findViewById(R.id.iv_btn_share).performClick();
        TestSupport.awaitAsTimePasses(() -> top() instanceof ShareFragment
                && ((ShareFragment) top()).getView().findViewById(R.id.rv_game_achievement) != null
                && ((android.support.v7.widget.RecyclerView) ((ShareFragment) top()).getView()
                .findViewById(R.id.rv_game_achievement)).getAdapter() != null);
        ShareFragment share = (ShareFragment) top();
        assertEquals(GameResources.getGameName(1), text(share, R.id.tv_game_name));
        // the game's achievement still to reach: none of its levels is played 50 times yet
        assertEquals(1, ((android.support.v7.widget.RecyclerView) share.getView()
                .findViewById(R.id.rv_game_achievement)).getAdapter().getItemCount());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        share.getView().findViewById(R.id.btn_wechat_friend).performClick();

        Intent weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(weChat);
        assertTrue(weChat.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
        assertEquals(2, weChat.getIntExtra("_wxapi_type", 0));
    }

    private static String text(android.support.v4.app.Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}

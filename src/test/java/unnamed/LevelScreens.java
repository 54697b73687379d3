package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.ui.activity.game.GameActivity;
import com.telbetia.code.exception.MvpUninitializedException;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A logged-in user's break-through game (GameActivity, mode 3) of one game, and a level of it opened
 * as its level map opens it: the pass id in the game's bundle, the screen from the game's level table.
 */
class LevelScreens {
    private final ActivityController<GameActivity> game;

    LevelScreens(int gameIndex) throws Exception {
        TestSupport.logIn(LearnServer.start(), user -> { });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("gameMode", 3).putExtra("gameIndex", gameIndex);
        game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // the level map loads first; a level opened before its answer would replace it mid-load
        TestSupport.awaitAsTimePasses(() -> !((CustomsPassProvider) game.get().getGameData()).getCustomsPasses().isEmpty());
    }

    /** Opens the level's screen and waits until its questions are loaded and shown. */
    <F extends Fragment> F open(int passId, BaseToolBarFragment screen) throws Exception {
        game.get().getCustomsPassStyle().getBundle().putInt("customsPassId", passId);
        // and its row in the map, where the result's stars go (as CustomsPassPresenter.openLevel does)
        List<BaseCustomsPass> passes = ((CustomsPassProvider) game.get().getGameData()).getCustomsPasses();
        for (int i = 0; i < passes.size(); i++) {
            if (passes.get(i) instanceof BaseCustomsPassDetails && ((BaseCustomsPassDetails) passes.get(i)).getId() == passId) {
                game.get().getCustomsPassStyle().getBundle().putInt("customsPassItemIndex", i);
            }
        }
        game.get().loadGameView(screen);
        TestSupport.awaitAsTimePasses(() -> {
            try {
                return ((BaseQuestionPresenter) screen.getPresenter()).getData() != null;
            } catch (MvpUninitializedException notYet) {
                return false;
            }
        });
        @SuppressWarnings("unchecked") F f = (F) screen;
        return f;
    }

    GameActivity activity() {
        return game.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    void close() {
        game.pause().stop().destroy();
        TestSupport.logOut();
    }
}

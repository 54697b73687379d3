package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;
import com.evlalia.learn.ui.activity.game.GameActivity;
import com.telbetia.code.exception.MvpUninitializedException;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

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
        LearnServer server = LearnServer.start();
        ServerState.UserRecord me;
        synchronized (server.state) {
            me = server.state.newUser();
        }
        UserManager.saveUser(new Gson().fromJson(new Gson().toJson(me), User.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("gameMode", 3).putExtra("gameIndex", gameIndex);
        game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // the level map loads first; a level opened before its answer would replace it mid-load
        await(() -> !((CustomsPassProvider) game.get().getGameData()).getCustomsPasses().isEmpty());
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
        await(() -> {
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

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    void close() {
        game.pause().stop().destroy();
        AppData.putConfiguration(LearnConfigKeys.USER.name(), null);
        LearnDaoManager.getInstance().close();
    }
}

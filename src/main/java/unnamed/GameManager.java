package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the app's open screens and whether a game screen is in front, which decides whether a
 * game invite may pop up.
 */
public class GameManager {
    private List<Activity> activities = new ArrayList<>();
    private boolean gameViewInFront;

    private GameManager() {
    }

    public static GameManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * A screen came to the front; a game screen then calls onGameViewResume.
     */
    public void resume() {
        gameViewInFront = false;
    }

    public void pause() {
        gameViewInFront = false;
    }

    public void onGameViewResume() {
        gameViewInFront = true;
    }

    /**
     * An invite is shown only while a screen of the app is open and no game is in front.
     */
    public boolean canShowInvite() {
        return !activities.isEmpty() && !gameViewInFront;
    }

    static final class InstanceHolder {
        private static final GameManager instance = new GameManager();
    }
}

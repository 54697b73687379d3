/*
 * Reads the launching activity's Intent extras once, in the constructor, and keeps that bundle
 * plus three ints parsed from it for subclasses. gameIndex and gameMode default to 0 when absent.
 * level is read only when gameMode is 0 or 3 and otherwise stays 0. The interface getters expose
 * these fields under other names: getMinLevel gives level, getMaxLevel gives gameIndex and
 * getBaseLevel gives gameMode.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

abstract public class BaseGamePresenter2<V extends GameView, M extends InviteCallback> extends BasePresenter2<V, M> implements GamePresenter<V, M>, CustomsPassStyle {
    protected Bundle gameBundle;

    protected int gameIndex;
    protected int gameMode;
    protected int level;

    public BaseGamePresenter2(V view) {
        super(view);
        gameBundle = getContext().getIntent().getExtras();
        Log.i("gameRoot:", gameBundle.getInt("gameIndex", 0) + "**" + gameBundle.getInt("gameMode") + "**" + (gameBundle.getString("password") != null));
        gameIndex = gameBundle.getInt("gameIndex", 0);
        gameMode = gameBundle.getInt("gameMode");
        if (gameMode == 0 || gameMode == 3) {
            level = gameBundle.getInt("level", 0);
        }
    }

    @Override
    public int getMinLevel() {
        return level;
    }

    @Override
    public int getMaxLevel() {
        return gameIndex;
    }

    @Override
    public int getBaseLevel() {
        return gameMode;
    }

    @Override
    public Bundle getArguments() {
        return gameBundle;
    }

    @Override
    public CustomsPassStyle asStyle() {
        return this;
    }
}

/*
 * Fetches the player's per-pass star record from the server and turns it into a display list of
 * pass entries with scope headers placed between them. getCustomsPassesSchedule asks the subclass
 * for its progress type and hands it to loadSchedule, which sends the request. buildPasses then
 * combines the server's star numbers with the subclass's names, icons, scope names and break
 * points. The size of the last successful record is kept in starCount for getStarCount. An error
 * with a null message is treated as an empty record rather than a failure.
 */
package unnamed;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.game.po.BaseCustomsPass;
import com.evlalia.learn.model.game.po.BaseCustomsPassDetails;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCustomsPassRequest extends LearnApiModel implements CustomsPassContract.CustomsPassListener {
    private int starCount;

    @Override
    public void getCustomsPassesSchedule(ResultCallback<List<BaseCustomsPass>> callback) {
        loadSchedule(getProgressType(), callback);
    }

    public void loadSchedule(int progressTag, final ResultCallback<List<BaseCustomsPass>> callback) {
        execute(createParameter("break_through_progress")
                        .put("type", GameResources.getGameKey(progressTag))
                        .put("userId", UserManager.getUserId())
                , AppConfig.gameCompleteVersion, new LearnCallback(new TypeToken<List<Integer>>() {}.getType()) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Object tag, Object o) {
                        handleSuccess(tag, ((List<Integer>) o));
                    }

                    public void handleSuccess(Object tag, List<Integer> record) {
                        // Set before buildPasses runs, so a subclass that inserts extra entries
                        // into the record list (as PassScopeRequest does) does not change this
                        // count.
                        starCount = record.size();
                        callback.onSuccess(buildPasses(record));
                    }

                    @Override
                    public void onError(Object tag, String errorCode, String errorMsg) {
                        // An error carrying a null message still reports success: every pass is
                        // built, but none gets a star number from the server, and starCount keeps
                        // its previous value.
                        if (CallbackConstant.isNullMsg(errorCode)) {
                            callback.onSuccess(buildPasses(null));
                        } else {
                            callback.onError(errorCode, errorMsg);
                        }
                    }
                });
    }

    protected abstract String[] getScopeNames();

    /**
     * names, colors and grays must each hold at least getPassCount() entries. starNumbers may be
     * null or shorter than that, and any pass beyond its end keeps the default star number of
     * BaseCustomsPassDetails.
     */
    protected List<BaseCustomsPass> buildPasses(List<Integer> starNumbers) {
        List<BaseCustomsPass> passes = new ArrayList<>();
        int size = getPassCount();
        int[] colors = getColourIcons();
        int[] grays = getGrayIcons();
        String[] names = getPassNames();
        BaseCustomsPassDetails passDetails;
        for (int i = 0; i < size; i++) {
            passDetails = new BaseCustomsPassDetails();
            passDetails.setId(i);
            passDetails.setCustomsPassName(names[i]);
            passDetails.setCustomsPassIconWithInt(colors[i]);
            passDetails.setCustomsPassIconWithIntToGray(grays[i]);
            if (starNumbers != null && starNumbers.size() > i) {
                passDetails.setStarNumber(starNumbers.get(i));
            }
            passes.add(passDetails);
        }
        // Insert a scope header before each group of passes
        String[] scopeNames = getScopeNames();
        if (scopeNames != null) {
            int length = scopeNames.length;
            int[] breakPoints = getBreakPoints();
            BaseCustomsPass pass;
            for (int i = 0; i < length; i++) {
                pass = new BaseCustomsPass();
                pass.setCustomsPassName(scopeNames[i]);
                // Adding i accounts for the headers already inserted ahead of this one, so header
                // i lands just before original pass breakPoints[i]. With breakPoints {0, 1, 5, 9,
                // 11}, the headers land at indices 0, 2, 7, 12 and 15. breakPoints needs at least
                // as many entries as scopeNames.
                passes.add(breakPoints[i] + i, pass);
            }
        }
        return passes;
    }

    @Override
    public int getStarCount() {
        return starCount;
    }

    @Override
    public int getStarNumber(int gameType) {
        int number;
        if (getBreakPoints() == null) {
            number = 0;
        } else {
            try {
                // Returns the break point at index gameType, not a value from the star record. For
                // PassScopeRequest, a gameType of 2 gives 5, and a negative or too-large index
                // falls back to 0.
                number = getBreakPoints()[gameType];
            } catch (ArrayIndexOutOfBoundsException e) {
                number = 0;
            }
        }
        return number;
    }

    protected abstract int[] getBreakPoints();

    protected abstract int getPassCount();

    protected abstract int getProgressType();

    protected abstract int[] getColourIcons();

    protected abstract int[] getGrayIcons();

    protected abstract String[] getPassNames();
}

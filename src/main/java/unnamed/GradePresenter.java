/*
 * Drives the grade screen, which shows the current user's profile and a weekly question-rate grade
 * filtered by a chosen game and time range. start builds both menu lists and shows the default
 * labels. showLoading fetches the grade, and refresh fetches it too while also re-fetching user
 * info, which returns through setData to be saved and shown. The two popup menus change gameIndex
 * or timeIndex and reload the grade at once. start must run before a menu opens, since it fills
 * the lists.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.evlalia.code.baseadapter.abslistview.CommonAdapter;
import com.evlalia.code.baseadapter.abslistview.ViewHolder;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.personal.po.UserWeekGrade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GradePresenter extends DataLoadPresenter implements GradeContract.GradePresenterApi {

    @Override
    public Object getData() {
        return getCurrentUser();
    }

    /**
     * Under the raw base type this is the overriding setData. It casts to User and forwards to
     * setData(User), so the user is also saved and the view updated.
     */
    @Override
    public void setData(Object data) {
        setData((User) data);
    }

    /**
     * Private, so instances come only from show, which also starts them.
     */
    private GradePresenter(GradeContract.GradeView view) {
        super(view);
        setModel(new UserInfoRepository());
    }

    public static void show(GradeContract.GradeView view) {
        new GradePresenter(view).start();
    }

    private List<String> gameNames;
    private List<String> timeRanges;
    /**
     * Positions in gameNames and timeRanges that persist between loads; 0 means the all-games
     * label and the label_the_last_seven_days entry.
     */
    private int gameIndex = 0, timeIndex = 0;

    @Override
    public void start() {
        super.start();
        gameNames = new ArrayList<String>();
        gameNames.add(getContext().getString(R.string.label_drawer_all_game));
        gameNames.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.all_game_name)));
        // Drops the last two all_game_name entries from the menu. With the label added first, the
        // array needs at least one entry, or the second removal indexes -1.
        gameNames.remove(gameNames.size() - 1);
        gameNames.remove(gameNames.size() - 1);
        ((GradeContract.GradeView) getView()).setGameText(gameNames.get(gameIndex));
        timeRanges = new ArrayList<String>();
        timeRanges.add(getContext().getString(R.string.label_the_last_seven_days));
        timeRanges.add(getContext().getString(R.string.label_did_it_last_seven_days));
        ((GradeContract.GradeView) getView()).setTimeText(timeRanges.get(timeIndex));
    }

    @Override
    protected void showLoading() {
        // Replaces the base loading step with a grade request only; super.showLoading is not
        // called.
        loadGrade();
    }

    public void setData(User data) {
        // The user is saved through UserManager before the view is told, so later UserManager
        // reads see the fresh data.
        super.setData(data);
        UserManager.saveUser(data);
        ((GradeContract.GradeView) getView()).updateUserInfo();
    }

    /**
     * User info comes back through this presenter's setData. The grade request is issued right
     * after it, without waiting for that reply.
     */
    @Override
    public void refresh() {
        ((GradeContract.GradeModel) getModel()).getUserInfo(this);
        loadGrade();
    }

    /**
     * timeIndex 0 selects question_rate_now and 1 selects question_rate_ago. gameIndex 0 sends an
     * empty game key; otherwise the key at gameIndex - 1 is sent, because gameNames has the
     * all-games label at its head. So gameIndex 3 asks for game key 2.
     */
    public void loadGrade() {
        ((GradeContract.GradeModel) getModel()).getUserWeekGrade(UserManager.getCurrentUser().getUserId(),
                timeIndex == 0 ? "question_rate_now" : "question_rate_ago",
                gameIndex == 0 ? "" : GameResources.getGameKey(gameIndex - 1),
                "",
                new ResultCallback<UserWeekGrade>() {
                    @Override
                    public void onSuccess(UserWeekGrade result) {
                        ((GradeContract.GradeView) getView()).showGrade(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Grade failures are only logged, and showGrade is not called.
                        Log.i("getGradeData", errorCode + ":" + errorMsg);
                    }
                });
    }

    @Override
    public void showGameMenu(View anchor) {
        // The game list is capped at 196dp, converted to pixels for the screen density, so a long
        // list scrolls; the time list wraps its content.
        showPopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dip2px(getContext(), 196.0F),
                createAdapter(gameNames), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        gameIndex = position;
                        ((GradeContract.GradeView) getView()).setGameText(gameNames.get(gameIndex));
                        loadGrade();
                    }
                });
    }

    @Override
    public void showTimeMenu(View anchor) {
        showPopup(anchor, createAdapter(timeRanges), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeIndex = position;
                ((GradeContract.GradeView) getView()).setTimeText(timeRanges.get(timeIndex));
                loadGrade();
            }
        });
    }

    /**
     * Items are cast to String in convert, so the list must hold only strings.
     */
    private ListAdapter createAdapter(final List<String> data) {
        return new CommonAdapter(getContext(), R.layout.view_select_item, data) {
            @Override
            protected void convert(ViewHolder holder, Object bean, int position) {
                bindName(holder, (String) bean, position);
            }

            protected void bindName(ViewHolder holder, String data, int position) {
                holder.setText(R.id.itemName, data);
            }
        };
    }

    private void showPopup(View anchor, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        showPopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, adapter, listener);
    }

    private void showPopupWindow(View anchor, int width, int height, ListAdapter adapter, final AdapterView.OnItemClickListener listener) {
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setModal(true);
        // API levels below 21 use bg_popup_window_to_border, and 21 and above use bg_popup_window.
        if (Build.VERSION.SDK_INT < 21) {
            popup.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_popup_window_to_border));
        } else {
            popup.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_popup_window));
        }
        popup.setAdapter(adapter);
        // Wraps the caller's listener so that the popup is dismissed before the selection is
        // handled.
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        popup.setAnchorView(anchor);
        popup.show();
    }

    public User getCurrentUser() {
        return UserManager.getCurrentUser();
    }
}

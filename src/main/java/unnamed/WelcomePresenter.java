/*
 * Drives the welcome pager and the way out of it. start builds one page per title, each with an
 * indicator, and puts a button on the last page. The button records the launch, then goes to login
 * when no user id is stored, or else fetches the user data. A successful fetch saves the user and
 * opens the main screen; a failed fetch falls back to the locally stored user before sending the
 * user to login.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlalia.code.app.AppPackageInfo;
import com.evlalia.code.app.ConfigKeys;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.AppPreferences;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.User;
import com.evlalia.learn.database.UserDao;
import com.evlalia.learn.ui.activity.LoginActivity;
import com.evlalia.learn.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomePresenter extends DataLoadPresenter<WelcomeContract.WelcomeView, WelcomeContract.UserDataProvider, User> implements View.OnClickListener, WelcomeContract.WelcomePresenter {
    private LayoutInflater inflater;
    private final String[] titles;
    private final String[] subTitles;
    private final int[] images;
    private int pageCount;
    private final List<RadioButton> indicators;
    private int indicatorPadding;

    public WelcomePresenter(WelcomeContract.WelcomeView view) {
        super(view);
        setModel(new UserApi());
        // Context and resources must be available at construction; titles and subtitles load here,
        // while the page count is set in start.
        inflater = LayoutInflater.from(getContext());
        titles = getContext().getResources().getStringArray(R.array.welcome_title);
        subTitles = getContext().getResources().getStringArray(R.array.welcome_sub_title);
        // There are exactly three images, so a pageCount above 3 would index past them; subTitles
        // also needs at least pageCount entries.
        images = new int[]{R.mipmap.screen1, R.mipmap.screen2, R.mipmap.screen3};
        indicators = new ArrayList<>();
    }

    @Override
    public void start() {
        super.start();
        pageCount = titles.length;
        // Set before any addIndicator call, which reads it as padding.
        indicatorPadding = DimenUtil.dip2px(getContext(), 3);
        List<View> views = new ArrayList<>();
        // Example: three titles build normal pages 0 and 1 here, then the third indicator and the
        // last page below, so there are 3 pages and 3 indicators. With no titles, createLastPage
        // reads index -1.
        for (int i = 0; i < pageCount - 1; i++) {
            addIndicator();
            views.add(createPage(i));
        }
        addIndicator();
        selectIndicator(0);
        views.add(createLastPage());
        getView().showPages(views);
    }

    /**
     * Left empty; loginAndEnter shows its own login dialog instead.
     */
    @Override
    protected void showLoading() {

    }

    private View createPage(int index) {
        View pageView = inflater.inflate(R.layout.welcome_item, null);
        ((TextView) UiTool.findViewById(pageView, com.telbetia.slc_svg.R.id.tv_title)).setText(titles[index]);
        ((TextView) UiTool.findViewById(pageView, R.id.tv_sub_title)).setText(subTitles[index]);
        pageView.setBackgroundResource(images[index]);
        return pageView;
    }

    private View createLastPage() {
        View pageView = inflater.inflate(R.layout.last_welcome_item, null);
        ((TextView) UiTool.findViewById(pageView, com.telbetia.slc_svg.R.id.tv_title)).setText(titles[pageCount - 1]);
        ((TextView) UiTool.findViewById(pageView, R.id.tv_sub_title)).setText(subTitles[pageCount - 1]);
        pageView.setBackgroundResource(images[pageCount - 1]);
        Button button = pageView.findViewById(R.id.tv_experience_immediately);
        button.setOnClickListener(this);
        return pageView;
    }

    private void addIndicator() {
        RadioButton indicator = new RadioButton(getContext());
        indicator.setPadding(indicatorPadding, 0, indicatorPadding, 0);
        indicator.setButtonDrawable(R.drawable.ic_welcome_slide);
        indicators.add(indicator);
        getView().addIndicator(indicator);
    }

    @Override
    public final void selectIndicator(int position) {
        // position must be below the number of indicators added in start.
        indicators.get(position).setChecked(true);
    }

    @Override
    public final int getPageCount() {
        return pageCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_experience_immediately:
                // Disabled at once so repeated taps cannot start the flow twice.
                v.setEnabled(false);
                // The launch flags are saved before either route is taken.
                markFirstLaunch();
                if (TextUtils.isEmpty(UserManager.getUserId())) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    getContext().finish();
                    Log.i("immediately", "点击了");
                } else {
                    loginAndEnter();
                }
                break;
        }
    }

    private void loginAndEnter() {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_login_loading);
        // The result arrives in onSuccess or onError below.
        getModel().getUserData(this);
    }

    @Override
    public void onSuccess(User user) {
        super.onSuccess(user);
        enterMainScreen(user);
    }

    @Override
    public void onError(String errorType, String errorMsg) {
        // The stored user id picks a row from the local user table; if there is none, the app goes
        // to login instead.
        super.onError(errorType, errorMsg);
        User user = LearnDaoManager.getInstance().getUserDao().queryBuilder()
                .where(UserDao.Properties.UserId.eq(UserManager.getUserId()))
                .unique();
        if (user != null) {
            enterMainScreen(user);
        } else {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            getContext().finish();
        }
    }

    private void enterMainScreen(User  user) {
        // The user is saved before MainActivity starts, and this screen finishes so Back does not
        // return to it.
        UserManager.saveUser(user);
        getContext().startActivity(new Intent(getContext(), MainActivity.class));
        getContext().finish();
    }

    private void markFirstLaunch() {
        // Stores the first-loading flag and the current version code.
        AppPreferences.setAppFlag(ConfigKeys.FIRST_LOADING.name(), true);
        AppPreferences.addCustomAppProfile(ConfigKeys.VERSION.name(), AppPackageInfo.getVersionCode());
    }
}

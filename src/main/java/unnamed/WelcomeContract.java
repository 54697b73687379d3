/*
 * Ties the welcome screen together: the view shows the pager pages and adds indicator buttons, the
 * presenter selects an indicator for a page and counts pages, and a model fetches the user.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.User;

import java.util.List;

public interface WelcomeContract {
    interface WelcomeView extends MvpContract.BaseMvpView<WelcomePresenter> {

        void addIndicator(RadioButton indicator);

        void showPages(List<View> pageList);
    }

    interface UserDataProvider extends MvpContract.BaseModel {

        void getUserData(ResultCallback<User> callback);
    }

    interface WelcomePresenter extends BasePresenter<WelcomeView, UserDataProvider> {

        void selectIndicator(int position);

        int getPageCount();
    }
}

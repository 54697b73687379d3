/*
 * Shows a list of settings whose labels come from the setting_item_names array, plus a logout
 * button, and sends each choice either to an activity or to the presenter. A click on a row is
 * handled by its position. Three rows open activities and pass the row's label as the "title"
 * extra. Two rows call clearCache and checkUpdate on the presenter. prepareClose forwards to the
 * host through a registered function.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.po.GlobalConstant;
import com.evlalia.learn.ui.activity.setting.AboutActivity;
import com.evlalia.learn.ui.activity.setting.NotificationActivity;
import com.evlalia.learn.ui.activity.setting.PrivateActivity;

import java.util.Arrays;
import java.util.List;

public class SettingFragment extends PresenterFragment<SettingContract.SettingPresenter>
    implements View.OnClickListener, AdapterView.OnItemClickListener, SettingContract.SettingView {

  private ListView settingList;
  private Button exitButton;

  @Override
  public Object setLayout() {
    return R.layout.fragment_setting;
  }

  @Override
  public void onBindView(@Nullable Bundle savedInstanceState, View view) {
    settingList = (ListView) UiTool.findViewById(view, R.id.lv_setting);
    // Hides the divider above any footer view.
    settingList.setFooterDividersEnabled(false);
    settingList.setOnItemClickListener(this);
    exitButton = (Button) UiTool.findViewById(view, R.id.btn_exit_login);
    exitButton.setOnClickListener(this);
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    mFunctions.invokeFunc(GlobalConstant.Main.FUNCTION_WINDOW_BACK_SETTING, getResources().getColor(android.R.color.white));
  }

  private List<String> itemNames;

  @Override
  public void initViewLater() {
    // The array order fixes the behaviour: onItemClick maps positions 0 to 4 to actions and reads
    // the title from this same list.
    itemNames = Arrays.asList(getResources().getStringArray(R.array.setting_item_names));
    SettingAdapter adapter = new SettingAdapter(getContext(), itemNames);
    settingList.setAdapter(adapter);
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    new SettingPresenter2(this).start();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions past 4 match no case and do nothing. Reordering the string array changes which
    // action each label triggers.
    switch (position) {
      case 0:
        Intent privateIntent = new Intent(getActivity(), PrivateActivity.class);
        // The activity title is the clicked row's label, for example the entry at index 0 for
        // PrivateActivity.
        privateIntent.putExtra("title", itemNames.get(position));
        startActivity(privateIntent);
        break;
      case 1:
        Intent notifyIntent = new Intent(getActivity(), NotificationActivity.class);
        notifyIntent.putExtra("title", itemNames.get(position));
        startActivity(notifyIntent);
        break;
      case 2:
        // Clearing the cache and checking for updates stay on this screen and are left to the
        // presenter.
        getPresenter().clearCache();
        break;
      case 3:
        getPresenter().checkUpdate();
        break;
      case 4:
        Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
        aboutIntent.putExtra("title", itemNames.get(position));
        startActivity(aboutIntent);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_exit_login:
        // The logout button hands off to the presenter without doing any local work.
        getPresenter().logout();
        break;
    }
  }

  @Override
  public void prepareClose() {
    // Invokes the host's FUNCTION_PREPARE_CLOSE function with no argument.
    mFunctions.invokeFunc(GlobalConstant.Main.FUNCTION_PREPARE_CLOSE);
  }
}

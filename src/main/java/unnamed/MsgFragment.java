/*
 * Shows two message lists, notifications and stickable messages, in a ViewPager and keeps them in
 * step with a two-button RadioGroup. Swiping checks the matching button. Checking a button moves
 * the pager only while it is idle. Each time the fragment is shown, it asks the host to set the
 * window background to the approachWhite color.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.po.GlobalConstant;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends PresenterFragment implements RadioGroup.OnCheckedChangeListener{

  private RadioGroup msgTypeGroup;
  private ViewPager msgPager;

  private int pageScrollState;
  private List<MsgListBaseFragment> fragments;
  /**
   * Records the scroll state so that onCheckedChanged can ignore checks made while a swipe is
   * settling.
   */
  private SimpleOnPageChangeListener pageListener = new SimpleOnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      // Page 0 maps to system messages, and any other page maps to friends' messages.
      msgTypeGroup.check(position == 0 ? R.id.rb_system_msg : R.id.rb_friends_msg);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      super.onPageScrollStateChanged(state);
      pageScrollState = state;
    }
  };

  @Override
  public Object setLayout() {
    return R.layout.fragment_main_msg;
  }

  @Override
  public void onBindView(@Nullable Bundle savedInstanceState, View view) {
    msgTypeGroup = (RadioGroup) UiTool.findViewById(view, R.id.rg_msg_type);
    msgTypeGroup.setOnCheckedChangeListener(this);
    msgPager = (ViewPager) UiTool.findViewById(view, R.id.vp_msg_type);
    msgPager.addOnPageChangeListener(pageListener);
    initPages();
  }

  private void initPages() {
    fragments = new ArrayList<>();
    // Index 0 holds notifications and index 1 holds stickable messages, matching the
    // setCurrentItem values in onCheckedChanged.
    fragments.add(new NotificationListFragment());
    fragments.add(new StickableMessageListFragment());
    msgPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override
      public int getCount() {
        return fragments.size();
      }
    });
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // Passes a resolved color int, not a resource id, as the function's argument.
    mFunctions.invokeFunc(GlobalConstant.Main.FUNCTION_WINDOW_BACK_SETTING, getResources().getColor(R.color.approachWhite));
  }

  @Override
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    // When a swipe is not idle the check is ignored, because onPageSelected has already put the
    // pager on the right page.
    if (pageScrollState == ViewPager.SCROLL_STATE_IDLE) {
      switch (checkedId) {
        case R.id.rb_friends_msg:
          msgPager.setCurrentItem(1);
          break;
        case R.id.rb_system_msg:
          msgPager.setCurrentItem(0);
          break;
      }
    }
  }
}

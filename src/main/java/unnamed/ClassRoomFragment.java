/*
 * Hosts a two-page ViewPager whose pages are kept in step with a two-button RadioGroup, plus a
 * card that opens MenuMuShowActivity. The page listener checks the matching button and records the
 * scroll state. onCheckedChanged reads that state and only moves the pager when it is idle, so the
 * two sides do not drive each other during a swipe. onSupportVisible skips the first show, and on
 * each later show it asks the list on the checked tab to refresh itself.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RadioGroup;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.personal.MenuMuShowActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomFragment extends PresenterFragment implements
    View.OnClickListener, RadioGroup.OnCheckedChangeListener {

  private RadioGroup roomTypeGroup;
  private View reachingView, activityView;
  private ViewPager viewPager;
  private CardView mengMuCard;

  private int pageScrollState;
  private List<BaseFragment> fragments;
  /**
   * Maps the page position back to a radio button and stores the scroll state that
   * onCheckedChanged reads.
   */
  private SimpleOnPageChangeListener pageListener = new SimpleOnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      // Position 0 maps to the reaching button and any other position maps to the activity button.
      roomTypeGroup.check(position == 0 ? R.id.rb_classroom_reaching : R.id.rb_wonderful_activity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      super.onPageScrollStateChanged(state);
      pageScrollState = state;
    }
  };

  @Override
  public Object setLayout() {
    return R.layout.fragment_class_room;
  }

  @Override
  public void onBindView(@Nullable Bundle savedInstanceState, View view) {
    roomTypeGroup = (RadioGroup) view.findViewById(R.id.rg_class_room_type);
    roomTypeGroup.setOnCheckedChangeListener(this);
    reachingView = view.findViewById(R.id.v_classroom_reaching);
    activityView = view.findViewById(R.id.v_wonderful_activity);
    viewPager = (ViewPager) view.findViewById(R.id.vp_msg_type);
    viewPager.addOnPageChangeListener(pageListener);
    mengMuCard = (CardView) view.findViewById(R.id.cv_meng_mu);
    mengMuCard.setOnClickListener(this);
    initPages();
  }

  private void initPages() {
    // List order is page order. onSupportVisible casts index 0 and index 1 to
    // BaseClassRoomListFragment, so both entries must be of that type.
    fragments = new ArrayList<>();
    fragments.add(new ClassRoomSimpleFragment());
    fragments.add(new ClassRoomAltFragment());
    // Uses the child fragment manager, so the page fragments are nested under this fragment.
    viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        // The list holds BaseFragment, so each entry is cast to the support Fragment that the
        // adapter returns.
        return (Fragment) fragments.get(position);
      }

      @Override
      public int getCount() {
        return fragments.size();
      }
    });
  }

  /**
   * Stays false until the first onSupportVisible, which is how the first show is told apart from
   * later ones.
   */
  private boolean hasBeenVisible;

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    if (hasBeenVisible) {
      // If no button is checked, the id is -1, no case matches, and nothing refreshes.
      switch (roomTypeGroup.getCheckedRadioButtonId()) {
        case R.id.rb_classroom_reaching:
          ((BaseClassRoomListFragment) fragments.get(0)).autoRefresh();
          break;
        case R.id.rb_wonderful_activity:
          ((BaseClassRoomListFragment) fragments.get(1)).autoRefresh();
          break;
      }
    } else {
      hasBeenVisible = true;
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (group.getId()) {
      case R.id.rg_class_room_type:
        // Only moves the pager while it is idle, so checks made by onPageSelected mid-swipe cannot
        // restart the page change.
        boolean idle = pageScrollState == ViewPager.SCROLL_STATE_IDLE;
        switch (checkedId) {
          case R.id.rb_classroom_reaching:
            // INVISIBLE rather than GONE keeps each indicator's space in the layout, so the row
            // does not shift when the tab changes.
            reachingView.setVisibility(View.VISIBLE);
            activityView.setVisibility(View.INVISIBLE);
            if (idle) viewPager.setCurrentItem(0);
            break;
          case R.id.rb_wonderful_activity:
            reachingView.setVisibility(View.INVISIBLE);
            activityView.setVisibility(View.VISIBLE);
            if (idle) viewPager.setCurrentItem(1);
            break;
        }
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cv_meng_mu:
        // The card opens MenuMuShowActivity using this fragment's context.
        startActivity(new Intent(getContext(), MenuMuShowActivity.class));
        break;
    }
  }
}

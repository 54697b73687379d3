/*
 * Shows the user's profile as a pull-to-refresh grid. Three full-width headers hold user info, the
 * weekly grade and a game-info title. Below them come five tiles, two of which show coin and
 * credit hints. updateUserInfo fills the headers and hints from the presenter's user, and builds
 * the adapter on its first call. showGrade turns the weekly rate into a 0 to 100 value that
 * animates the arc through the progress callback. pendingValue and animationStarted hold a grade
 * that arrives before the first show, so onSupportVisible can start its animation. Game and time
 * menus are opened by the presenter, and their text setters turn the refresh spinner back on.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetia.code.ui.baseadapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.widget.ProgressView;
import com.evlalia.learn.R;
import com.evlalia.learn.config.GlobalFlag;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.personal.po.UserCenterItem;
import com.evlalia.learn.model.personal.po.UserWeekGrade;
import com.evlalia.learn.ui.activity.personal.BecomeTeacherActivity;
import com.evlalia.learn.ui.activity.personal.CreditIntegralActivity;
import com.evlalia.learn.ui.activity.personal.EditUserInfoActivity;
import com.evlalia.learn.ui.activity.personal.FriendListActivity;
import com.evlalia.learn.ui.activity.personal.GameAchievementActivity;
import com.evlalia.learn.ui.activity.personal.GameRecordActivity;
import com.evlalia.learn.ui.activity.personal.GoldActivity;
import com.evlalia.learn.ui.widget.ArcProgressView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends PresenterFragment<GradeContract.GradePresenterApi>
    implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AnimUtil.UpdateListener,
    GradeContract.GradeView {

  private SwipeRefreshLayout swipeRefresh;
  private RecyclerView recyclerView;
  private HeaderAndFooterWrapper wrapperAdapter;

  private View userInfoHeader;
  private ImageView userIcon, sexIcon;
  private TextView nameText, levelText, learnIdText, ageText;
  private ProgressView empiricProgress;
  private List<UserCenterItem> items;

  private View gradeHeader;
  private LinearLayout gradeContent;
  private ArcProgressView weekArcProgress;
  private TextView weekQuestionsText, gameTypeText, gradeTypeNameText;
  private LinearLayout gameTypeParent, cutGradeTypeView;

  private View gameInfoHeader;
  private TextView becomeTeacherText;

  private AnimUtil animator;
  /**
   * animatedValue is the value last drawn by progress and is where the next animation starts.
   * pendingValue of -1 means no grade is stored. animationStarted turns true on the first
   * onSupportVisible.
   */
  private int animatedValue, pendingValue = -1;
  private boolean animationStarted;

  @Override
  public Object setLayout() {
    return R.layout.fragment_item_user_center;
  }

  @Override
  public void onBindView(@Nullable Bundle savedInstanceState, View view) {
    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeResources(com.evlalia.R.color.colorPrimary);
    recyclerView = (RecyclerView) view.findViewById(R.id.rv_data);
    //创建用户信息HeaderView
    userInfoHeader = getMvpContext().getLayoutInflater().inflate(R.layout.item_head_user_center_user_info, null);
    // Inflating with a null parent drops the XML's layout params, so width and height are set here
    // to make the header fill the row.
    userInfoHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    userIcon = (ImageView) userInfoHeader.findViewById(R.id.iv_user_icon);
    userIcon.setOnClickListener(this);
    sexIcon = (ImageView) userInfoHeader.findViewById(R.id.iv_sex);
    nameText = (TextView) userInfoHeader.findViewById(R.id.tv_user_name);
    levelText = (TextView) userInfoHeader.findViewById(R.id.tv_user_level);
    learnIdText = (TextView) userInfoHeader.findViewById(R.id.tv_learn_id);
    ageText = (TextView) userInfoHeader.findViewById(R.id.tv_age);
    empiricProgress = (ProgressView) userInfoHeader.findViewById(R.id.pv_empiric);
    //创建游戏成绩HeaderView
    gradeHeader = getMvpContext().getLayoutInflater().inflate(R.layout.item_head_user_center_user_grade, null);
    gradeContent = (LinearLayout) gradeHeader.findViewById(R.id.ll_user_grade_content);
    weekArcProgress = (ArcProgressView) gradeHeader.findViewById(R.id.newArcProgressView);
    weekQuestionsText = (TextView) gradeHeader.findViewById(R.id.tv_week_questions);
    gameTypeText = (TextView) gradeHeader.findViewById(R.id.tv_select_game_type);
    gameTypeParent = (LinearLayout) gradeHeader.findViewById(R.id.tv_select_game_type_parent);
    gameTypeParent.setOnClickListener(this);
    cutGradeTypeView = (LinearLayout) gradeHeader.findViewById(R.id.ll_cut_grade_type);
    cutGradeTypeView.setOnClickListener(this);
    gradeTypeNameText = (TextView) gradeHeader.findViewById(R.id.tv_grade_type_name);
    //创建游戏信息HeaderView
    gameInfoHeader = getMvpContext().getLayoutInflater().inflate(R.layout.item_head_user_center_game_info_title, null);
    becomeTeacherText = (TextView) gameInfoHeader.findViewById(R.id.btn_become_teacher);
    becomeTeacherText.setOnClickListener(this);
  }

  @Override
  public void initViewBefore() {
    super.initViewBefore();
    // Turns off the base class's status bar embellish view for this screen.
    setShowStatusBarEmbellishView(false);
  }

  @Override
  public void initViewLater() {
    super.initViewLater();
    // There are 3 columns, and the span lookup gives positions 0 to 2 (the three headers, in the
    // order updateUserInfo adds them) all 3 spans. The five tiles take 1 span each, giving one row
    // of 3 and one row of 2.
    GridLayoutManager layoutManager = new GridLayoutManager(getMvpContext(), 3);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        switch (position) {
          case 0:
          case 1:
          case 2:
            return 3;
          default:
            return 1;
        }
      }
    });
    recyclerView.setLayoutManager(layoutManager);
    // The 8dp spacing is converted to pixels for the current density before it is used as the grid
    // gap.
    recyclerView.addItemDecoration(new GridSpaceItemDecoration(DimenUtil.dip2px(getMvpContext(), 8)));
    // The index order matters: onClick opens an activity by tile index, and updateUserInfo writes
    // hints to items 3 and 4. Both string arrays need at least five entries, or the loop throws.
    int[] iconResIds = {R.mipmap.ic_game_record, R.mipmap.ic_friend_list, R.mipmap.ic_achievements, R.mipmap.ic_coin, R.mipmap.ic_credit};
    String[] itemNames = getResources().getStringArray(R.array.item_name);
    String[] itemHints = getResources().getStringArray(R.array.item_name_msg);
    int length = iconResIds.length;
    items = new ArrayList<>();
    for (int i = 0; i < length; i++)
      items.add(new UserCenterItem(iconResIds[i], itemNames[i], itemHints[i]));
    // Each frame of the 480 ms decelerating animation calls progress, which redraws the arc.
    animator = new AnimUtil();
    animator.addUpdateListener(this);
    animator.setDuration(480);
    animator.setInterpolator(new DecelerateInterpolator());
    updateUserInfo();
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    // initViewLater, which comes next, shows the user through this presenter.
    GradePresenter.show(this);
  }

  @Override
  public void updateUserInfo() {
    // Turns off the spinner started by onSupportVisible or by the menu text setters.
    swipeRefresh.setRefreshing(false);
    User user = getPresenter().getData();
    // getCoin and getCredit must be non-null here, because toString is called on them directly.
    items.get(3).setItemHint(getString(R.string.label_have_gold_coin_format, user.getCoin().toString()));
    items.get(4).setItemHint(getString(R.string.label_format_grade, user.getCredit().toString()));
    // The first call wraps the tile adapter and adds the three headers in the order the span
    // lookup expects. Later calls only refresh the existing adapter.
    if (wrapperAdapter == null) {
      UserCenterAdapter adapter = new UserCenterAdapter(getContext(), items, this);
      wrapperAdapter = new HeaderAndFooterWrapper<>(adapter);
      wrapperAdapter.addHeaderView(userInfoHeader);
      wrapperAdapter.addHeaderView(gradeHeader);
      wrapperAdapter.addHeaderView(gameInfoHeader);
      recyclerView.setAdapter(wrapperAdapter);
    } else
      wrapperAdapter.notifyDataSetChanged();
    nameText.setText(URLDecoder.decode(user.getNickName()));
    // level[0] is shown as the level, and level[1] is used as the experience bar's maximum.
    int[] level = LevelCalculator.calculateLevel(user.getEmpiricValue());
    levelText.setText(String.valueOf(level[0]));
    empiricProgress.setMax(level[1]);
    // The bar's progress is the raw experience value, measured against that maximum.
    empiricProgress.setProgress(user.getEmpiricValue());
    learnIdText.setText(String.valueOf(user.getAccount()));
    ageText.setText(getString(R.string.label_age_format, "" + user.getAge()));
    // Sex 1 shows the male icon, and every other value shows the female icon.
    sexIcon.setImageResource(user.getSex() == 1 ? R.mipmap.ic_man : R.mipmap.ic_female);
    AvatarLoader.load(getMvpContext(), user.getHeadImage(), user.getSex(), userIcon);
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // A positive unread count shows as a badge on tile 1, and zero clears it with an empty string.
    if (FriendTypeManager.getInstance().getUnreadCount() > 0)
      items.get(1).setNotifyNumber(FriendTypeManager.getInstance().getUnreadCount() + "");
    else
      items.get(1).setNotifyNumber("");
    // The adapter is still null if updateUserInfo has not built it yet, so the refresh is skipped.
    if (wrapperAdapter != null) wrapperAdapter.notifyDataSetChanged();
    // Every show turns the spinner on and asks the presenter for fresh data.
    swipeRefresh.setRefreshing(true);
    getPresenter().refresh();
    // Starts the animation only once, for a grade that arrived before the first show. Grades
    // that arrive once the screen has been shown animate at once.
    if (pendingValue != -1 && !animationStarted) {
      animator.setValueAnimator(animatedValue, pendingValue);
      animator.startAnimator();
    }
    animationStarted = true;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_become_teacher:
        startActivityForResult(new Intent(getMvpContext(), BecomeTeacherActivity.class), GlobalFlag.ACTIVITY_REQUEST_CODE_BECOME_TEACHER);
        break;
      case R.id.iv_user_icon:
        startActivityForResult(new Intent(getMvpContext(), EditUserInfoActivity.class), GlobalFlag.ACTIVITY_REQUEST_CODE_EDIT_USER_INFO);
        break;
      case R.id.ll_card_child_view:
        // The tag must be an Integer: the item index, 0 opens game record and 4 opens credits.
        int viewType = (int) v.getTag();
        switch (viewType) {
          case 0://游戏记录
            startActivity(new Intent(getMvpContext(), GameRecordActivity.class));
            break;
          case 1://好友列表
            startActivity(new Intent(getMvpContext(), FriendListActivity.class));
            break;
          case 2://游戏成就
            startActivity(new Intent(getMvpContext(), GameAchievementActivity.class));
            break;
          case 3://我的金币
            startActivity(new Intent(getMvpContext(), GoldActivity.class));
            break;
          case 4://我的学分
            startActivity(new Intent(getMvpContext(), CreditIntegralActivity.class));
            break;
        }
        break;
      case R.id.tv_select_game_type_parent://选择游戏分组
        getPresenter().showGameMenu(v);
        break;
      case R.id.ll_cut_grade_type://切换显示成绩分组
        getPresenter().showTimeMenu(v);
        break;
    }
  }

  @Override
  public void showGrade(UserWeekGrade userWeekGrade) {
    swipeRefresh.setRefreshing(false);
    gradeContent.setVisibility(View.VISIBLE);
    weekQuestionsText.setText(getString(R.string.label_questions_format, String.valueOf(userWeekGrade.getQuestionNum())));
    // The rate is scaled and truncated: 0.456 becomes 45, and 1.2 becomes 120, which is then
    // capped at 100. Values below 0 are not raised.
    int value = (int) (userWeekGrade.getRate() * 100);
    value = value > 100 ? 100 : value;
    // Before the screen is first shown, or when nothing changed, the value is only stored.
    // Otherwise it animates from the value currently drawn.
    if (!animationStarted || animatedValue == value)
      pendingValue = value;
    else {
      animator.setValueAnimator(animatedValue, value);
      animator.startAnimator();
    }
  }

  @Override
  public void progress(float value) {
    // The frame value is truncated to an int and stored, so a later animation starts from what is
    // actually drawn.
    animatedValue = (int) value;
    weekArcProgress.setProgress((int) value);
  }

  @Override
  public void setGameText(String displayText) {
    gameTypeText.setText(displayText);
    // The spinner is shown until showGrade turns it off.
    swipeRefresh.setRefreshing(true);
  }

  @Override
  public void setTimeText(String displayText) {
    gradeTypeNameText.setText(displayText);
    // Like setGameText, this shows the spinner until new data turns it off.
    swipeRefresh.setRefreshing(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The user info is redrawn only when both the edit request code and its success result code
    // match. Other results, including the one from BecomeTeacherActivity, are ignored here.
    if (requestCode == GlobalFlag.ACTIVITY_REQUEST_CODE_EDIT_USER_INFO && resultCode == GlobalFlag.ACTIVITY_RESULT_CODE_EDIT_USER_INFO) {
      Log.i("onActivityResult", "更新");
      updateUserInfo();
    }
  }

  @Override
  public void onRefresh() {
    Log.i("onRefresh", "");
    // The spinner started by the pull gesture is turned off by updateUserInfo or showGrade.
    getPresenter().refresh();
  }
}

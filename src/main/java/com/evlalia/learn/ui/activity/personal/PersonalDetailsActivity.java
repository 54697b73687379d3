/*
 * Shows another user's profile: a header with avatar, name, ID, level, sex, age, online state and
 * a friend-action button, above a list of that user's achievements. The header is inflated and
 * added to the ListView during onBindView, before any adapter is set. The presenter started in
 * initPresenter supplies the data, and when it calls reload every header view is filled from
 * getUserCenter() and the achievement adapter is attached. Pressing the action button asks the
 * presenter to refresh.
 */
package com.evlalia.learn.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.FriendFlags;
import com.evlalia.learn.model.personal.po.SearchUserCenter;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import java.net.URLDecoder;

import unnamed.AchievementItemAdapter;
import unnamed.AvatarLoader;
import unnamed.LevelCalculator;
import unnamed.PersonalDetailsContract;
import unnamed.PersonalDetailsPresenter;

public class PersonalDetailsActivity extends LearnBaseToolBarActivity<PersonalDetailsContract.Presenter>
        implements View.OnClickListener, AdapterView.OnItemClickListener
        , PersonalDetailsContract.View {

    /**
     * Carries the profile header as a header view, with the achievements as its items.
     */
    private ListView detailsList;

    ////////HeadView

    private ImageView userIconView;

    /**
     * Its enabled state mirrors whether the user is online.
     */
    private View onLineView;

    private TextView userNameView;

    private TextView learnIdView;

    /**
     * Its text and enabled state follow the friend relation set in reload.
     */
    private Button actionButton;

    private TextView levelView;

    private TextView sexView;

    private TextView ageView;



    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        detailsList = UiTool.findViewById(this, R.id.lv_personal_details);
        detailsList.setOnItemClickListener(this);
        initHeadView();
    }

    private void initHeadView() {
        setToolBarTitle(R.string.title_user_info);
        // Inflated with a null parent because addHeaderView attaches it; the views below must be
        // looked up on headView, since it is not part of the activity's content view.
        View headView = getLayoutInflater().inflate(R.layout.personal_details_head_view, null);
        userIconView = (ImageView) headView.findViewById(R.id.iv_user_icon);
        onLineView = headView.findViewById(R.id.v_is_on_line);
        userNameView = (TextView) headView.findViewById(R.id.tv_user_name);
        learnIdView = (TextView) headView.findViewById(R.id.tv_learn_id);
        actionButton = (Button) headView.findViewById(R.id.btn_operation_action);
        actionButton.setOnClickListener(this);
        levelView = (TextView) headView.findViewById(R.id.tv_level);
        sexView = (TextView) headView.findViewById(R.id.tv_sex);
        ageView = (TextView) headView.findViewById(R.id.tv_age);
        // Added before setAdapter is ever called; on platform versions before API 19, adding a
        // header after setting the adapter throws.
        detailsList.addHeaderView(headView);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new PersonalDetailsPresenter(this)
                .start();
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_personal_details;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_operation_action:
                // Reachable only while the button is enabled, which reload allows for the
                // to-be-invited and agreed relations; both send the same refresh call.
                getPresenter().refresh();
                break;
        }
    }

    @Override
    public void reload() {
        SearchUserCenter userCenter = getPresenter().getUserCenter();
        // The list is made visible here, once profile data is available.
        detailsList.setVisibility(View.VISIBLE);
        AvatarLoader.load(this, userCenter.getHeadImage(), userCenter.getSex(), userIconView);
        // The nickname arrives URL-encoded; the one-argument decode uses the platform default
        // charset, so "Tom%20Li" becomes "Tom Li" and a "+" also becomes a space.
        userNameView.setText(URLDecoder.decode(userCenter.getNickName()));
        // calculateLevel returns an array, and only element 0 is shown as the level.
        levelView.setText(String.valueOf(LevelCalculator.calculateLevel(userCenter.getEmpiricValue())[0]));
        // Sex is used directly as an index into sex_array, so it must lie within that array's
        // length or this throws ArrayIndexOutOfBoundsException.
        sexView.setText(getResources().getStringArray(R.array.sex_array)[userCenter.getSex()]);
        ageView.setText(userCenter.getAge());
        onLineView.setEnabled(userCenter.isOnLine());
        // A relation value matching none of these cases leaves the button's text and enabled state
        // as they were.
        switch (userCenter.getRelate()) {
            case FriendFlags.TO_BE_INVITED:
                actionButton.setText(R.string.label_add_friend);
                actionButton.setEnabled(true);
                break;
            case FriendFlags.WAIT_VERIFY:
                actionButton.setText(R.string.label_wait_receiving_mode);
                actionButton.setEnabled(false);
                break;
            case FriendFlags.AGRD_AGREED:
                actionButton.setText(R.string.label_send_msg);
                actionButton.setEnabled(true);
                break;
            case FriendFlags.WAIT_ACCEPT:
                actionButton.setText(R.string.label_add_friend);
                actionButton.setEnabled(false);
                break;
        }

        // Appending "" turns the account into a String for the format argument.
        learnIdView.setText(getString(R.string.label_learn_id_format, userCenter.getAccount() + ""));
        // A new adapter is built on every reload from the presenter's current achievement list.
        detailsList.setAdapter(new AchievementItemAdapter(this, getPresenter().getAchievementList()));
    }

}

/*
 * User-center tab. A header panel shows the cached user's name, level, experience bar, id, age,
 * sex and avatar, and a list below it has five entries. refresh reads Learn.getUser() into the
 * header and writes coin and credit hints onto the last two entries. Each time the tab becomes
 * visible, the second entry's badge is set from the pending friend-request count, and the
 * presenter, which holds this fragment as its RefreshView, is asked for newest data. Returning
 * from profile editing with result code 4 also refreshes.
 */
package com.evlalia.learn.ui.fragment.item;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.ProgressView;
import com.evlalia.learn.R;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.personal.EmpiricValueTool;
import com.evlalia.learn.model.personal.FriendDataModel;
import com.evlalia.learn.model.personal.po.UserCenterItem;
import com.evlalia.learn.presenter.personal.UserCenterPresenter;
import com.evlalia.learn.ui.activity.personal.BecomeTeacherActivity;
import com.evlalia.learn.ui.activity.personal.CreditIntegralActivity;
import com.evlalia.learn.ui.activity.personal.EditUserInfoActivity;
import com.evlalia.learn.ui.activity.personal.FriendListActivity;
import com.evlalia.learn.ui.activity.personal.GameAchievementActivity;
import com.evlalia.learn.ui.activity.personal.GameRecordActivity;
import com.evlalia.learn.ui.activity.personal.GoldActivity;
import com.evlalia.learn.ui.adapter.user.UserCenterAdapter;
import com.evlalia.learn.ui.view.RefreshView;
import com.evlalia.learn.utils.picasso.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends ItemFragment<UserCenterPresenter> implements AdapterView.OnItemClickListener,
        View.OnClickListener, RefreshView {

    private ListView user_info_list;
    private UserCenterAdapter userCenterAdapter;
    private ImageView iv_user_icon; //用户头像
    private TextView iv_user_name; //用户昵称
    private TextView tv_user_level; //用户等级
    private TextView tv_learn_id; //用户的Id号
    private TextView tv_age; //用户的年龄
    private ImageView iv_sex; //用户性别
    private ProgressView pv_empiric; //经验进度条
    private TextView btn_become_teacher; //成为老师
    private View headView; //用户信息面板
    private List<UserCenterItem> userCenterItemList;

    @Override
    public Object setLayout() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View root) {
        user_info_list = (ListView) UiTool.findViewById(root,R.id.user_info_list);
        user_info_list.setOnItemClickListener(this);

        //head View
        headView = getActivity().getLayoutInflater().inflate(R.layout.user_center_head,null);
        pv_empiric = (ProgressView)UiTool.findViewById(headView,R.id.pv_empiric);
        iv_user_icon = (ImageView)UiTool.findViewById(headView,R.id.iv_user_icon);
        iv_user_icon.setOnClickListener(this);
        btn_become_teacher = (TextView) UiTool.findViewById(headView,R.id.btn_become_teacher);
        btn_become_teacher.setOnClickListener(this);
        iv_user_name = (TextView)UiTool.findViewById(headView,R.id.iv_user_name);
        tv_user_level = (TextView)UiTool.findViewById(headView,R.id.tv_user_level);
        tv_learn_id = (TextView)UiTool.findViewById(headView,R.id.tv_learn_id);
        tv_age = (TextView)UiTool.findViewById(headView,R.id.tv_age);
        iv_sex = (ImageView)UiTool.findViewById(headView,R.id.iv_sex);
    }

    @Override
    public void initViewLater() {
        // Row order comes from this array, and item_name must have at least five entries to pair
        // with it.
        int[] itemIcon = new int[]{
                R.mipmap.ic_game_record,
                R.mipmap.ic_friend_list,
                R.mipmap.ic_achievements,
                R.mipmap.ic_coin,
                R.mipmap.ic_credit
        };

        String[] itemName = getResources().getStringArray(R.array.item_name);

        int itemSize = itemIcon.length;

        userCenterItemList = new ArrayList<>();
        for (int i = 0; i < itemSize; i++) {
            // Each row starts with an empty hint on a transparent background, and refresh and
            // onSupportVisible fill the hints in later.
            userCenterItemList.add(new UserCenterItem(itemIcon[i], itemName[i], "", R.drawable.transparentBg,
                    getResources().getColor(R.color.textColorSecondary)));
        }
        userCenterAdapter = new UserCenterAdapter(getContext(),userCenterItemList);
        // Adding the header before setAdapter keeps it working on older platform versions, where a
        // ListView rejects addHeaderView after an adapter is set. The header also takes list
        // position 0.
        user_info_list.addHeaderView(headView); //这一句一定不能省
        user_info_list.setAdapter(userCenterAdapter);

        // The presenter needs this fragment as its RefreshView; refresh then fills the header from
        // the cached user at once.
        mPresenter = new UserCenterPresenter((BaseActivity) getActivity(),this);
        refresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Index 1 is the friend-list row. A count of 3 shows "3" on the new-data badge; a count of
        // 0 clears the hint and restores the transparent background.
        if(FriendDataModel.getInstance().getNewWaitFriendCount() > 0) {
            userCenterItemList.get(1).setItemHint("" + FriendDataModel.getInstance().getNewWaitFriendCount());
            userCenterItemList.get(1).setItemHintBg(R.drawable.bg_new_data_hint);
            userCenterItemList.get(1).setItemHintTextColor(getResources().getColor(android.R.color.white));
        } else {
            userCenterItemList.get(1).setItemHint("");
            userCenterItemList.get(1).setItemHintBg(R.drawable.transparentBg);
            userCenterItemList.get(1).setItemHintTextColor(getResources().getColor(android.R.color.white));
        }
        userCenterAdapter.notifyDataSetChanged();
        // Runs on every visit so that the header and hints can be updated through the RefreshView
        // callback.
        mPresenter.getNewestData();
        mainView.setWindowBack(getResources().getColor(R.color.windowBackground));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by the header. Position 1 is the first row (game records) and 5 the
        // last (credit), while position 0, the header itself, falls to default.
        switch (position){
            case 1://我的对战
                startActivity(new Intent(getContext(), GameRecordActivity.class));
                break;
            case 2://好友
                startActivity(new Intent(getContext(), FriendListActivity.class));
                break;
            case 3://成就
                startActivity(new Intent(getContext(), GameAchievementActivity.class));
                break;
            case 4://钻石
                startActivity(new Intent(getContext(), GoldActivity.class));
                break;
            case 5://信誉积分
                startActivity(new Intent(getContext(), CreditIntegralActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_user_icon:
                Intent editUserInfoIntent = new Intent(getContext(),EditUserInfoActivity.class);
                // Request code 4 is the only one onActivityResult reacts to; the become-teacher
                // request code 5 triggers nothing there.
                startActivityForResult(editUserInfoIntent,4);
                break;
            case R.id.btn_become_teacher://成为老师
                Intent becomeTeacherIntent = new Intent(getContext(),BecomeTeacherActivity.class);
                startActivityForResult(becomeTeacherIntent,5);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 4 before the header is reloaded.
        if(requestCode == 4 && resultCode == 4){
            //修改用户信息后返回
            Log.i("onActivityResult","更新");
            refresh();
        }
    }

    @Override
    public void refresh() {
        User user = Learn.getUser();
        iv_user_name.setText(user.getNickName());
        // Element 0 is shown as the level and element 1 becomes the progress bar's maximum, while
        // progress is the raw experience value.
        int[] levelData = EmpiricValueTool.getLevel(user.getEmpiricValue());
        tv_user_level.setText("Lv." + String.valueOf(levelData[0]));
        pv_empiric.setMax(levelData[1]);
        pv_empiric.setProgress(user.getEmpiricValue());
        tv_learn_id.setText(getString(R.string.label_learn_id,""+user.getAccount()));
        tv_age.setText(getString(R.string.label_age,""+user.getAge()));
        // Sex value 0 picks the female icon, and any other value picks the male icon.
        iv_sex.setImageResource(user.getSex().intValue() == 0?R.mipmap.ic_female:R.mipmap.ic_man);
        PicassoUtil.showUserIcon(getContext(),user.getHeadImage(),user.getSex(), iv_user_icon);
        Log.i("更换头像",user.getHeadImage());

        int size = userCenterItemList.size();
        // Coin and credit are the last two rows: with five rows that is index 3 (coin icon) and
        // index 4 (credit icon).
        UserCenterItem coinItem = userCenterItemList.get(size - 2);
        coinItem.setItemHint(getString(R.string.title_x_individual,user.getCoin().toString()));
        UserCenterItem creditItem = userCenterItemList.get(size - 1);
        creditItem.setItemHint(getString(R.string.title_x_grade,user.getCredit().toString()));
        // A single notify covers both hint changes.
        userCenterAdapter.notifyDataSetChanged();
        if(isFirst){
            isFirst = false;
        }
    }
    private boolean isFirst = true;
}

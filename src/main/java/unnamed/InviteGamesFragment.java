/*
 * Lets the user pick friends to invite to a game. onBindView fills a list through
 * FriendInviteAdapter from FriendTypeManager's existing friends and wires the confirm button.
 * loadData creates and starts FriendSelectPresenter and then calls initData on the presenter that
 * getPresenter returns. The adapter reports selection changes back so the button label can follow
 * them, and the presenter reads the choice through getSelectedFriends when confirm is pressed.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.Friend;

import java.util.List;

/**
 * 邀请好友开局
 */
public class InviteGamesFragment extends BaseAnimatedFragment<InviteContract.InvitePresenter> implements View.OnClickListener,
        InviteContract.InviteView, FriendInviteAdapter.SelectionListener {
    public static InviteGamesFragment create(){
        return new InviteGamesFragment();
    }

    private ListView listView;
    private Button confirmButton;

    private FriendInviteAdapter friendAdapter;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        setToolBarTitle(R.string.label_game_friend);
        listView = (ListView) UiTool.findViewById(rootView, R.id.lv_search_result);

        confirmButton = (Button) UiTool.findViewById(rootView, R.id.btn_affirm_send);
        confirmButton.setOnClickListener(this);

        // The adapter is built during view binding with FriendTypeManager's current friends. It
        // reports selection changes back through onSelectionChanged.
        friendAdapter = new FriendInviteAdapter(getContext(), FriendTypeManager.getInstance().getExistFriends(), this);
        listView.setAdapter(friendAdapter);
    }

    @Override
    protected void loadData() {
        // start() runs before initData, so the presenter is set up before it loads its data.
        new FriendSelectPresenter(this).start();

        getPresenter().initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_affirm_send:
                // Confirmation goes to the presenter, which can read the current choice through
                // getSelectedFriends.
                getPresenter().onConfirm();
                break;
        }
    }

    @Override
    public void onSelectionChanged(boolean hasSelection) {
        // With at least one friend selected the button reads as send, and with none it reads as
        // entering the room.
        if (hasSelection){
            confirmButton.setText(R.string.label_affirm_send);
        }else {
            confirmButton.setText(R.string.label_enter_the_room);
        }

    }

    /**
     * 返回选择的好友
     */

    @Override
    public List<Friend> getSelectedFriends() {
        // This depends on friendAdapter, which is created only in onBindView.
        return friendAdapter.getSelectedFriends();
    }


    @Override
    public Object setDeveloperView() {
        // Returns a layout resource id, which the base class inflates.
        return R.layout.fragment_invite_games;
    }
}

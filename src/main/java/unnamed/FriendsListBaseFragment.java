/*
 * Abstract friend list that binds its views lazily: onBindView only keeps the root view, and
 * firstShow looks up the list, the empty state and the add button before starting the presenter.
 * The presenter answers through showFriends or showEmpty, which swap visibility between the list
 * and the empty layout. The presenter is detached whenever the fragment becomes invisible.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.personal.po.Friend;
import com.evlalia.learn.ui.activity.personal.AddFriendActivity;

import java.util.List;

public abstract class FriendsListBaseFragment  extends BaseFragment<FriendRequestContract.Presenter> implements ArrayResultListener, View.OnClickListener, FriendRequestContract.View {
    protected ListView listView;
    protected LinearLayout emptyLayout;
    protected FriendAdapter adapter;
    protected View rootView;
    private Button addFriendButton;

    @Override
    public Object setLayout() {
        return R.layout.friends_list_base_view;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        rootView = view;
        Log.i(TAG,"onBindView以执行");

    }

    @Override
    protected void firstShow() {
        super.firstShow();
        listView = (ListView) UiTool.findViewById(rootView, R.id.lv_friend);
        emptyLayout = (LinearLayout) UiTool.findViewById(rootView, R.id.ll_no_contacts);
        addFriendButton = (Button) UiTool.findViewById(rootView, R.id.btn_operation_action);
        addFriendButton.setOnClickListener(this);
        new FriendRequestPresenter(this).start();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        getPresenter().detach();
    }

    @Override
    public void showFriends(List<Friend> list, int friendType) {
        // The adapter is built once, from the first list and friendType. Later calls only notify
        // it, so the presenter must update that same list in place, and an empty list triggers no
        // refresh.
        if (adapter == null) {
            adapter = new FriendAdapter(getContext(), list, friendType);
            adapter.setOnBtnClickListener(this);
            listView.setAdapter(adapter);
        } else if (!list.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(int[] positions) {

    }

    @Override
    public void onClick(View v) {
        // Every click routed here opens AddFriendActivity, whichever view was clicked.
        startActivity(new Intent(getActivity(), AddFriendActivity.class));
    }
}

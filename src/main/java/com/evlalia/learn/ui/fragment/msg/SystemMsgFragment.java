/*
 * List of system messages. It creates a SystemMessagePresenter, builds its adapter and footer on
 * the first refresh and only notifies afterwards. While the fragment is visible it listens for
 * message type 0, and it removes that listener when hidden.
 */
package com.evlalia.learn.ui.fragment.msg;

import android.view.View;
import android.widget.AdapterView;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.learn.R;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.presenter.msg.SystemMessagePresenter;
import com.evlalia.learn.ui.adapter.msg.SystemMessageAdapter;

public class SystemMsgFragment extends BaseMsgFragment<SystemMessage> {
    @Override
    public void initViewLater() {
        super.initViewLater();
        // mPresenter stays null until this runs, and refresh, onItemClick and the visibility hooks
        // all call it.
        mPresenter = new SystemMessagePresenter((BaseActivity) getActivity(), this);
    }

    @Override
    public void refresh() {
        // The first refresh binds the adapter to the presenter's message list and adds the footer.
        // Later calls only notify the adapter, so the footer is added a single time.
        if (adapter == null) {
            adapter = new SystemMessageAdapter(getContext(), mPresenter.getMessages());
            lv_msg.setAdapter(adapter);
            lv_msg.addFooterView(getActivity()
                    .getLayoutInflater().inflate(R.layout.notification_message_foot_view, null));
        } else {
            adapter.notifyDataSetChanged();
        }
        super.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Detects the footer by its view type instead of the list-size comparison the base class
        // uses, then passes the raw position to the presenter.
        if (adapterView.getAdapter().getItemViewType(position)
                == AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
            return;
        }
        mPresenter.showChatPage(position);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Type 0 here, while UserMsgFragment uses 1.
        mPresenter.setMsgTypeListener(0);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mPresenter.removeMsgListener();
    }
}

/*
 * System message list that starts its presenter after the views are ready. It attaches the
 * presenter for SYSTEM_MSG while visible and detaches it when hidden.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evlalia.learn.R;
import com.evlalia.learn.model.msg.MessageFlags;

public class NotificationListFragment extends MsgListBaseFragment<MessageListContract.Presenter> {

    @Override
    public void initViewLater() {
        super.initViewLater();
        new SystemMessagePresenter(this).start();
    }

    @Override
    public void refreshMessages() {
        if (adapter == null) {
            adapter = new SystemMessageAdapter(getContext(),  getPresenter().getMessages());
            listView.setAdapter(adapter);
            // The footer is added only once, together with the adapter.
            listView.addFooterView(getActivity().getLayoutInflater().inflate(R.layout.notification_message_foot_view, null));
        } else {
            adapter.notifyDataSetChanged();
        }
        super.refreshMessages();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer sits at position getCount, so a tap on it is ignored rather than opening a
        // chat.
        if (position != getPresenter().getCount()) {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getPresenter().attach(MessageFlags.SYSTEM_MSG);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        getPresenter().detach();
    }
}

/*
 * System-message list presenter. attach fills the list from SystemMessageModel before registering
 * with MessageManager, and openChat opens ChatActivity with fixed extras for the system sender
 * under the same keys ChatPresenter2.start reads.
 */
package unnamed;

import android.content.Intent;

import com.evlalia.learn.R;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.ui.activity.msg.ChatActivity;

public class SystemMessagePresenter
        extends BaseMessagePresenter<MessageListView, SystemMessageContract, SystemMessage> {
    public SystemMessagePresenter(MessageListView messageListView) {
        super(messageListView);
        setModel(new SystemMessageModel());
    }

    @Override
    public void attach(int messageType) {
        onMessageList(getModel().getSystemMessages());
        super.attach(messageType);
    }

    @Override
    public void openChat(int position) {
        // position indexes dataList as last filled by onMessageList.
        SystemMessage systemMessage = dataList.get(position);
        MessageManager.getInstance().removeUnread("systemID");
        // The view is refreshed only when markSystemMessageRead returns true.
        if (getModel().markSystemMessageRead(systemMessage)) {
            getView().refreshMessages();
        }
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("oppositeUserId", "systemID");
        intent.putExtra("oppositeUserSex", 0);
        intent.putExtra("oppositeUserIcon", "2131559341");
        intent.putExtra("oppositeUserName", getContext().getString(R.string.label_learn_jun));
        getContext().startActivity(intent);
    }

}

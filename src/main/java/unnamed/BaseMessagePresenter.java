/*
 * Base presenter for message lists. attach registers with the MessageManager singleton and detach
 * unregisters; while registered, each list the manager delivers goes through onMessageList. A
 * non-empty list replaces dataList, updates dataCount, runs the onDataChanged hook and asks the
 * view to refresh. Subclasses read dataList directly.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.telbetia.code.contract.MvpContract;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessagePresenter<V extends MessageListView, M extends MvpContract.BaseModel, D>
        extends BasePresenter2<V, M> implements MessageListPresenter<V, M, D>, MessageManager.MessageListListener<D> {
    protected int messageType;
    protected List<D> dataList;
    /**
     * Cached size of dataList, set in the constructor and in onMessageList; getCount returns this
     * value rather than the live size.
     */
    protected int dataCount;

    public BaseMessagePresenter(V userMessageView) {
        super(userMessageView);
        this.dataList = new ArrayList<>();
        this.dataCount = dataList.size();
    }

    @Override
    public void attach(int messageType) {
        // getMessageType returns the stored message type.
        this.messageType = messageType;
        MessageManager.getInstance().addOnMessageListListener(this);
    }

    @Override
    public void detach() {
        Log.i("ViewMsg", "移除");
        MessageManager.getInstance().removeOnMessageListListener(this);
    }

    @Override
    public void destroy() {
        Log.i("ViewMsg", "销毁");
        super.destroy();
    }

    @Override
    public int getCount() {
        return dataCount;
    }

    @Override
    public void onMessageList(List<D> messages) {
        Log.i("onFriendList", (messages == null ? 0 : messages.size()) + "*****");
        // A null or empty list only shows the empty state; dataList and dataCount keep their
        // previous contents.
        if (messages == null || messages.isEmpty()) {
            getView().showEmpty();
        } else {
            dataList.clear();
            dataList.addAll(messages);
            dataCount = dataList.size();
            onDataChanged();
            getView().refreshMessages();
        }
    }

    protected void onDataChanged() {
    }

    @Override
    public List<D> getMessages() {
        // Returns the presenter's own list, so later onMessageList calls change what the caller
        // holds.
        return dataList;
    }

    @Override
    public int getMessageType() {
        return this.messageType;
    }

    @Override
    public Activity getActivity() {
        return getContext();
    }
}

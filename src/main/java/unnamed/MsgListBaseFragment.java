/*
 * Abstract message list that binds a list and an empty layout, sends item taps to the presenter's
 * openChat, and toggles between the list and the empty state. Subclasses create adapter and call
 * super.refreshMessages after filling it.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

public abstract class MsgListBaseFragment<P extends MessageListContract.Presenter> extends BaseFragment<P> implements AdapterView.OnItemClickListener, MessageListContract.View<P> {
    protected ListView listView;
    protected LinearLayout emptyLayout;

    @Override
    public Object setLayout() {
        return R.layout.fragment_msg_list_view;
    }

    @Override
    public void onBindView( @Nullable Bundle savedInstanceState, View view) {
        listView = (ListView) UiTool.findViewById(view, R.id.lv_msg);
        listView.setOnItemClickListener(this);
        emptyLayout = (LinearLayout) UiTool.findViewById(view, R.id.ll_no_advice);
    }

    protected DateGroupAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getPresenter().openChat(position);
    }

    @Override
    public void refreshMessages() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The empty state is shown only before any adapter exists. Once messages have been shown,
        // an empty result never hides the list.
        if (adapter == null) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

}

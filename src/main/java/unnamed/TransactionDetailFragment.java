/*
 * Shows a list of bill records. initPresenter starts the presenter, which calls notifyDataChanged
 * as its data changes, and the first such call builds the list adapter from the presenter's data.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

public class TransactionDetailFragment extends BaseFragment<OrderDetailContract.Presenter> implements DataView<OrderDetailContract.Presenter> {
    private ListView listView;
    private OrderDetailAdapter adapter;

    @Override
    public Object setLayout() {
        return R.layout.fragment_transaction_detail;
    }

    @Override
    public void onBindView( @Nullable Bundle savedInstanceState, View view) {
        // listView must be bound before the first notifyDataChanged, which sets its adapter.
        listView = (ListView) UiTool.findViewById(view, R.id.lv_bill);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new OrderDetailPresenter(this).start();
    }

    /**
     * The adapter keeps the list from the first call. Later data must change that list in place,
     * since only notifyDataSetChanged runs.
     */
    @Override
    public void notifyDataChanged() {
        if (adapter == null) {
            adapter = new OrderDetailAdapter(getContext(), getPresenter().getData());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}

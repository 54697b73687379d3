/*
 * Shows a list of game coin records. initPresenter starts the presenter, which calls
 * notifyDataChanged as its data changes.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.learn.R;

import java.util.List;

public class GoldDetailFragment extends BaseFragment<GoldDetailContract.Presenter> implements DataView<GoldDetailContract.Presenter> {
    private ListView listView;
    private GameCoinDetailAdapter adapter;

    @Override
    public Object setLayout() {
        return R.layout.fragment_gold_detail;
    }

    @Override
    public void onBindView( @Nullable Bundle savedInstanceState, View view) {
        listView = (ListView) view.findViewById(R.id.lv_gold);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        new GoldDetailPresenter(this).start();
    }

    @Override
    public void notifyDataChanged() {
        // The adapter is created on the first call, with the presenter's data passed as a raw
        // List. Later calls only notify it, so new records must go into that same list.
        if (adapter == null) {
            adapter = new GameCoinDetailAdapter(getContext(), (List) getPresenter().getData());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}

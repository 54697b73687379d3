/*
 * List screen that selects item 0 each time it becomes visible and forwards every row click as
 * selectItem(position, true), where AnswerListFragment2 uses item 1 and false.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class PresetListFragment extends FriendsListBaseFragment implements AdapterView.OnItemClickListener {
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getPresenter().selectItem(0);
    }

    @Override
    protected void firstShow() {
        super.firstShow();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getPresenter().selectItem(position, true);
    }
}

/*
 * List screen whose presenter selects item 1 each time it becomes visible, gets each row click as
 * selectItem(position, false), and takes int-array results through onResult.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class AnswerListFragment2 extends FriendsListBaseFragment implements AdapterView.OnItemClickListener {

    @Override
    public void onResult(int[] results) {
        Log.i(TAG, results[0] + "*");
        // results[0] is the value passed to sendAnswer and results[1] picks the action; only 3
        // sends "accept", and any other code does nothing past the log line. An array shorter than
        // two throws ArrayIndexOutOfBoundsException.
        switch (results[1]) {
            case 3:
                getPresenter().sendAnswer("accept", results[0]);
                Log.i(TAG, "accept");
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getPresenter().selectItem(1);
    }

    @Override
    protected void firstShow() {
        super.firstShow();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getPresenter().selectItem(position, false);
    }
}

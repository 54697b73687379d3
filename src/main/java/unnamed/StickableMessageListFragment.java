/*
 * User message list where a long press opens a popup to stick or remove a message. initViewLater
 * starts the presenter, records the screen size, and builds and measures the popup once.
 * onItemLongClick places the popup next to the pressed row and sets the stick label from the
 * presenter. The popup buttons forward to the presenter and then dismiss the popup. The presenter
 * is attached for USER_MSG while visible and detached when hidden.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlalia.learn.R;
import com.evlalia.learn.model.msg.MessageFlags;

public class StickableMessageListFragment extends MsgListBaseFragment<UserMessagePresenter> implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    private PopupWindow popupWindow;
    private View popupView;
    private TextView stickButton;
    private TextView removeButton;
    private int popupHeight;
    private int screenHeight;
    private int screenWidth;

    @Override
    public void onBindView( @Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        new UserMessagePresenter(this).start();
        screenHeight = getScreenHeight();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.msg_item_long_popup_view, null);
        // Measuring with UNSPECIFIED specs gives the popup's natural height before it is ever
        // shown, and the long-press placement needs that height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        popupView.measure(w, h);
        popupHeight = popupView.getMeasuredHeight();
        removeButton = (TextView) popupView.findViewById(R.id.tv_remove);
        removeButton.setOnClickListener(this);
        stickButton = (TextView) popupView.findViewById(R.id.tv_stick);
        stickButton.setOnClickListener(this);
        // The popup is focusable and outside-touchable with a background set, so a touch outside
        // it closes it.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void refreshMessages() {
        if (adapter == null) {
            adapter = new MessageAdapter(getContext(), getPresenter().getMessages());
            listView.setAdapter(adapter);
            // The footer is added only once, together with the adapter, and it occupies position
            // getCount.
            listView.addFooterView(getActivity().getLayoutInflater().inflate(R.layout.notification_message_foot_view, null));
        } else {
            adapter.notifyDataSetChanged();
        }
        super.refreshMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remove:
                getPresenter().deleteMessage();
                popupWindow.dismiss();
                break;
            case R.id.tv_stick:
                getPresenter().toggleStick();
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on the footer row opens nothing.
        if (position != getPresenter().getCount()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The label follows the row's current state: cancel for a stuck message, stick
            // otherwise.
            stickButton.setText(getPresenter().isStuckAt(position) ? R.string.action_cancel_stick : R.string.action_stick);

            Log.i("getLocationOnScreen", location[0] + "  " + location[1]);
            // location[1] is the row's top on screen. For example, with screen 1920, popup 200 and
            // row top 1800, 2000 > 1920 and the yoff shifts by -popupHeight. The x offset starts
            // the popup at the screen's horizontal middle.
            if (location[1] + popupHeight > screenHeight) {
                // showAsDropDown places the popup below its anchor. Subtracting the row height
                // lifts it to the row's top, which is the baseline the shift described above
                // starts from.
                popupWindow.showAsDropDown(view, screenWidth / 2, -view.getHeight() - popupHeight);
            } else {
                popupWindow.showAsDropDown(view, screenWidth / 2, -view.getHeight());
            }
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onSupportVisible() {
        // Unlike NotificationListFragment, this fragment attaches and detaches the presenter
        // before the base calls run.
        getPresenter().attach(MessageFlags.USER_MSG);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        getPresenter().detach();
        super.onSupportInvisible();
    }

    private int getScreenHeight() {
        // Height comes from the default display's metrics, while the width in initViewLater comes
        // from the resources' metrics.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}

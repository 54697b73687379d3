/*
 * Teacher's waiting room before a game: the presenter supplies the player list and reserve count,
 * the start button asks it to begin, and tapping a player opens a popup for viewing that player's
 * info or kicking them. The popup is built once in initViewLater and measured so its height is
 * known before it is shown. onItemClick stores the tapped row in position, which the popup actions
 * then pass to the presenter. The list's touch listener records the last finger-up x so the popup
 * opens horizontally near the tap, and refreshPlayerList closes an open popup when the player
 * count changes.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

public class TeacherPrepareFragment extends BaseNavigationFragment<RoomPlayerContract.Presenter>
        implements View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        RoomPlayerContract.View {
    /**
     * Last ACTION_UP coordinates inside the list; lastTouch[0] becomes the horizontal offset of
     * the popup.
     */
    private float[] lastTouch = new float[2];
    private PopupWindow mPopupWindow;
    private TextView tvReserveNumber;
    private Button btnAction;
    private ListView listView;
    private TeacherPrepareAdapter adapter;
    /**
     * position is the last tapped row, popupHeight the measured popup height in pixels, and
     * playerCount the list size at the last refresh.
     */
    private int position,popupHeight,screenWidth,screenHeight,playerCount;

    public static TeacherPrepareFragment newInstance() {
        return new TeacherPrepareFragment();
    }

    @Override
    protected void loadData() {
        new RoomPlayerPresenter(this).start();
        getPresenter().onInit();
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        //获取屏幕尺寸
        screenHeight = getScreenHeight();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        //初始化弹框
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.party_item_click_popup_view, null);
        // Measured with unconstrained specs so popupHeight is its natural height, used to decide
        // whether it fits below a row.
        contentView.measure(widthSpec, heightSpec);
        popupHeight = contentView.getMeasuredHeight();
        //创建弹窗
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a touch outside the popup
        // dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //查看学生的信息
        TextView userInfoView = (TextView) contentView.findViewById(R.id.tv_user_info);
        // Both popup entries go to onClick, where the stored position selects the player.
        userInfoView.setOnClickListener(this);
        TextView kickingPlayingView = (TextView) contentView.findViewById(R.id.tv_kicking_playing);
        kickingPlayingView.setOnClickListener(this);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
        setToolBarTitle("");
        tvReserveNumber = (TextView) UiTool.findViewById(view, R.id.tv_reserve_number);
        btnAction = (Button) UiTool.findViewById(view, R.id.btn_action);
        btnAction.setOnClickListener(this);
        listView = (ListView) UiTool.findViewById(view, R.id.lv_prepare);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_action:
                // Starts the game through the presenter.
                getPresenter().startGame();
                break;
            case R.id.tv_user_info:
                //查看信息
                mPopupWindow.dismiss();
                // The popup is closed first, then the info is requested for the stored row.
                getPresenter().showPlayerInfo(position);
                break;
            case R.id.tv_kicking_playing:
                //踢人
                getPresenter().kickPlayer(position);
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void setReserveNumber(CharSequence charSequence) {
        tvReserveNumber.setText(charSequence);
    }

    @Override
    public void refreshPlayerList() {
        List<PlayerInfo> list = getPresenter().getPlayerList();
        // 刷新
        if (adapter == null) {
            // First refresh: the count is recorded and the adapter is created over the presenter's
            // list.
            playerCount = list.size();
            adapter = new TeacherPrepareAdapter(getContext(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            // A changed count closes a showing popup: 5 players then 4 closes it, 5 then 5 leaves
            // it open.
            if (playerCount!=list.size()) {
                //如果玩家的数量变化，而弹框是显示状态的
                if (mPopupWindow!=null&&mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
            }
            // Updated on every later refresh so the next comparison uses the latest size.
            playerCount = list.size();
        }
    }

    @Override
    public void openFragment(BaseToolBarFragment fragment) {
        startWithPop(fragment);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is handled only while enabled and after the presenter confirms quitting with the
        // prepare-stage message.
        return backEnabled && getPresenter().confirmQuit(R.string.toast_room_close_do_you_really_want_to_quit_prepare);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //弹框展示点击的时候的模块
        this.position = position;
        //点击的view在屏幕中的位置
        int[] positionView = new int[2];
        view.getLocationOnScreen(positionView);
        // If the popup, starting at the row's top, would pass the screen bottom, e.g. row top 1700
        // plus popup 300 is more than a 1920 screen, it opens above the row; the x offset is the
        // last lift point in the list.
        if (positionView[1] + popupHeight > screenHeight) {
            mPopupWindow.showAsDropDown(view, (int) lastTouch[0], -view.getHeight() - popupHeight);
        } else {
            // Otherwise the popup's top lines up with the tapped row's top, covering the row.
            mPopupWindow.showAsDropDown(view, (int) lastTouch[0], -view.getHeight());
        }
    }

    //获取屏幕的高度(px)
    private int getScreenHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        // Full display height in pixels from the default display's metrics.
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.lv_prepare:
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        // Only ACTION_UP on the list is recorded; the item click that follows a
                        // tap reads lastTouch[0].
                        lastTouch[0] = event.getX();
                        lastTouch[1] = event.getY();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Returns false so the list still handles the touch itself, including scrolling and item
        // clicks.
        return false;
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.fragment_teacher_prepare;
    }
}

/*
 * Runs the add-friend screen. It offers a drop-down popup with a search field whose button is
 * enabled only while the field holds text. A search sends the trimmed text to AddFriendModel and
 * opens SearchResultActivity with any users found, and a share action sends the launcher icon to
 * LearnWeChat. Opening the popup dims the window and dismissing it brightens it again through
 * toggleBright, which relies on the bright flag flipping at the end of each animation. destroy
 * dismisses a popup that is still showing.
 */
package com.evlalia.learn.presenter.personal;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.presenter.MVPresenter;
import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.callback.OnListUserListener;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;
import com.evlalia.learn.model.personal.AddFriendModel;
import com.evlalia.learn.ui.activity.personal.SearchResultActivity;
import com.evlalia.learn.ui.view.AddFriendView;
import unnamed.SimpleTextWatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class AddFriendPresenter extends MVPresenter<AddFriendModel, AddFriendView> implements View.OnClickListener {
    private View searchUserView;
    private PopupWindow popupWindow;
    private float bgAlpha = 1f;
    /**
     * False while the window is at full alpha. Each finished toggleBright animation flips it, so
     * showing and dismissing alternate between dimming and restoring.
     */
    private boolean bright = false;
    private EditText ev_invite_friend;
    private Button btn_search;
    private SimpleTextWatcher simplificationTextWatcher = new SimpleTextWatcher() {


        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                btn_search.setEnabled(true);
            } else {
                btn_search.setEnabled(false);
            }
        }
    };
    private AnimUtil animUtil;

    public AddFriendPresenter(BaseActivity context, AddFriendView addFriendView) {
        super(context, addFriendView);
        mModel = new AddFriendModel();
        animUtil = new AnimUtil();
    }

    public void showSearchPopup() {
        // The search view and its listeners are built once and reused, while each call wraps the
        // view in a new PopupWindow.
        if (searchUserView == null) {
            searchUserView = mContext.getLayoutInflater().inflate(R.layout.search_user_view, null);
            ev_invite_friend = (EditText) searchUserView.findViewById(R.id.ev_invite_friend);
            ev_invite_friend.addTextChangedListener(simplificationTextWatcher);
            btn_search = (Button) searchUserView.findViewById(R.id.btn_search);
            btn_search.setOnClickListener(this);
        }

        popupWindow = new PopupWindow(searchUserView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        // The negative toolbar-height offset shifts the popup up by that height from its usual
        // place below the anchor view.
        popupWindow.showAsDropDown(mView.getShowAsDropDownView(), 0, -DimenUtil.getToolBarHeight(mContext));
        toggleBright();
    }


    public void share() {
        // Encodes the launcher icon as PNG bytes at quality 100 and passes them to shareUrl
        // together with the app name and the share title.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        LearnWeChat.getInstance().shareUrl("http://www.learn-share.example/", mContext.getString(R.string.app_name), baos.toByteArray(), mContext.getString(R.string.str_share_title), 0);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 窗口透明度变化
     */
    private void toggleBright() {
        // Animates progress from 0.5 to 1.0. When bright is false, alpha is 1.5 minus progress and
        // falls from 1.0 to 0.5 (progress 0.7 gives 0.8). When bright is true, alpha equals
        // progress and rises from 0.5 to 1.0.
        animUtil.setValueAnimator(0.5f, 1.0f, 240);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = !bright ? 1.5f - progress : progress;
                setWindowAlpha(bgAlpha);
            }
        });
        animUtil.addEndListener(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    /**
     * Only btn_search is wired to this listener, so any click starts a search. Both callbacks stop
     * the loading dialog.
     */
    @Override
    public void onClick(View view) {
        LoadingDialogUtil.showLoadingDialog(mContext, R.string.label_searching);
        mModel.findFriend(ev_invite_friend.getText().toString().trim(), new OnListUserListener() {
            @Override
            public void onSucceed(List<User> data) {
                LoadingDialogUtil.stopLoadingDialog();
                // An empty or null result only closes the loading dialog and opens nothing.
                if (data != null && !data.isEmpty()) {
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    // The list is sent as a Serializable together with the trimmed search text,
                    // which is read from the field again when the callback runs.
                    intent.putExtra("searchResult", (Serializable) data);
                    intent.putExtra("searchKey", ev_invite_friend.getText().toString().trim());
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onError(String code, String msg) {
                LoadingDialogUtil.stopLoadingDialog();
                // Both branches show the same not-found toast, so every failure appears to the
                // user as no match.
                if (CallbackConstant.isNullMsg(code)) {
                    MyToast.getInstance().Short(R.string.toast_no_relevant_user_was_found).show();
                } else {
                    MyToast.getInstance().Short(R.string.toast_no_relevant_user_was_found).show();
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dismissing the popup here also fires its dismiss listener, which starts the brighten
        // animation.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

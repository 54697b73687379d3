/*
 * Presenter for the add-friend screen. inviteFriend shows a search popup over the toolbar, and a
 * search started from its button or the Enter key calls FriendSearchModel and opens
 * SearchResultActivity with the users found. Showing and dismissing the popup both call
 * startAnimation, which dims or restores the host window, with the expanded flag deciding the
 * direction. openWechatList shares the launcher icon as PNG bytes along with the app name and a
 * share title, and destroy dismisses a popup that is still showing.
 */
package unnamed;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;
import com.evlalia.learn.ui.activity.personal.SearchResultActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class SearchUserPresenter extends BasePresenter2<AddFriendContract.AddFriendView,
        FriendSearchContract> implements View.OnClickListener, AddFriendContract.AddFriendPresenter {

    private PopupWindow popupWindow;
    private EditText searchInput;
    private View rootView;
    private Button searchButton;
    /**
     * Last alpha applied to the host window by startAnimation.
     */
    private float windowAlpha = 1.0f;
    /**
     * Flipped at the end of each animation, so it is true after the opening dim and false again
     * after the closing restore.
     */
    private boolean expanded = false;
    private AnimUtil animUtil;
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The search button is enabled only while the input holds at least one character.
            if (s.length() > 0) {
                searchButton.setEnabled(true);
            } else {
                searchButton.setEnabled(false);
            }
        }
    };

    public SearchUserPresenter(AddFriendContract.AddFriendView searchPopupWindowView) {
        super(searchPopupWindowView);
        setModel(new FriendSearchModel());
        animUtil = new AnimUtil();
    }

    @Override
    public void inviteFriend() {
        // The view is inflated and wired once; each inviteFriend call wraps the same root view in a new
        // PopupWindow.
        if (rootView == null) {
            rootView = getContext().getLayoutInflater().inflate(R.layout.search_user_view, null);
            searchInput = (EditText) rootView.findViewById(R.id.ev_invite_friend);
            searchInput.addTextChangedListener(textWatcher);
            searchInput.setOnKeyListener(new EnterKeyListener());
            searchButton = (Button) rootView.findViewById(R.id.btn_search);
            searchButton.setOnClickListener(this);
        }
        popupWindow = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditText take keyboard input inside the popup; outside-touchable
        // together with a background drawable lets a tap outside dismiss it, which triggers the
        // restoring animation.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startAnimation();
            }
        });
        // showAsDropDown places the popup below the toolbar; the negative offset of one toolbar
        // height moves it up so it covers the toolbar.
        popupWindow.showAsDropDown(getView().getToolbarView(), 0, -DimenUtil.getToolBarHeight(getContext()));
        startAnimation();
    }

    @Override
    public void openWechatList() {
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.ic_launcher);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality 100 has no effect for PNG, which is lossless; the stream's bytes are what the
        // share call receives.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        LearnWeChat.getInstance().shareUrl("http://www.learn-app.example/",
                getContext().getString(com.evlalia.R.string.app_name),
                os.toByteArray(), getContext().getString(R.string.str_share_title), 0);
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getContext().getWindow().getAttributes();
        lp.alpha = alpha;
        getContext().getWindow().setAttributes(lp);
    }

    /**
     * Animates from 0.5 to 1.0 over 240 ms. When opening (expanded false), alpha is 1.5 minus
     * progress, so it falls from 1.0 to 0.5 and dims the window; when closing (expanded true),
     * alpha follows progress from 0.5 back to 1.0.
     */
    private void startAnimation() {
        animUtil.setValueAnimator(0.5f, 1.0f, 240L);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                windowAlpha = expanded ? progress : 1.5f - progress;
                setWindowAlpha(windowAlpha);
            }
        });
        animUtil.addEndListener(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                expanded = !expanded;
            }
        });
        animUtil.startAnimator();
    }

    @Override
    public void onClick(View v) {
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_searching);
        // The trimmed input text is searched with 1 as the second argument; the loading dialog
        // shown above is stopped in both callbacks.
        getModel().findFriend(searchInput.getText().toString().trim(), 1, new SimpleCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> users) {
                showResult(users);
            }

            public void showResult(List<User> users) {
                LoadingDialogUtil.stopLoadingDialog();
                Intent intent = new Intent(getContext(), SearchResultActivity.class);
                // The cast requires the list the model returns to be Serializable at run time;
                // otherwise it throws ClassCastException.
                intent.putExtra("searchResult", (Serializable) users);
                intent.putExtra("searchKey", searchInput.getText().toString().trim());
                getContext().startActivity(intent);
            }

            @Override
            public void onError(String code, String msg) {
                LoadingDialogUtil.stopLoadingDialog();
                MyToast.getInstance().Short(R.string.toast_no_relevant_user_was_found).show();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    class EnterKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-up of Enter starts a search, so one press searches once; returning
            // false leaves the event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                onClick(searchButton);
            }
            return false;
        }
    }
}

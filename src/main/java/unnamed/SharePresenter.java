/*
 * Shares a classroom's detail page to WeChat from a bottom popup. start reads the classroom passed
 * in the intent. showPopup shows the popup and dims the window, and its dismissal brightens the
 * window again through the same animator, whose direction flips at the end of each run. A share
 * button dismisses the popup, loads the classroom image as a small JPEG thumbnail and hands the
 * URL, title, thumbnail and description to LearnWeChat.
 */
package unnamed;

import android.animation.Animator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telbetia.code.contract.MvpContract;
import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.R;
import com.evlalia.learn.model.class_room.po.BaseClassroom;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SharePresenter extends BasePresenter2<DataView, MvpContract.BaseModel> implements View.OnClickListener, ClassroomReachingContract.ClassroomReachingPresenter {
    private BaseClassroom classroom;
    private PopupWindow popupWindow;
    private View popupContent;
    private View friendButton;
    private View circleButton;
    private View nextButton;
    private AnimUtil animator;
    /**
     * Current window alpha; alphaReversed picks the direction of the next run and flips when a run
     * ends.
     */
    private float windowAlpha = 1f;
    private boolean alphaReversed = false;

    public SharePresenter(DataView view) {
        super(view);
    }

    @Override
    public void start() {
        super.start();
        // Reads the item ClassroomListPresenter puts under this key; getShareUrl and shareTo both
        // need it set.
        classroom = (BaseClassroom) getContext().getIntent().getSerializableExtra("classroomReaching");
        getView().notifyDataChanged();
    }

    @Override
    public void showPopup() {
        // The content view and its three click listeners are built once and reused, but each call
        // makes a new PopupWindow around it.
        if (popupContent == null) {
            popupContent = getContext().getLayoutInflater().inflate(R.layout.popup_share_view_by_class_room, null);
            friendButton = popupContent.findViewById(R.id.btn_wechat_friendq);
            friendButton.setOnClickListener(this);
            circleButton = popupContent.findViewById(R.id.btn_wechat_circle);
            circleButton.setOnClickListener(this);
            nextButton = popupContent.findViewById(R.id.tv_next_speak);
            nextButton.setOnClickListener(this);
        }
        popupWindow = new PopupWindow(popupContent, popupContent.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(com.evlalia.R.style.PwBottomAnimStyle);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal runs the animator in the other direction and drops the window, so
                // shareTo and onClick need a popup that is showing.
                startAlphaAnimation();
                popupWindow = null;
            }
        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 a PopupWindow needs a background drawable to close on outside touches
            // or Back, so a transparent one is set.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        popupWindow.showAtLocation((View) getContext().getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        startAlphaAnimation();
    }

    private void startAlphaAnimation() {
        if (animator == null) {
            animator = new AnimUtil();
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new AnimUtil.UpdateListener() {
                @Override
                public void progress(float progress) {
                    // With progress running 0.4 to 1 as set below, the first run gives alpha 1.0
                    // down to 0.4, dimming the window; after the flip it gives 0.4 up to 1.0.
                    windowAlpha = alphaReversed ? progress : 1.4f - progress;
                    setWindowAlpha(windowAlpha);
                }
            });
            animator.addEndListener(new AnimUtil.EndListener() {
                @Override
                public void endUpdate(Animator animator) {
                    alphaReversed = !alphaReversed;
                }
            });
        }
        Resources resources = getContext().getResources();
        animator.setValueAnimator(0.4f, 1f, resources.getInteger(com.evlalia.R.integer.activityDur));
        animator.startAnimator();
    }

    private void setWindowAlpha(float alpha) {
        Window window = getContext().getWindow();
        WindowManager.LayoutParams params = getContext().getWindow().getAttributes();
        params.alpha = alpha;
        // The dim flag is cleared only when alpha equals 1f exactly, at the bright end of a run.
        if (alpha == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    @Override
    public String getShareUrl() {
        // Adds the user id with '&', so the detail URL must already carry a query string; a
        // logged-in user is required.
        return classroom.getPageDetailUrl() + "&userId=" + UserManager.getUser().getUserId();
    }

    private void shareTo(int to) {
        // Closes the popup first, and its dismiss listener starts the brightening run while the
        // image loads.
        popupWindow.dismiss();
        LoadingDialogUtil.showLoadingDialog(getContext(), R.string.label_get_message);
        Glide.with(getContext())
                .asBitmap()
                .load(classroom.getImgUrl())
                .apply(new RequestOptions().centerCrop()
                        .override(200))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        LoadingDialogUtil.stopLoadingDialog();
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        // Compressed at JPEG quality 60 from the 200 by 200 centre crop that
                        // override(200) asks for above.
                        resource.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                        // An empty or null recommendation falls back to the default description
                        // string; `to` is 1 for the circle button and 0 for the friend button.
                        LearnWeChat.getInstance().shareUrl(getShareUrl(), classroom.getTitle(), outputStream.toByteArray(), TextUtils.isEmpty(classroom.getRecommand()) ? getContext().getString(R.string.label_parents_class) : classroom.getRecommand(), to);
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed image load closes the dialog and shares nothing.
                        LoadingDialogUtil.stopLoadingDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_wechat_circle:
                shareTo(1);
                break;
            case R.id.btn_wechat_friendq:
                shareTo(0);
                break;
            case R.id.tv_next_speak:
                popupWindow.dismiss();
                break;
        }
    }
}

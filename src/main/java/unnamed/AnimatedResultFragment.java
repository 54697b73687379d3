/*
 * Base for game screens that flash a right or wrong image after each answer and pass presenter
 * calls on to the toolbar, the time and progress texts and navigation. An answer goes through
 * showResult, which sets the image and runs animUtil. Each animator value reaches setProgress
 * through progressListener and becomes the image's alpha, and hideRunnable, posted showDelay
 * milliseconds later, animates the image back out. animUtil is created only in initViewLater, so
 * showResult and hideRunnable need that to have run first. The Back key is gated by canBack and
 * otherwise handed to the presenter's exit confirmation.
 */
package unnamed;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.code.exception.MvpUninitializedException;
import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

/**
 * 游戏显示动画 Fragment
 */
public abstract class AnimatedResultFragment<P extends AnimatedResultContract.Presenter>
        extends BaseAnimatedFragment<P>
        implements AnimUtil.EndListener, AnimatedResultContract.View<P> {

    /**
     * Found by id and may be null, so every use checks it first.
     */
    protected ImageView resultImage;
    protected AnimUtil animUtil;
    // 延时时间（预留 1800毫秒）
    private final int hideDelay = 1800;
    /**
     * Milliseconds the result image stays up before hideRunnable starts fading it out; subclasses
     * may change it.
     */
    protected int showDelay = 1800;
    /**
     * Last animator value, used as the start of the next fade so that a fade-in or fade-out
     * carries on from the current alpha instead of jumping.
     */
    protected float progress;
    /**
     * Created with the object, on the looper of the thread that builds the fragment; used only to
     * schedule hideRunnable.
     */
    protected Handler handler = new Handler();
    /**
     * When false, the Back key is not handled here at all; changed through setCanBack.
     */
    protected boolean canBack = true;
    /**
     * Clock and progress texts of the screen; absent from some layouts.
     */
    protected TextView timeText, scheduleText;
    /**
     * False when the game was left before its end.
     */
    protected boolean resultOk = true;
    /**
     * Feeds every animator value into setProgress, which is what actually changes the image's
     * alpha.
     */
    private AnimUtil.UpdateListener progressListener = new AnimUtil.UpdateListener() {
        @Override
        public void progress(float progress) {
            setProgress(progress);
        }
    };

    @Override
    public void setTitle(String title) {
        setToolBarTitle(title);
    }

    @Override
    public void startFragment(BaseFragment fragment) {
        startWithPop(fragment);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View finalView) {
        super.onBindView(savedInstanceState, finalView);
        resultImage = UiTool.findViewById(finalView, R.id.iv_is_it_right);
        if (resultImage != null) {
            // Hidden until the first answer, since showResult fades it in from progress, which
            // starts at 0.
            resultImage.setAlpha(0);
        }
        timeText = UiTool.findViewById(finalView, R.id.tv_game_time);
        scheduleText = UiTool.findViewById(finalView, R.id.tv_game_schedule);
    }

    @Override
    public void setTimeText(String time) {
        if (timeText != null) {
            timeText.setText(time);
        }
    }

    public void setScheduleText(String schedule) {
        if (scheduleText != null) {
            scheduleText.setText(schedule);
        }
    }

    /**
     * showTime and setText are two names for the same update of timeText, and showProgress and
     * showText both write scheduleText.
     */
    @Override
    public void showTime(String time) {
        setTimeText(time);
    }

    @Override
    public void showProgress(String progress) {
        setScheduleText(progress);
    }

    @Override
    public void setText(String text) {
        setTimeText(text);
    }

    @Override
    public void showText(String text) {
        setScheduleText(text);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.stopLoadingDialog();
    }

    @Override
    public void setResultOk(boolean ok) {
        resultOk = ok;
    }

    /**
     * Leaves the question screen: back to the screen below it, or out of the game when it is the
     * first one.
     */
    @Override
    public void exit() {
        // More than one entry means another screen lies under this one, so popping reveals it;
        // with one entry or none, the activity itself is closed.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void showCompleteFragment(BaseFragment fragment) {
        startFragment(fragment);
    }

    @Override
    public void showAnswerResult(boolean isTrue) {
        showResult(isTrue);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        // showResult and hideRunnable dereference animUtil, so neither may run before this method.
        animUtil = new AnimUtil();
        animUtil.setInterpolator(new AccelerateDecelerateInterpolator());
        animUtil.addUpdateListener(progressListener);
        // The end callback is endUpdate, which does nothing.
        animUtil.addEndListener(this);
    }

    protected void setProgress(float progress) {
        this.progress = progress;
        if (resultImage != null) {
            resultImage.setAlpha(progress);
        }
    }

    @Override
    public void endUpdate(Animator animator) {

    }

    /**
     * 显示正确和错误图片
     */
    protected void showResult(boolean isTrue) {
        // Without the image view nothing happens, not even the hide timer.
        if (resultImage != null) {
            resultImage.setImageResource(isTrue ? R.mipmap.ic_right : R.mipmap.ic_forse);
            resultImage.setVisibility(View.VISIBLE);
            animUtil.setValueAnimator(progress, 1, 280);
            animUtil.startAnimator();
            // Dropping a pending hide before posting a new one restarts the timer. With answers at
            // 0 ms and 1000 ms, the image stays until 2800 ms instead of hiding 800 ms after the
            // second answer.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, showDelay);
        }
    }

    protected Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades from wherever the alpha is now down to 0, through the same listener.
            animUtil.setValueAnimator(progress, 0, 280);
            animUtil.startAnimator();
        }
    };

    @Override
    public void onDestroyView() {
        // Keeps a pending fade from running on a view that is being torn down.
        handler.removeCallbacks(hideRunnable);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // 游戏中不能返回
        try {
            // Returns before the presenter is asked, so no exit dialog appears while Back is
            // blocked.
            if (!canBack) {
                return false;
            }
            return getPresenter().confirmExit(R.string.label_really_want_to_quit);
        } catch (MvpUninitializedException ignore) {
            goBack();
            return true;
        }

    }

    @Override
    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    @Override
    public void goBack() {
        navigationOnClick();
    }
}

/*
 * Shows a credit score screen with the current user's avatar and an arc progress view that
 * animates upward once, the first time the window gains focus.
 */
package com.evlalia.learn.ui.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.RecyclerImageView;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;
import com.evlalia.learn.ui.widget.ArcProgressView;

import unnamed.AvatarLoader;
import unnamed.UserManager;

/**
 * 信誉积分界面
 */
public class CreditIntegralActivity extends LearnBaseToolBarActivity {
    private TextView explainTextView;
    private ArcProgressView creditProgressView;
    private RecyclerImageView userIconView;
    private AnimUtil progressAnimator;
    /**
     * Makes sure the arc animation starts only on the first focus gain, not every time the window
     * regains focus.
     */
    private boolean firstFocus = true;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle("");
        setCodeRootViewRes(R.drawable.bg_credit_integral);

        explainTextView = UiTool.findViewById(this, R.id.tv_credit_explain);

        creditProgressView = UiTool.findViewById(this, R.id.pv_credit);

        userIconView = UiTool.findViewById(this, R.id.iv_user_icon);
        // Loads the avatar from UserManager's current user, passing both the head image and the
        // sex to AvatarLoader.
        AvatarLoader.load(this, UserManager.getUser().getHeadImage(), UserManager.getUser().getSex(), userIconView);
    }

    private void startProgressAnimation() {
        progressAnimator = new AnimUtil();
        // Animates a value from 0 to 1 with 1000 as the duration argument, slowing down toward the
        // end.
        progressAnimator.setValueAnimator(0, 1, 1000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // Scales the 0 to 1 value into 0 to 100; for example, 0.5 gives 50, and the arc
                // always ends at 100.
                int top = (int) (100 * progress);
                creditProgressView.setProgress(top);
            }
        });
        progressAnimator.startAnimator();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Starting on first focus gain rather than in onBindView means the window is already shown
        // when the arc begins to move.
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus) {
            firstFocus = false;
            startProgressAnimation();
        }
    }

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_credit_integral;
    }
}

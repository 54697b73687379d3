/*
 * Shared base for the game-result screens: once the view is ready it takes the GameData from the
 * hosting activity and, 680 ms later, shows a dialog listing any bonus experience stored in that
 * data's bundle. The delayed task is posted in initViewLater and cancelled in onDestroyView, so a
 * screen closed before the delay ends never shows the dialog. Subclasses must call
 * super.initViewLater before reading gameData, because that is where it is assigned.
 */
package com.evlalia.learn.ui.fragment.game.complete;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.fragment.BaseFragment;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.BonusExperience;
import com.evlalia.learn.ui.view.GameView;
import com.evlalia.learn.ui.view.GameData;

import java.util.List;

public abstract class GameCompleteFragment extends BaseFragment {
    protected GameData gameData;
    private Handler handler;

    /**
     * Reads the list under "bonusExperience" and then drops the key, so the same bonus is shown at
     * most once per bundle, even if a later result screen reads the same GameData.
     */
    private Runnable showBonusExperienceRunnable = new Runnable() {
        @Override
        public void run() {
            showBonusExperience((List<BonusExperience>) gameData.getBundle().getSerializable("bonusExperience"));
            gameData.getBundle().remove("bonusExperience");
        }
    };

    @Override
    public void initViewLater() {
        super.initViewLater();
        // The host must be a GameView, or this cast throws.
        this.gameData = ((GameView) getActivity()).getGameData();
        handler = new Handler();
        // The delay lets the result screen appear before the dialog covers it.
        handler.postDelayed(showBonusExperienceRunnable, 680);
    }

    /**
     * A null or empty list shows nothing. Each entry becomes one item in a row, and weight 1 with
     * zero width gives every item an equal share. Side padding is set only for two entries (14 dp
     * each side) or three (4 dp); any other count keeps the layout's own padding.
     */
    private void showBonusExperience(List<BonusExperience> bonusExperienceList) {
        if (bonusExperienceList != null && !bonusExperienceList.isEmpty()) {
            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getActivity());
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.bonus_experience_view, null);
            LinearLayout ll_bonus_experience = UiTool.findViewById(contentView, R.id.ll_bonus_experience);
            int size = bonusExperienceList.size();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            switch (size) {
                case 2:
                    ll_bonus_experience.setPadding(DimenUtil.dip2px(getContext(), 14), 0, DimenUtil.dip2px(getContext(), 14), 0);
                    break;
                case 3:
                    ll_bonus_experience.setPadding(DimenUtil.dip2px(getContext(), 4), 0, DimenUtil.dip2px(getContext(), 4), 0);
                    break;
            }
            for (int i = 0; i < size; i++) {
                ll_bonus_experience.addView(getBonusExperienceView(bonusExperienceList.get(i)), layoutParams);
            }

            builder.setContentView(contentView);
            final MyAlertDialog myAlertDialog = builder.onCreate();
            myAlertDialog.show();
            contentView.findViewById(R.id.btn_i_do).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                    myAlertDialog.cancel();
                }
            });
        }
    }

    /**
     * Inflates one item and fills its icon, reason text and experience value from the entry; the
     * view is not attached here, because the caller adds it with the shared layout params.
     */
    private View getBonusExperienceView(BonusExperience bonusExperience) {
        View bonusExperienceView = getActivity().getLayoutInflater().inflate(R.layout.bonus_experience_item, null);
        ImageView iv_bonus_experience_icon = UiTool.findViewById(bonusExperienceView, R.id.iv_bonus_experience_icon);
        iv_bonus_experience_icon.setImageResource(bonusExperience.getIconRes());
        TextView tv_bonus_experience_name = UiTool.findViewById(bonusExperienceView, R.id.tv_bonus_experience_name);
        tv_bonus_experience_name.setText(bonusExperience.getBonusToReason());
        TextView tv_experience = UiTool.findViewById(bonusExperienceView, R.id.tv_experience);
        tv_experience.setText(bonusExperience.getExperience());
        return bonusExperienceView;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(showBonusExperienceRunnable);
        super.onDestroyView();
    }

    /**
     * Closes the screen through the activity's back handling, the same as pressing the back key.
     */
    protected void closeActivity() {
        getActivity().onBackPressed();
    }
}

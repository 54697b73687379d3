/*
 * Shows a dialog listing the experience bonuses stored in the game session under
 * "bonusExperience", shortly after a game screen's views are ready. initViewLater takes the
 * session from the hosting activity and posts a delayed runnable on a Handler. The runnable builds
 * the dialog, with one equal-width column per bonus, and then removes the argument. onDestroyView
 * cancels the runnable if it has not run yet. Subclasses share the session through gameSession and
 * can leave the screen through goBack.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.BonusExperience;
import com.evlalia.learn.ui.activity.game.GameActivity;
import com.evlalia.learn.ui.activity.game.GameActivityWithSingleInstance;

import java.util.List;

/**
 * 业务：经验加成的UI展示
 */

public abstract class BonusExperienceFragment extends BaseGameFragment {

    /**
     * Set in initViewLater, so it is null until that call has run.
     */
    protected CustomsPassStyle gameSession;

    private Handler handler;
    /**
     * The list is read before its key is removed. A second run, or any later reader of the same
     * arguments, therefore gets null, and showBonusDialog returns at once.
     */
    private Runnable bonusRunnable = new Runnable() {
        @Override
        public void run() {
            showBonusDialog((List<BonusExperience>) gameSession.getArguments().getSerializable("bonusExperience"));
            gameSession.getArguments().remove("bonusExperience");
        }
    };

    @Override
    public void initViewLater() {
        super.initViewLater();
        // A host that is not a GameActivity must be a GameActivityWithSingleInstance, because the
        // cast covers no other case.
        if (getActivity() instanceof GameActivity) {
            gameSession = ((GameActivity) getActivity()).getCustomsPassStyle();
        } else {
            gameSession = ((GameActivityWithSingleInstance) getActivity()).getCustomsPassStyle();
        }

        // 延迟展示加成经验
        handler = new Handler();
        // The Handler binds to the looper of the thread running initViewLater, and the runnable
        // fires there after 680 ms.
        handler.postDelayed(bonusRunnable, 680);
    }

    /**
     * 展示加成经验的提示框
     *
     * @param bonusExperiences 进行展示的的加成经验
     */
    private void showBonusDialog(List<BonusExperience> bonusExperiences) {
        if (bonusExperiences == null || bonusExperiences.isEmpty()) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.bonus_experience_view, null);
        LinearLayout llBonusExperience = (LinearLayout) UiTool.findViewById(view, R.id.ll_bonus_experience);

        int bonusNumber = bonusExperiences.size();
        // Width 0 with weight 1 gives every bonus column an equal share of the row. The same
        // params object is passed for every child.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        // Three bonuses get 4 dp of side padding and two get 14 dp, so fewer columns sit nearer
        // the centre. Any other count keeps the layout's own padding.
        switch (bonusNumber) {
            case 3:
                llBonusExperience.setPadding(DimenUtil.dip2px(getContext(), 4), 0, DimenUtil.dip2px(getContext(), 4), 0);
                break;
            case 2:
                llBonusExperience.setPadding(DimenUtil.dip2px(getContext(), 14), 0, DimenUtil.dip2px(getContext(), 14), 0);
                break;
        }

        for (int i = 0; i < bonusNumber; i++) {
            View child = createBonusView(bonusExperiences.get(i));
            llBonusExperience.addView(child, layoutParams);
        }
        builder.setContentView(view);
        final MyAlertDialog dialog = builder.onCreate();
        dialog.show();
        view.findViewById(R.id.btn_i_do).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    // 创建奖励布局
    private View createBonusView(BonusExperience bonusExperience) {
        // Inflated without a parent, so showBonusDialog supplies the item's layout params when it
        // adds the view.
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.bonus_experience_item, null);
        ImageView ivBonusExperienceIcon = (ImageView) UiTool.findViewById(itemView, R.id.iv_bonus_experience_icon);
        TextView tvBonusExperienceName = (TextView) UiTool.findViewById(itemView, R.id.tv_bonus_experience_name);

        TextView tvBonusExperience = (TextView) UiTool.findViewById(itemView, R.id.tv_experience);
        ivBonusExperienceIcon.setImageResource(bonusExperience.getIconRes());
        tvBonusExperienceName.setText(bonusExperience.getBonusToReason());
        tvBonusExperience.setText(bonusExperience.getExperience());
        return itemView;
    }

    @Override
    public void onDestroyView() {
        // Removing the pending runnable keeps the dialog from being built after this fragment's
        // views are gone.
        handler.removeCallbacks(bonusRunnable);
        super.onDestroyView();
    }

    // 返回点击事件
    protected void goBack() {
        getActivity().onBackPressed();
    }
}

/*
 * Shows the record-broken screen, whose single button opens the single game result screen.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;

/**
 * 打破记录界面
 */
public class RecordBreakingFragment extends BonusExperienceFragment implements View.OnClickListener {

    @Override
    public Object setLayout() {
        return R.layout.fragment_record_breaking;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // 查看成绩
        Button btnExamineAchievement = UiTool.findViewById(rootView, R.id.btn_examine_achievement);
        btnExamineAchievement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // startWithPop opens the result screen in place of this one, rather than stacking it on
        // top.
        switch (view.getId()) {
            case R.id.btn_examine_achievement:
                // 查看成绩
                startWithPop(new SingleGameCompleteFragment());
                break;
            default:
                break;
        }
    }
}

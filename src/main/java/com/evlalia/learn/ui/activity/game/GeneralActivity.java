/*
 * Lets the player choose how to launch one mini-game, picked by the gameIndex extra, and then
 * starts it. onBindView wires up the top mode group and the start card. initViewLater then
 * inflates that game's single-player option panel and tints the start icon with the first mode
 * color. Changing the top mode swaps the panel in modeContainer, shows the matching device image
 * and animates the background and icon toward that mode's color through onAnimationUpdate. Tapping
 * start, or certain option buttons, reads the selected mode and level and opens GameActivity or
 * FaceToFaceActivity with gameIndex, gameMode and a level or roomIntent in the extras.
 */
package com.evlalia.learn.ui.activity.game;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.code.widget.ClearEditText;
import com.evlalia.code.widget.MyAlertDialog;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.activity.LearnBaseToolBarActivity;

import unnamed.UserManager;

public class GeneralActivity extends LearnBaseToolBarActivity implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 单机游戏
     */
    private RadioGroup standaloneGroup;

    /**
     * 派对模式（包含中级场、入门场）
     */
    private RadioGroup partyGroup;

    /**
     * 面授教室模式（包含角色选择想、老师、学生）
     */
    private RadioGroup classroomGroup;

    /**
     * 快算通关模式界面以及单选按钮容器
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * setupModeView inflates only the panel for the current gameIndex, so the panel and group
     * fields of the other games stay null.
     */
    private RadioGroup fastOperationGroup;
    private View fastOperationView;

    /**
     * 识字闯关模式界面以及单选按钮容器
     */
    private RadioGroup literacyGroup;
    private View literacyView;

    /**
     * 单词闯关
     */
    private View wordsView;
    private RadioGroup wordsGroup;

    /**
     * 颜色闯关（颜色匹配）
     */
    private RadioGroup colorGroup;
    private View colorView;

    /**
     * 数独闯关模式界面以及单选按钮容器
     */
    private RadioGroup sudokuGroup;
    private View sudokuView;

    /**
     * 三种单选按钮选择器组
     */
    private RadioGroup modeGroup;

    /**
     * 三种颜色值的渐变动画
     */
    private int[] colors;
    /**
     * Built lazily by animateStartColor and cancelled in onDestroy; it reports each frame back to
     * onAnimationUpdate.
     */
    private ValueAnimator animator;
    /**
     * Holds the last color shown and is updated on every animation frame, so a new animation
     * starts from whatever blend is currently on screen.
     */
    private int currentColor;
    /**
     * Set in onCheckedChanged to the entry of colors whose index matches the checked mode button.
     */
    private int targetColor;

    /**
     * 三种按钮组布局容器
     */
    private LinearLayout modeContainer;

    /**
     * 开始游戏按钮布局以及按钮
     */
    private CardView startCard;
    /**
     * Its vector drawable is created and tinted with currentColor once at setup and again on every
     * animation frame.
     */
    private AppCompatImageView startIcon;

    /**
     * 三种单选按钮选择器组下面的三个设备图片
     */
    private View[] deviceViews;

    /**
     * 三种单选按钮的按钮 ID
     */
    private int modeButtonIds[] = {R.id.rb_label_standalone, R.id.rb_party, R.id.rb_classroom};

    /**
     * 整个视图的内容布局
     */
    private LinearLayout contentView;

    /**
     * 小游戏索引值、快算、识字、颜色匹配、数独、单词
     */
    private int gameIndex;

    /**
     * 是否是首次获得焦点
     */
    private boolean firstFocus = true;

    @Override
    public Object setDeveloperView() {
        return R.layout.activity_game_general;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        setToolBarTitle("");
        setNavigationIcon(R.mipmap.ic_back_white);

        // Only looks up views and sets listeners here; the panels and colors are set up later in
        // initViewLater, which needs the modeContainer found below.
        startIcon = (AppCompatImageView) UiTool.findViewById(this, R.id.iv_start);
        contentView = (LinearLayout) UiTool.findViewById(this, R.id.ll_content_view);
        modeGroup = (RadioGroup) UiTool.findViewById(this, R.id.rg_game_model);
        modeGroup.setOnCheckedChangeListener(this);
        startCard = (CardView) UiTool.findViewById(this, R.id.rv_start);
        startCard.setOnClickListener(this);
        modeContainer = (LinearLayout) UiTool.findViewById(this, R.id.ll_model_view);
    }

    @Override
    public int getUiTopShowMode() {
        return 2;
    }

    @Override
    public void initViewLater() {
        // The device images are stored in the same order as modeButtonIds and colors, so index i
        // in onCheckedChanged refers to the same mode in all three arrays.
        deviceViews = new View[3];

        deviceViews[0] = UiTool.findViewById(this, R.id.view_device1);
        deviceViews[1] = UiTool.findViewById(this, R.id.view_device2);
        deviceViews[2] = UiTool.findViewById(this, R.id.view_device3);

        // A missing extra gives game 0; this must be read before setupModeView, which picks the
        // panel from it.
        gameIndex = getIntent().getIntExtra("gameIndex", 0);

        setupModeView();

        initStartColors();
    }

    /**
     * Resolves the three mode colors in modeButtonIds order and tints the start icon with the
     * single-player color, which becomes the starting point of the first color animation.
     */
    private void initStartColors() {
        colors = new int[3];
        colors[0] = getResources().getColor(R.color.general_standalone_start_color);
        colors[1] = getResources().getColor(R.color.general_party_start_color);
        colors[2] = getResources().getColor(R.color.general_classroom_start_color);

        currentColor = colors[0];
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_start_game, getTheme());
        DrawableCompat.setTint(drawable, currentColor);
        startIcon.setImageDrawable(drawable);
    }

    /**
     * Inflates the single-player panel matching gameIndex into modeContainer and keeps both its
     * root view and its RadioGroup, which getLevel later reads. Games 0, 1, 2, 3 and 5 also
     * relabel the single-player mode button; any other index, such as 4, falls through to the
     * generic standalone level group.
     */
    private void setupModeView() {

        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The single-player mode radio button is looked up as a TextView only to change its label.
        TextView standaloneTextView = (TextView) UiTool.findViewById(this, R.id.rb_label_standalone);
        switch (gameIndex) {
            case 0:
                fastOperationView = getLayoutInflater().inflate(R.layout.mode_with_fast_operation_customs_pass, null);
                fastOperationGroup = (RadioGroup) fastOperationView.findViewById(R.id.mode_fast_operation_customs_pass_group);
                modeContainer.addView(fastOperationView, layoutParams);
                standaloneTextView.setText(R.string.label_customs_pass);
                break;

            case 1:
                literacyView = getLayoutInflater().inflate(R.layout.mode_with_literacy_customs_pass, null);
                literacyGroup = (RadioGroup) literacyView.findViewById(R.id.mode_literacy_customs_pass_group);
                modeContainer.addView(literacyView, layoutParams);
                standaloneTextView.setText(R.string.label_customs_pass);
                break;

            case 2:
                colorView = getLayoutInflater().inflate(R.layout.mode_with_color_customs_pass, null);
                colorGroup = (RadioGroup) colorView.findViewById(R.id.mode_color_customs_pass_group);
                modeContainer.addView(colorView, layoutParams);
                standaloneTextView.setText(R.string.label_customs_pass);
                break;

            case 3:
                sudokuView = getLayoutInflater().inflate(R.layout.mode_with_sudoku_customs_pass, null);
                sudokuGroup = (RadioGroup) sudokuView.findViewById(R.id.mode_sudoku_customs_pass_group);
                modeContainer.addView(sudokuView, layoutParams);
                standaloneTextView.setText(R.string.label_customs_pass);
                break;

            case 5:
                wordsView = getLayoutInflater().inflate(R.layout.mode_with_words_customs_pass, null);
                wordsGroup = (RadioGroup) wordsView.findViewById(R.id.mode_words_customs_pass_group);
                modeContainer.addView(wordsView, layoutParams);
                standaloneTextView.setText(R.string.label_customs_pass);
                break;

            default:
                standaloneGroup = (RadioGroup) getLayoutInflater().inflate(R.layout.mode_standalone_view, null);
                modeContainer.addView(standaloneGroup, layoutParams);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // firstFocus limits this to the first time the window gains focus; without it, the status
        // bar height would be added to the margin again on every refocus.
        if (firstFocus && hasFocus) {
            firstFocus = false;
            // 将模式选择组下移状态栏的高度
            {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) modeGroup.getLayoutParams();
                params.topMargin += DimenUtil.getStatusBarHeight(getMvpContext());
                modeGroup.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the intermediate party option or the student classroom option starts the same
        // flow as the start card. For game 5, only single-player mode (0) starts; party, classroom
        // or no selection (-1) shows a not-opened toast instead.
        switch (v.getId()) {
            case R.id.rb_intermediate:
            case R.id.rb_student:
            case R.id.rv_start:
                if (gameIndex == 5 && getGameMode() != 0) {
                    MyToast.getInstance().Short(R.string.label_temporarily_with_mode_not_opened).show();
                } else {
                    startGame();
                }
                break;
        }
    }

    /**
     * Builds one Bundle with gameIndex and gameMode and routes by mode: 0 adds the level and opens
     * GameActivity, 1 goes through startRoomGame, and 2 opens FaceToFaceActivity.
     */
    private void startGame() {
        int gameMode = getGameMode();
        Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putInt("gameIndex", gameIndex);
        bundle.putInt("gameMode", gameMode);
        switch (gameMode) {
            case 0:
                bundle.putInt("level", getLevel());
                intent.putExtras(bundle);
                // For games 0, 1, 2, 3 and 5, the gameMode extra is overwritten with 3 and
                // putExtras is called again so the intent carries the new value; any other game
                // index is sent with gameMode 0. For example, gameIndex 3 with the nine-grid
                // button checked leaves the intent with gameMode 3 and level 2.
                switch (gameIndex) {
                    case 1:
                        bundle.putInt("gameMode", 3);
                        intent.putExtras(bundle);
                        intent.setClass(GeneralActivity.this, GameActivity.class);
                        GameActivity.startGame(this,intent);
                        break;
                    case 2:
                        bundle.putInt("gameMode", 3);
                        intent.putExtras(bundle);
                        intent.setClass(GeneralActivity.this, GameActivity.class);
                        GameActivity.startGame(this,intent);
                        break;
                    case 3:
                        bundle.putInt("gameMode", 3);
                        intent.putExtras(bundle);
                        intent.setClass(GeneralActivity.this, GameActivity.class);
                        GameActivity.startGame(this,intent);
                        break;
                    case 0:
                        bundle.putInt("gameMode", 3);
                        intent.putExtras(bundle);
                        intent.setClass(GeneralActivity.this, GameActivity.class);
                        GameActivity.startGame(this,intent);
                        break;
                    case 5:
                        bundle.putInt("gameMode", 3);
                        intent.putExtras(bundle);
                        intent.setClass(GeneralActivity.this, GameActivity.class);
                        GameActivity.startGame(this,intent);
                        break;
                    default:
                        intent.setClass(GeneralActivity.this, GameActivity.class);
                        GameActivity.startGame(this,intent);
                }
                break;
            case 1:
                startRoomGame(intent, bundle);
                break;
            case 2:
                // Choosing teacher requires the user's role to be 2; otherwise a toast is shown
                // and nothing starts. Teacher sends roomIntent "0" and any other choice sends
                // "-1".
                int classroomCheckedId = classroomGroup.getCheckedRadioButtonId();
                if (classroomCheckedId == R.id.rb_teacher && UserManager.getInstance().getRole() != 2) {
                    MyToast.getInstance().Short(R.string.toast_not_teacher).show();
                } else {
                    bundle.putString("roomIntent", classroomCheckedId == R.id.rb_teacher ? "0" : "-1");
                    intent.setClass(GeneralActivity.this, FaceToFaceActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Launches a party game based on the checked party button: intermediate asks for a room number
     * in a dialog, and primary starts directly with roomIntent "0". Any other checked id does
     * nothing.
     */
    private void startRoomGame(final Intent intent, final Bundle bundle) {
        int room = partyGroup.getCheckedRadioButtonId();
        switch (room) {
            case R.id.rb_intermediate:
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(GeneralActivity.this);
                View view = getLayoutInflater().inflate(R.layout.select_room_view, null);
                builder.setContentView(view);
                final ClearEditText roomInput = (ClearEditText) UiTool.findViewById(view, R.id.ev_invite_friend);
                final Button button = (Button) UiTool.findViewById(view, R.id.btn_ok);
                final MyAlertDialog dialog = builder.onCreate();
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed text is the room number. Blank input keeps the dialog open
                        // and shows a toast, so the game starts only with a non-empty value passed
                        // as roomIntent.
                        String room = roomInput.getText().toString().trim();
                        if (TextUtils.isEmpty(room)) {
                            MyToast.getInstance().Short(R.string.label_please_enter_room_number).show();
                        } else {
                            dialog.dismiss();
                            dialog.cancel();
                            bundle.putString("roomIntent", room);
                            intent.putExtras(bundle);
                            intent.setClass(GeneralActivity.this, GameActivity.class);
                            GameActivity.startGame(GeneralActivity.this,intent);
                        }
                    }
                });
                dialog.show();
                break;

            case R.id.rb_primary:
                bundle.putString("roomIntent", "0");
                intent.putExtras(bundle);
                intent.setClass(GeneralActivity.this, GameActivity.class);
                GameActivity.startGame(GeneralActivity.this,intent);
                break;
        }
    }

    /**
     * Creates the animator on first use, then cancels any running animation and restarts it from
     * currentColor to targetColor over 640 ms with ARGB interpolation. A quick second mode change
     * therefore blends on from the partly faded color instead of jumping.
     */
    private void animateStartColor() {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setEvaluator(new ArgbEvaluator());
            animator.setDuration(640);
            animator.addUpdateListener(this);
        }
        animator.cancel();
        animator.setObjectValues(currentColor, targetColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Only the device image whose index matches the checked mode stays visible; if the id is
        // none of the three, all are hidden and targetColor keeps its previous value.
        for (int i = 0; i < modeButtonIds.length; i++) {
            if (modeButtonIds[i] == checkedId) {
                deviceViews[i].setVisibility(View.VISIBLE);
                targetColor = colors[i];
            } else {
                deviceViews[i].setVisibility(View.GONE);
            }
        }
        // The container is cleared and the cached panel for the new mode is re-added, so a panel's
        // selection survives switching away and back.
        modeContainer.removeAllViews();
        switch (checkedId) {
            case R.id.rb_label_standalone:
                switch (gameIndex) {
                    case 0:
                        modeContainer.addView(fastOperationView, layoutParams);
                        break;

                    case 1:
                        modeContainer.addView(literacyView, layoutParams);
                        break;

                    case 2:
                        modeContainer.addView(colorView, layoutParams);
                        break;

                    case 3:
                        modeContainer.addView(sudokuView, layoutParams);
                        break;

                    case 5:
                        modeContainer.addView(wordsView, layoutParams);
                        break;

                    default:
                        modeContainer.addView(standaloneGroup, layoutParams);
                }
                break;
            case R.id.rb_party:
                // Party and classroom panels are inflated only on their first selection. Their
                // intermediate and student buttons also get this activity as click listener, so
                // tapping them goes straight into onClick and starts the game.
                if (partyGroup == null) {
                    partyGroup = (RadioGroup) getLayoutInflater().inflate(R.layout.mode_party_view, null);
                    partyGroup.findViewById(R.id.rb_intermediate).setOnClickListener(this);
                }
                modeContainer.addView(partyGroup, layoutParams);
                break;
            case R.id.rb_classroom:
                if (classroomGroup == null) {
                    classroomGroup = (RadioGroup) getLayoutInflater().inflate(R.layout.mode_classroom_view, null);
                    classroomGroup.findViewById(R.id.rb_student).setOnClickListener(this);

                }
                modeContainer.addView(classroomGroup, layoutParams);
                break;
        }

        animateStartColor();
    }

    /**
     * Returns the index of the checked button in the current game's level list, or -1 if none of
     * them is checked, reading the group that setupModeView inflated for that gameIndex. The
     * generic default group is 1-based instead: for example, rb_advanced sits at index 2 and gives
     * level 3.
     */
    private int getLevel() {
        int level = -1;
        switch (gameIndex) {
            case 1:
                int checkedIdL = literacyGroup.getCheckedRadioButtonId();
                int[] levelsL = new int[]{R.id.rb_to_pic, R.id.rb_ordinary};
                for (int i = 0; i < levelsL.length; i++) {
                    if (checkedIdL == levelsL[i]) {
                        level = i;
                        break;
                    }
                }
                break;
            case 2:
                int checkedIdR = colorGroup.getCheckedRadioButtonId();
                int[] levelsR = new int[]{R.id.rb_color_customs_pass_scrawl, R.id.rb_color_customs_pass_listen_to_the_sound_selection, R.id.rb_color_customs_pass_colour_filling, R.id.rb_color_customs_pass_colour_mixing, R.id.rb_color_customs_pass_memory};
                for (int i = 0; i < levelsR.length; i++) {
                    if (checkedIdR == levelsR[i]) {
                        level = i;
                        break;
                    }
                }
                break;

            case 3:
                int checkedIdS = sudokuGroup.getCheckedRadioButtonId();
                int[] levelsS = new int[]{R.id.rb_sudoku_customs_pass_four, R.id.rb_sudoku_customs_pass_six, R.id.rb_sudoku_customs_pass_nine};
                for (int i = 0; i < levelsS.length; i++) {
                    if (checkedIdS == levelsS[i]) {
                        level = i;
                        break;
                    }
                }
                break;

            case 5:
                int checkedIdW = wordsGroup.getCheckedRadioButtonId();
                int[] levelsW = new int[]{R.id.rb_words_customs_pass_learn_letter, R.id.rb_words_customs_pass_learn_words, R.id.rb_words_customs_pass_learn_customs_pass};
                for (int i = 0; i < levelsW.length; i++) {
                    if (checkedIdW == levelsW[i]) {
                        level = i;
                        break;
                    }
                }
                break;
            case 0:
                int checkedIdQ = fastOperationGroup.getCheckedRadioButtonId();
                // Seven grade buttons map to levels 0 to 6; for example, second grade gives 2.
                int[] levelsQ = new int[]{R.id.rb_pre_school, R.id.rb_first_grade, R.id.rb_second_grade,
                        R.id.rb_three_grade, R.id.rb_four_grade, R.id.rb_five_grade, R.id.rb_six_grade};
                for (int i = 0; i < levelsQ.length; i++) {
                    if (checkedIdQ == levelsQ[i]) {
                        level = i;
                        break;
                    }
                }
                break;
            default:
                // 未选中时默认为第 1 级
                level = 1;
                int checkedIdT = standaloneGroup.getCheckedRadioButtonId();
                int[] levelsT = new int[]{R.id.rb_primary, R.id.rb_intermediate, R.id.rb_advanced, R.id.rb_cinder};
                for (int i = 0; i < levelsT.length; i++) {
                    if (checkedIdT == levelsT[i]) {
                        level = i + 1;
                        break;
                    }
                }
                break;
        }
        return level;
    }

    /**
     * Maps the checked top mode button to 0 single-player, 1 party or 2 classroom, and returns -1
     * when none is checked.
     */
    private int getGameMode() {
        int checkedId = this.modeGroup.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_label_standalone:
                return 0;
            case R.id.rb_party:
                return 1;
            case R.id.rb_classroom:
                return 2;
        }
        return -1;
    }

    /**
     * Each frame stores the blended color in currentColor, paints the content background with it
     * and replaces the start icon with a freshly created vector drawable tinted the same color.
     */
    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        currentColor = (Integer) animation.getAnimatedValue();
        contentView.setBackgroundColor(currentColor);
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_start_game, getTheme());
        DrawableCompat.setTint(drawable, currentColor);
        startIcon.setImageDrawable(drawable);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the animation stops further frames from updating this activity's views after
        // it is destroyed.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }
}

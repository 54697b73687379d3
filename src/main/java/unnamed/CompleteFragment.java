/*
 * Shows the end-of-level result from values a game left in the session arguments: the right count,
 * the star count and three star thresholds. The star count picks the title, background, icon and
 * continue style, and fills the earned stars. The game's maximum level and the level id decide
 * whether the thresholds read as times, question counts or percentages. The buttons then leave the
 * screen. Continue ends the level through GameActivity. Again, or continue with no stars, restarts
 * the same level from a factory picked by gameIndex. Back ends the level, and share opens
 * ShareFragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.color.po.ColorFlag;
import com.evlalia.learn.model.game.literacy.po.LiteracyFlag;
import com.evlalia.learn.model.game.shudu.po.SudokuFlags;
import com.evlalia.learn.model.game.words.po.WordsFlags;
import com.evlalia.learn.ui.activity.game.GameActivity;

public class CompleteFragment extends BaseGameFragment implements View.OnClickListener {

    // 界面控件
    private ImageView bgImage, icon, star1, star2, star3;
    private TextView answerNumberText;
    private TextView answerStandard1, answerStandard2, answerStandard3;
    private Button againButton, continueButton;
    private AppCompatImageButton leftButton, shareButton;
    private View rootView, deviceButtonView;

    private TextView titleTextView;

    /**
     * All six small stars receive the same icon, chosen by star count in initViewLater.
     */
    private ImageView[] stars;
    protected CustomsPassStyle gameSession;
    /**
     * Both values are read from the arguments in initViewLater. starCount also decides whether
     * continue ends the level or restarts it.
     */
    private int rightCount;
    private int starCount;

    @Override
    public Object setLayout() {
        return R.layout.fragment_customs_pass_complete;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        rootView = view;

        leftButton = (AppCompatImageButton) UiTool.findViewById(view, R.id.iv_btn_left);
        leftButton.setOnClickListener(this);
        shareButton = (AppCompatImageButton) UiTool.findViewById(view, R.id.iv_btn_share);
        shareButton.setOnClickListener(this);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) leftButton.getLayoutParams();
        // Moves the back button down by the status bar height so it sits below the status bar.
        layoutParams.setMargins(0, DimenUtil.getStatusBarHeight(getContext()), 0, 0);

        titleTextView = (TextView) UiTool.findViewById(view, com.telbetia.slc_svg.R.id.tv_title);
        bgImage = (ImageView) UiTool.findViewById(view, R.id.iv_bg_again_customs_pass);
        icon = (ImageView) UiTool.findViewById(view, R.id.iv_ic_again_customs_pass);
        answerNumberText = (TextView) UiTool.findViewById(view, R.id.tv_answer_number);
        star1 = (ImageView) UiTool.findViewById(view, R.id.ic_start_1);
        star2 = (ImageView) UiTool.findViewById(view, R.id.ic_start_2);
        star3 = (ImageView) UiTool.findViewById(view, R.id.ic_start_3);
        stars = new ImageView[6];
        stars[0] = (ImageView) UiTool.findViewById(view, R.id.iv_star_index_1_1);
        stars[1] = (ImageView) UiTool.findViewById(view, R.id.iv_star_index_2_1);
        stars[2] = (ImageView) UiTool.findViewById(view, R.id.iv_star_index_2_2);
        stars[3] = (ImageView) UiTool.findViewById(view, R.id.iv_star_index_3_1);
        stars[4] = (ImageView) UiTool.findViewById(view, R.id.iv_star_index_3_2);
        stars[5] = (ImageView) UiTool.findViewById(view, R.id.iv_star_index_3_3);
        againButton = (Button) UiTool.findViewById(view, R.id.btn_again);
        againButton.setOnClickListener(this);
        continueButton = (Button) UiTool.findViewById(view, R.id.btn_continue);
        continueButton.setOnClickListener(this);
        deviceButtonView = UiTool.findViewById(view, R.id.v_btn_device);
        answerStandard1 = (TextView) UiTool.findViewById(view, R.id.tv_answer_standard1);
        answerStandard2 = (TextView) UiTool.findViewById(view, R.id.tv_answer_standard2);
        answerStandard3 = (TextView) UiTool.findViewById(view, R.id.tv_answer_standard3);
    }

    @Override
    public void initViewLater() {
        super.initViewLater();
        Log.i("rightNumber", "完成界面加载**");
        // Only a GameActivity host supplies the session here, and every step below reads
        // gameSession.
        if (getActivity() instanceof GameActivity) {
            gameSession = ((GameActivity) getActivity()).getCustomsPassStyle();
        }
        // The level is marked as passed as soon as this screen loads, whatever the star count.
        gameSession.getArguments().putBoolean("WHETHER_TO_PASS", true);

        // getInt gives 0 for an absent key, so a missing starNumber lands in the default branch
        // below and shows the try-again layout.
        rightCount = gameSession.getArguments().getInt("rightNumber");
        starCount = gameSession.getArguments().getInt("starNumber");
        Log.i("rightNumber", rightCount + "**");
        String[] titles = getContext().getResources().getStringArray(R.array.customs_pass_complete_title);
        // Must hold at least three entries, because indexes 0 to 2 feed the three threshold
        // labels.
        double[] starStandard = gameSession.getArguments().getDoubleArray("starStandard");
        int starIcon;
        // titles is indexed by star count: 1 to 3 stars use titles[1] to titles[3], and any other
        // count uses titles[0]. One and two stars share the first image set, and three stars use
        // the second. The default hides the again button and its divider view, and relabels
        // continue as try again.
        switch (starCount) {
            case 1:
                titleTextView.setText(titles[1]);
                starIcon = R.mipmap.ic_complete_costoms_pass_continue_start_1;
                bgImage.setImageResource(R.mipmap.bg_complete_customs_pass_1);
                icon.setImageResource(R.mipmap.ic_complete_customs_pass_1);
                continueButton.setBackgroundResource(R.drawable.bg_complete_continue_1_btn);
                break;
            case 2:
                titleTextView.setText(titles[2]);
                starIcon = R.mipmap.ic_complete_costoms_pass_continue_start_1;
                bgImage.setImageResource(R.mipmap.bg_complete_customs_pass_1);
                icon.setImageResource(R.mipmap.ic_complete_customs_pass_1);
                continueButton.setBackgroundResource(R.drawable.bg_complete_continue_1_btn);
                break;
            case 3:
                titleTextView.setText(titles[3]);
                starIcon = R.mipmap.ic_complete_costoms_pass_continue_start_2;
                bgImage.setImageResource(R.mipmap.bg_complete_customs_pass_2);
                icon.setImageResource(R.mipmap.ic_complete_customs_pass_2);
                continueButton.setBackgroundResource(R.drawable.bg_complete_continue_2_btn);
                break;
            default:
                titleTextView.setText(titles[0]);
                starIcon = R.mipmap.ic_complete_again_start;
                bgImage.setImageResource(R.mipmap.bg_again_customs_pass);
                icon.setImageResource(R.mipmap.ic_again_customs_pass);
                againButton.setVisibility(View.GONE);
                deviceButtonView.setVisibility(View.GONE);
                continueButton.setBackgroundResource(R.drawable.bg_complete_again_btn);
                continueButton.setText(R.string.label_try_again);
                break;
        }

        // The cases fall through, so 3 fills star3, star2 and star1, 2 fills star2 and star1, and
        // 1 fills only star1. Any other value leaves all three as laid out.
        switch (gameSession.getArguments().getInt("starNumber")) {
            case 3:
                star3.setImageResource(R.drawable.ic_complete_star_1);
            case 2:
                star2.setImageResource(R.drawable.ic_complete_star_1);
            case 1:
                star1.setImageResource(R.drawable.ic_complete_star_1);
        }

        for (ImageView star : stars) {
            star.setImageResource(starIcon);
        }
        // Max level 3 shows the militaryExploits string with fixed 20, 15 and 10 minute labels.
        // Max level 5 picks a format by customsPassId. Any other max level shows the right count
        // and the thresholds as plain question counts.
        switch (gameSession.getMaxLevel()) {
            case 3:
                answerNumberText.setText(gameSession.getArguments().getString("militaryExploits"));
                answerStandard1.setText(R.string.label_answer_20_minute);
                answerStandard2.setText(R.string.label_answer_15_minute);
                answerStandard3.setText(R.string.label_answer_10_minute);
                break;
            case 5:
                int customsPassId = gameSession.getArguments().getInt("customsPassId");
                // Ids 7, 19, 11, 15, 0, 1 and 2, and any id not listed below, use the time format.
                // Id 3 uses question counts, and the long list uses percentages.
                switch (customsPassId) {
                    case 7:
                    case 19:
                    case 11:
                    case 15:
                    case 0:
                    case 1:
                    case 2:
                        answerNumberText.setText(gameSession.getArguments().getString("militaryExploits"));
                        // Time thresholds are shown in reverse order. For starStandard of 300, 240
                        // and 180 seconds, standard1 reads 180 as 3 minutes and standard3 reads
                        // 300 as 5 minutes.
                        answerStandard1.setText(getString(R.string.label_answer_x_minute_1, formatDuration((int) starStandard[2])));
                        answerStandard2.setText(getString(R.string.label_answer_x_minute_1, formatDuration((int) starStandard[1])));
                        answerStandard3.setText(getString(R.string.label_answer_x_minute_1, formatDuration((int) starStandard[0])));
                        break;

                    case 3:
                        answerNumberText.setText(String.valueOf(rightCount));
                        answerStandard1.setText(getString(R.string.label_answer_x_questions, String.valueOf((int) starStandard[0])));
                        answerStandard2.setText(getString(R.string.label_answer_x_questions, String.valueOf((int) starStandard[1])));
                        answerStandard3.setText(getString(R.string.label_answer_x_questions, String.valueOf((int) starStandard[2])));
                        break;
                    case 5:
                    case 6:
                    case 9:
                    case 10:
                    case 13:
                    case 14:
                    case 17:
                    case 18:
                    case 20:
                    case 22:
                    case 24:
                    case 26:
                    case 28:
                    case 30:
                    case 32:
                    case 34:
                    case 36:
                    case 38:
                    case 40:
                    case 42:
                    case 43:
                    case 45:
                    case 47:
                    case 49:
                    case 51:
                    case 53:
                    case 55:
                    case 57:
                    case 59:
                    case 60:
                    case 61:
                    case 63:
                    case 65:
                    case 67:
                    case 69:
                    case 71:
                    case 73:
                    case 75:
                        answerNumberText.setText(String.valueOf(rightCount));
                        // These thresholds are fractions. The cast truncates after scaling, so
                        // 0.75 becomes 75, rounds to 80 and shows as 80%.
                        answerStandard1.setText(getString(R.string.label_answer_x_questions, roundToTen((int) (starStandard[0] * 100)) + "%"));
                        answerStandard2.setText(getString(R.string.label_answer_x_questions, roundToTen((int) (starStandard[1] * 100)) + "%"));
                        answerStandard3.setText(getString(R.string.label_answer_x_questions, roundToTen((int) (starStandard[2] * 100)) + "%"));
                        break;
                    default:
                        answerNumberText.setText(gameSession.getArguments().getString("militaryExploits"));
                        answerStandard1.setText(getString(R.string.label_answer_x_minute_1, formatDuration((int) starStandard[2])));
                        answerStandard2.setText(getString(R.string.label_answer_x_minute_1, formatDuration((int) starStandard[1])));
                        answerStandard3.setText(getString(R.string.label_answer_x_minute_1, formatDuration((int) starStandard[0])));
                        break;
                }
                break;
            default:
                answerNumberText.setText(String.valueOf(rightCount));
                answerStandard1.setText(getString(R.string.label_answer_x_questions, String.valueOf((int) starStandard[0])));
                answerStandard2.setText(getString(R.string.label_answer_x_questions, String.valueOf((int) starStandard[1])));
                answerStandard3.setText(getString(R.string.label_answer_x_questions, String.valueOf((int) starStandard[2])));
        }
    }

    /**
     * Rounds to the nearest multiple of ten with fives going up: 74 gives 70 and 75 gives 80.
     * Java's remainder keeps the sign, so a negative input always moves toward zero, for example
     * -76 gives -70.
     */
    private int roundToTen(int source) {
        int mod = source % 10;
        if (mod < 5) {
            source = source - mod;
        } else {
            source = source + 10 - mod;
        }
        return source;
    }

    /**
     * Splits seconds into whole minutes and leftover seconds. 90 gives 1 and 30 and uses the
     * minute-and-second string, while 120 gives 2 and 0 and uses the minute-only string.
     */
    private String formatDuration(int duration) {
        int minute = duration / 60;
        int second = duration % 60;
        if (second == 0) {
            return getContext().getString(R.string.title_x_minute, String.valueOf(minute));
        } else {
            return getContext().getString(R.string.title_x_minute_and_second, String.valueOf(minute), String.valueOf(second));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // Every way out of this screen except share removes rightNumber from the shared
                // arguments first.
                gameSession.getArguments().remove("rightNumber");
                if (starCount > 0) {
                    // The break sits inside the if, so with zero stars control runs on into the
                    // btn_again case.
                    gameSession.getArguments().putBoolean("continueCustomsPass", true);
                    ((GameActivity) getActivity()).finishCustomsPass();
                    break;
                }
                // 没有星星时继续按钮即"再试一次"，重新开始本关
            case R.id.btn_again:
                gameSession.getArguments().remove("rightNumber");
                // gameIndex picks which game's factory builds a fresh fragment for the same
                // customsPassId, and startWithPop replaces this screen with it. An index not
                // listed, such as 4, does nothing beyond removing rightNumber.
                int gameIndex = gameSession.getArguments().getInt("gameIndex");

                switch (gameIndex) {
                    case 0:
                        int customsPassId = gameSession.getArguments().getInt("customsPassId");
                        startWithPop(QuickCalculateResources.createPassQuestion(customsPassId));
                        break;
                    case 3:
                        startWithPop(SudokuFlags.getSudokuCustomsPassFragment(gameSession.getArguments().getInt("customsPassId")));
                        break;
                    case 2:
                        startWithPop(ColorFlag.getColorCustomsPassFragment(gameSession.getArguments().getInt("customsPassId")));
                        break;
                    case 1:
                        startWithPop(LiteracyFlag.getLiteracyCustomsPassFragment(gameSession.getArguments().getInt("customsPassId")));
                        break;
                    case 5:
                        startWithPop(WordsFlags.getWordsCustomsPassFragment(gameSession.getArguments().getInt("customsPassId")));
                        break;
                }
                break;
            case R.id.iv_btn_left:
                gameSession.getArguments().remove("rightNumber");
                ((GameActivity) getActivity()).finishCustomsPass();
                break;
            case R.id.iv_btn_share:
                // start, unlike startWithPop above, keeps this result screen beneath the share
                // screen.
                start(new ShareFragment());
                break;
        }
    }

}

/*
 * Builds a shareable result card and sends it as an image. onBindView finds the card, the two
 * share buttons, the next button and a horizontal achievement list. initViewLater fills the card
 * from the current user and the GameActivity's game info, choosing a result layout by game mode
 * and adding it to contentLayout. After the enter animation an AchievementPresenter is given the
 * game, and refreshList shows its achievement details. A share button turns the card into a Bitmap
 * for LearnWeChat, and the next button returns home.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.learn.R;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.game.color.po.ColorFlag;
import com.evlalia.learn.model.game.literacy.po.LiteracyFlag;
import com.evlalia.learn.model.game.shudu.po.SudokuFlags;
import com.evlalia.learn.model.game.words.po.WordsFlags;
import com.evlalia.learn.model.pay.wechat.LearnWeChat;
import com.evlalia.learn.ui.activity.game.GameActivity;

/**
 * 要分享的内容
 */
public class ShareFragment extends BasePresenterFragment<AchievementDetailContract.View2>
        implements View.OnClickListener, DataView<AchievementDetailContract.View2> {
    /**
     * 游戏信息
     */
    protected CustomsPassStyle gameInfo;

    /***
     * 要被分享的布局
     */
    private LinearLayout shareLayout;

    /**
     * 分享到微信--好友
     */
    private LinearLayout wechatFriendButton;

    /**
     * 分享到微信--朋友圈
     */
    private LinearLayout wechatCircleButton;

    /**
     * 下一步
     */
    private TextView nextButton;

    /**
     * 成就列表
     */
    private RecyclerView achievementList;

    /**
     * 成就列表适配器
     */
    private AchievementAdapter adapter;

    /**
     * 显示用户信息
     */
    private ImageView userIconView;
    /**
     * Header views, filled once in initViewLater from the current user and gameInfo.
     */
    private ImageView gameIconView;
    private TextView userNameView;
    private TextView userAccountView;
    private TextView gameNameView;
    private TextView gameModeView;

    /**
     * 游戏 具体成绩 布局
     */
    private LinearLayout contentLayout;

    @Override
    public Object setLayout() {
        return R.layout.fragment_share;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // 要被分享的布局
        shareLayout = UiTool.findViewById(rootView, R.id.ll_share_view);
        // 分享到微信--好友
        wechatFriendButton = UiTool.findViewById(rootView, R.id.btn_wechat_friend);
        // 分享到微信--朋友圈
        wechatCircleButton = UiTool.findViewById(rootView, R.id.btn_wechat_circle);
        // 闯下一关
        nextButton = UiTool.findViewById(rootView, R.id.tv_next_handel);
        // All three buttons share onClick, which tells them apart by view id.
        wechatFriendButton.setOnClickListener(this);
        wechatCircleButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // 显示游戏成就
        achievementList = UiTool.findViewById(rootView, R.id.rv_game_achievement);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // 设置为水平滚动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        achievementList.setLayoutManager(linearLayoutManager);

        // 用户信息
        userIconView = UiTool.findViewById(rootView, R.id.iv_user_icon);
        gameIconView = UiTool.findViewById(rootView, R.id.iv_game_icon);
        userNameView = UiTool.findViewById(rootView, R.id.tv_user_name);
        userAccountView = UiTool.findViewById(rootView, R.id.tv_user_account);
        gameNameView = UiTool.findViewById(rootView, R.id.tv_game_name);
        gameModeView = UiTool.findViewById(rootView, R.id.tv_game_mode);
        // Receives the result layout that initViewLater inflates for the game mode.
        contentLayout = UiTool.findViewById(rootView, R.id.iv_game_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wechat_friend:
            case R.id.btn_wechat_circle:
                // The card is rendered through its drawing cache: enable, build, copy with
                // Bitmap.createBitmap, then destroy and disable. The copy is taken before
                // destroyDrawingCache so the image handed to the share call does not depend on the
                // cache that is then destroyed.
                shareLayout.setDrawingCacheEnabled(true);
                shareLayout.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(shareLayout.getDrawingCache(true));
                shareLayout.destroyDrawingCache();
                shareLayout.setDrawingCacheEnabled(false);
                // The friend button passes 0 and the circle button passes 1 as shareBitmap's
                // second argument; the bitmap is the same either way.
                switch (v.getId()) {
                    case R.id.btn_wechat_friend:
                        LearnWeChat.getInstance().shareBitmap(bitmap, 0);
                        break;
                    case R.id.btn_wechat_circle:
                        LearnWeChat.getInstance().shareBitmap(bitmap, 1);
                        break;
                }
                break;
            // Leaves through the host GameActivity's goHome, which requires the host to be a
            // GameActivity.
            case R.id.tv_next_handel:
                ((GameActivity) getActivity()).goHome();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViewLater() {
        // gameInfo is taken from the host GameActivity before any of the game-dependent views
        // below are filled.
        super.initViewLater();
        // 获取数据信息
        if (getActivity() instanceof GameActivity) {
            gameInfo = ((GameActivity) getActivity()).getGameInfo();
        }
        // 用户信息
        User user = UserManager.getCurrentUser();
        // The account object is shown through its toString inside the id format string.
        userNameView.setText(user.getNickName()); // 用户昵称
        AvatarLoader.load(getContext(), user.getHeadImage(), user.getSex(), userIconView);
        userAccountView.setText(getString(R.string.label_learn_id_format, user.getAccount().toString())); // 用户ID
        // 游戏图标、名称
        gameIconView.setImageResource(new int[]{R.mipmap.ic_share_quick, R.mipmap.ic_share_distinguish_words,
                R.mipmap.ic_share_color, R.mipmap.ic_share_sudoku, R.mipmap.ic_share_acousmatagnosis,
                R.mipmap.ic_share_words}[gameInfo.getMaxLevel()]);
        // The game icon just above comes from a six-entry array indexed by getMaxLevel, so indexes
        // 0 to 5 are valid; for example, 3 picks the fourth icon. The same index names the game
        // here, while getBaseLevel names the mode.
        gameNameView.setText(GameResources.getGameName(gameInfo.getMaxLevel()));
        // 游戏模式
        gameModeView.setText(getString(R.string.label_share_game_mode, GameResources.getModeName(gameInfo.getBaseLevel())));

        // 游戏成绩相关 布局
        View gameContentLayout = null;
        // b carries the per-result values that the mode branches read; Bundle.getInt gives 0 for
        // any key that is missing.
        Bundle b = gameInfo.getArguments();

        // 按游戏模式选择成绩布局
        switch (gameInfo.getBaseLevel()) {
            // Mode 0 shows the rank title and a unit label: game 3 shows no unit, and every other
            // game shows the topic label. Each layout is inflated with no parent and is attached
            // only by addView.
            case 0:
                gameContentLayout = getActivity().getLayoutInflater().inflate(R.layout.share_game_grade_stand, null);
                // 军衔
                ((TextView) gameContentLayout.findViewById(R.id.tv_grade)).setText(b.getString("militaryExploits"));
                if (gameInfo.getMaxLevel() == 3) {
                    ((TextView) gameContentLayout.findViewById(R.id.tv_unit)).setText("");
                } else {
                    // 题
                    ((TextView) gameContentLayout.findViewById(R.id.tv_unit)).setText(R.string.label_topic);
                }
                break;
            // Mode 1 shows an icon and ranking text. Each ranking branch adds the layout itself
            // and returns, so the shared addView at the end of the method is not reached for this
            // mode.
            case 1:
                int rankingRoom = gameInfo.getArguments().getInt("ranking");
                gameContentLayout = getActivity().getLayoutInflater().inflate(R.layout.share_game_grade_party, null);
                ImageView ivGradeIconRoom = (ImageView) gameContentLayout.findViewById(R.id.iv_grade_icon);
                TextView tvRankingRoom = (TextView) gameContentLayout.findViewById(R.id.tv_ranking);
                String[] stringArrayRoom = getResources().getStringArray(R.array.ranking);

                // R.array.ranking is read at indexes 0 to 3 only. Rankings 0, 1 and 2 use their
                // own entry, and anything else, for example 4, uses entry 3.
                switch (rankingRoom) {
                    case 0:    // 冠军
                        ivGradeIconRoom.setImageResource(R.mipmap.ic_congratulation);
                        tvRankingRoom.setText(stringArrayRoom[0]);
                        contentLayout.addView(gameContentLayout);
                        return;
                    case 1: // 亚军
                    case 2: // 季军
                        ivGradeIconRoom.setImageResource(R.mipmap.ic_wonderful);
                        tvRankingRoom.setText(stringArrayRoom[rankingRoom]);
                        contentLayout.addView(gameContentLayout);
                        return;
                    default: // 加油
                        ivGradeIconRoom.setImageResource(R.mipmap.ic_chin_up);
                        tvRankingRoom.setText(stringArrayRoom[3]);
                        contentLayout.addView(gameContentLayout);
                        return;
                }
            // Mode 2 uses the same 0, 1, 2, otherwise-3 ranking mapping but sets no icon. It adds
            // the rank title and the mode-0 unit rule and ends at the shared addView.
            case 2:
                int rankingLocal = gameInfo.getArguments().getInt("ranking");
                gameContentLayout = getActivity().getLayoutInflater().inflate(R.layout.share_game_grade_class, null);
                // 军衔
                ((TextView) gameContentLayout.findViewById(R.id.tv_grade)).setText(b.getString("militaryExploits"));
                TextView tvRankingLocal = (TextView) gameContentLayout.findViewById(R.id.tv_ranking);
                String[] stringArrayLocal = getResources().getStringArray(R.array.ranking);
                switch (rankingLocal) {
                    case 0:
                        tvRankingLocal.setText(stringArrayLocal[0]);
                        break;
                    case 1:
                    case 2:
                        tvRankingLocal.setText(stringArrayLocal[rankingLocal]);
                        break;
                    default:
                        tvRankingLocal.setText(stringArrayLocal[3]);
                        break;
                }
                if (gameInfo.getMaxLevel() == 3) {
                    ((TextView) gameContentLayout.findViewById(R.id.tv_unit)).setText("");
                } else {
                    // 题
                    ((TextView) gameContentLayout.findViewById(R.id.tv_unit)).setText(R.string.label_topic);
                }
                break;
            // Level mode takes the level icon and name from the current game's own tables indexed
            // by customsPassId. Any game index without a case leaves them as inflated.
            case 3:               // 关卡模式
                gameContentLayout = getActivity().getLayoutInflater().inflate(R.layout.share_game_grade_customs_pass, null);
                // 关卡 图标、标题
                ImageView ivCustomsPassIcon = (ImageView) gameContentLayout.findViewById(R.id.iv_customs_pass_icon);
                ImageView ivCustomsPassGradeIcon = (ImageView) gameContentLayout.findViewById(R.id.iv_customs_pass_grade_icon);
                // 星级
                ImageView starImageViewIc1 = (ImageView) gameContentLayout.findViewById(R.id.ic_start_1);
                ImageView starImageViewIc2 = (ImageView) gameContentLayout.findViewById(R.id.ic_start_2);
                ImageView starImageViewIc3 = (ImageView) gameContentLayout.findViewById(R.id.ic_start_3);
                // 关卡名
                TextView tvCustomsPassName = (TextView) gameContentLayout.findViewById(R.id.tv_customs_pass_name);
                TextView tvGrade = (TextView) gameContentLayout.findViewById(R.id.tv_grade);
                // passId indexes the per-game arrays directly, so it must lie within that game's
                // level table.
                int passId = gameInfo.getArguments().getInt("customsPassId");

                switch (gameInfo.getMaxLevel()) {
                    case 0:
                        // 关卡图标
                        ivCustomsPassIcon.setImageResource(QuickCalculateResources.colourPassIcons[passId]);
                        tvCustomsPassName.setText(QuickCalculateResources.getPassName(passId)); // 关卡标题
                        break;
                    case 1:
                        // 关卡图标
                        ivCustomsPassIcon.setImageResource(LiteracyFlag.LITERACY_CUSTOMS_PASS_COLOURS[passId]);
                        tvCustomsPassName.setText(LiteracyFlag.getLiteracyCustomsPassNameToIndex(passId)); // 关卡标题
                        break;
                    case 2:
                        // 关卡图标
                        ivCustomsPassIcon.setImageResource(ColorFlag.COLOR_CUSTOMS_PASS_COLOURS[passId]);
                        tvCustomsPassName.setText(ColorFlag.getColorCustomsPassNameToIndex(passId)); // 关卡标题
                        break;
                    case 3:
                        // 关卡图标
                        ivCustomsPassIcon.setImageResource(SudokuFlags.SUDOKU_CUSTOMS_PASS_COLOURS[passId]);
                        tvCustomsPassName.setText(SudokuFlags.getSudokuCustomsPassNameToIndex(passId)); // 关卡标题
                        break;
                    case 5:
                        // 关卡图标
                        ivCustomsPassIcon.setImageResource(WordsFlags.WORDS_CUSTOMS_PASS_COLOURS[passId]);
                        tvCustomsPassName.setText(WordsFlags.getWordsCustomsPassNameToIndex(passId)); // 关卡标题
                        break;
                    default:
                        break;
                }

                int starNumber = gameInfo.getArguments().getInt("starNumber");
                int rightNumber = gameInfo.getArguments().getInt("rightNumber");

                // Games 3 and 5 show the rank title. The others show how many questions were
                // answered; for example, a rightNumber of 12 fills the format with "12".
                switch (gameInfo.getMaxLevel()) {
                    case 3:
                    case 5:
                        // 军衔
                        tvGrade.setText(gameInfo.getArguments().getString("militaryExploits"));
                        break;
                    default:
                        tvGrade.setText(getString(R.string.label_answer_a_few_questions, String.valueOf(rightNumber)));
                        break;
                }

                // 判断 评级
                switch (starNumber) {
                    // Stars light cumulatively from the first, so 2 lights stars one and two. Zero
                    // shows the try-again badge, 1 and 2 share one badge and 3 uses another. Any
                    // other value leaves the layout's defaults.
                    case 0: // 再接再厉
                        ivCustomsPassGradeIcon.setImageResource(R.mipmap.ic_again_customs_pass);
                        break;
                    case 1: // 显示1颗星
                        starImageViewIc1.setImageResource(R.drawable.ic_complete_star_1);
                        ivCustomsPassGradeIcon.setImageResource(R.mipmap.ic_complete_customs_pass_1);
                        break;
                    case 2: // 显示2颗星
                        starImageViewIc1.setImageResource(R.drawable.ic_complete_star_1);
                        starImageViewIc2.setImageResource(R.drawable.ic_complete_star_1);
                        ivCustomsPassGradeIcon.setImageResource(R.mipmap.ic_complete_customs_pass_1);
                        break;
                    case 3: // 显示三颗星
                        starImageViewIc1.setImageResource(R.drawable.ic_complete_star_1);
                        starImageViewIc2.setImageResource(R.drawable.ic_complete_star_1);
                        starImageViewIc3.setImageResource(R.drawable.ic_complete_star_1);
                        ivCustomsPassGradeIcon.setImageResource(R.mipmap.ic_complete_customs_pass_2);
                        break;
                }
                break;
            default:
                break;
        }
        // Reached by modes 0, 2 and 3; mode 1 has already added its layout and returned.
        contentLayout.addView(gameContentLayout);

    }

    /**
     * 更新数据
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The presenter is created only after the enter animation; refreshList later reads its
        // achievement details.
        new AchievementPresenter(this).setGame(gameInfo);
    }

    /**
     * 刷新列表
     */
    @Override
    public void refreshList() {
        Log.i("refresh", "刷新");
        // The adapter is built once over the presenter's list; later calls only notify it of
        // changes.
        if (adapter == null) {
            adapter = new AchievementAdapter(getContext(), getPresenter().getAchievementDetails());
            achievementList.setAdapter(adapter);
        } else {
            // 刷新Adapter
            adapter.notifyDataSetChanged();
        }
    }
}

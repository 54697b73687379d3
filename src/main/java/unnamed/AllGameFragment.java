/*
 * Shows a grid of game entries and opens the chosen one. onBindView reads the game name array and
 * finds the grid. initViewLater then pairs each icon with the name at the same index and attaches
 * the adapter and click listener. A click reads the game id of the tapped item and starts
 * GeneralActivity with it as the "gameIndex" extra. Id 4 first asks for record permission, and ids
 * with no case get a "not opened" toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.game.po.GameItem;
import com.evlalia.learn.model.po.GlobalConstant;
import com.evlalia.learn.ui.activity.game.GeneralActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有游戏
 */
public class AllGameFragment extends PresenterFragment implements AdapterView.OnItemClickListener {

    private GridView gameGrid;
    private String[] gameNames;
    /**
     * Eight icons, index-aligned with the name array. The loop in buildGameItems leaves out the
     * last two.
     */
    private int[] gameIcons = {R.mipmap.ic_quick, R.mipmap.distinguish_words, R.mipmap.ic_color,
            R.mipmap.ic_sudoku ,R.mipmap.ic_acousmatagnosis,R.mipmap.ic_word,
            R.mipmap.ic_sketch,R.mipmap.ic_example};
    private List<GameItem> gameItems;

    @Override
    public Object setLayout() {
        return R.layout.fragment_all_game;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        // The string array must hold at least as many entries as items are built, or the loop in
        // buildGameItems fails on gameNames[i].
        gameNames =  getResources().getStringArray(R.array.all_game_name);
        gameGrid = UiTool.findViewById(view, R.id.game_list);
    }

    @Override
    public void initViewLater() {
        GameItemAdapter adapter = new GameItemAdapter(getContext(), buildGameItems());
        gameGrid.setAdapter(adapter);
        gameGrid.setOnItemClickListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the fragment becomes visible, so the window background is reset even
        // after another screen has changed it.
        mFunctions.invokeFunc(GlobalConstant.Main.FUNCTION_WINDOW_BACK_SETTING, getResources().getColor(com.evlalia.R.color.windowBackground));
    }

    private List<GameItem> buildGameItems() {
        gameItems = new ArrayList<>();
        // size is gameIcons.length - 2, so with 8 icons, items 0 to 5 are built. Each item's game
        // id equals its grid position.
        for (int i = 0, size = gameIcons.length - 2; i < size; i++) {// 最后两个不显示
            gameItems.add(new GameItem(gameIcons[i], gameNames[i], i));
        }
        return gameItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), GeneralActivity.class);
        // The switch uses the item's stored game id, not the grid position. Reordering items keeps
        // each game's routing.
        int gameId = gameItems.get(position).getGameId();
        switch (gameId) {
            case 0:
            case 1:
            case 2:
            case 5:
                intent.putExtra("gameIndex", gameId);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra("gameIndex", gameId);
                startActivity(intent);
                break;
            case 4:
                // The game starts whether or not permission is granted. A denial only adds a long
                // toast first. The callback uses the intent and gameId captured from this call.
                RecordPermissionHelper.requestRecordPermission(getContext(), new RecordPermissionHelper.RecordPermissionCallback() {
                    @Override
                    public void onResult(boolean hasPermission) {
                        if (!hasPermission) {
                            MyToast.getInstance().Long(R.string.label_failed_to_get_record_2_privileges).show();
                        }
                        intent.putExtra("gameIndex", gameId);
                        startActivity(intent);
                    }
                });
                break;
            // Ids with no case here stay in the grid but only show a short toast.
            default:
                MyToast.getInstance().Short(R.string.label_temporarily_not_opened).show();
                break;
        }
    }
}

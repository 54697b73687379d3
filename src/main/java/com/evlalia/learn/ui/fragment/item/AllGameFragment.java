/*
 * Shows the game menu as a grid. Each tile pairs an icon with a name taken by the same index, and
 * that index doubles as the game id. For two app-store app ids the list is cut to the first five
 * games. A tap looks up the tile's game id and opens GeneralActivity with it as "gameIndex". The
 * listening game first asks for record permission, and ids without a case show a not-opened toast.
 */
package com.evlalia.learn.ui.fragment.item;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evlalia.code.utils.UiTool;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;
import com.evlalia.learn.model.Record;
import com.evlalia.learn.model.api.UrlConfig;
import com.evlalia.learn.model.game.po.GameItem;
import com.evlalia.learn.ui.activity.game.GeneralActivity;
import com.evlalia.learn.ui.adapter.AllGameAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllGameFragment extends ItemFragment implements AdapterView.OnItemClickListener {
    private GridView game_list;
    /**
     * Icon order fixes each game's id, and all_game_name must hold at least as many entries as
     * this array, or getGameItem fails with an index error.
     */
    private int[] gameIcon = new int[]{R.mipmap.ic_quick,R.mipmap.ic_sudoku,R.mipmap.ic_acousmatagnosis,
            R.mipmap.ic_color,R.mipmap.distinguish_words,R.mipmap.ic_word,R.mipmap.ic_sketch,
            R.mipmap.ic_example};
    private List<GameItem> gameItemList;
    private String[] gameName;


    @Override
    public Object setLayout() {
        return R.layout.fragment_all_game;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View root) {
        gameName = getResources().getStringArray(R.array.all_game_name);
        game_list = UiTool.findViewById(root,R.id.game_list);
    }

    @Override
    public void initViewLater() {
        AllGameAdapter allGameAdapter = new AllGameAdapter(getContext(),getGameItem());
        game_list.setAdapter(allGameAdapter);
        game_list.setOnItemClickListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mainView.setWindowBack(getResources().getColor(R.color.windowBackground));
    }

    private List<GameItem> getGameItem(){
        // The list is kept in a field because onItemClick reads game ids from it by tap position.
        gameItemList = new ArrayList<>();
        int gameCount = gameIcon.length;
        for (int i = 0; i < gameCount; i++) {
            gameItemList.add(new GameItem(gameIcon[i],gameName[i],i));
        }
        // Removal runs from the end down to index 5, so lower indices do not shift. With eight
        // games, indices 7, 6 and 5 go and games 0 to 4 stay.
        if(UrlConfig.APP_ID.equals(UrlConfig.APP_ID_XIAOMI) ||
                UrlConfig.APP_ID.equals(UrlConfig.APP_ID_HUAWEI)){
            //小米、华为应用商店AppId时，只能玩基本的五个游戏
            for(int i = gameItemList.size() - 1; i > 4; i--){
                gameItemList.remove(i);
            }
        }
        return gameItemList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent generalIntent = new Intent(getActivity(),GeneralActivity.class);
        // The id comes from the list item, not the raw position, though the two match because only
        // the tail is ever removed.
        final int gameId = gameItemList.get(position).getGameId();
        switch (gameId){
            case 0://快速计算
            case 3://巧辩颜色
            case 4://分辨词语
                generalIntent.putExtra("gameIndex",gameId);
                startActivity(generalIntent);
                break;
            case 1://玩数独
                generalIntent.putExtra("gameIndex",gameId);
                startActivity(generalIntent);
                break;
            case 2://听音辨字
                // The game opens whether or not permission was granted; a denial only adds a long
                // toast first.
                Record.getRecordPermission(getContext(), new Record.OnRecordPermissionListener() {
                    @Override
                    public void onRecordPermission(boolean isHaveRecordPermission) {
                        if(!isHaveRecordPermission){
                            MyToast.getInstance().Long(R.string.label_failed_to_get_record_2_privileges).show();
                        }
                        generalIntent.putExtra("gameIndex",gameId);
                        startActivity(generalIntent);
                    }
                });
                break;
            // Ids 5, 6 and 7 land here when they are not trimmed away.
            default://暂未开放
                MyToast.getInstance().Short(R.string.label_temporarily_not_opened).show();
                break;
        }
    }
}

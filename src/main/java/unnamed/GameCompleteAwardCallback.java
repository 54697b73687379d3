package unnamed;

import com.evlalia.learn.model.game.po.GameCompleteAward;

/**
 * Description: 游戏完成后，获得完成信息回调
 *
 */
public interface GameCompleteAwardCallback extends ResultCallback<GameCompleteAward> {

}

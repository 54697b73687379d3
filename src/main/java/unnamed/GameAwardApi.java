/*
 * Submits a finished game's result to the add_game_num endpoint and turns the returned award into
 * rows for display. submitGameRecord stores the game type, the rank and whether a room was given
 * in fields, then submitParams sends the request. When the response arrives, buildBonusList reads
 * those fields to build the list that getBonusList returns, and it does so before the caller's
 * onSuccess runs. Each submit overwrites the fields, so labels follow the latest call. destroy
 * drops the Context that the label lookups need.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.evlalia.learn.R;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.game.po.BonusExperience;
import com.evlalia.learn.model.game.po.GameCompleteAward;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 游戏完成时提交记录并获取奖励的api
 */
public class GameAwardApi extends GameRecordApi implements GameAwardProvider {

  protected Context context;

  public GameAwardApi(Context context) {
    this.context = context;
  }

  @Override
  public void submitGameRecord(int gameType, String grade, int rankIndex, String groupId,
                               int questionNum, int rightNum, int playSecs, int limitSecs,
                               final GameCompleteAwardCallback callback) {
    this.gameType = gameType;
    this.rankIndex = rankIndex;

    // The request carries the current user id and the raw score counts; room fields are added
    // below only when both a rank and a group are given.
    RequestParams params = createParameter("add_game_num")
            .put("userId", UserManager.getUserId())
            .put("grade", grade)
            .put("questionNum", questionNum)
            .put("rightNum", rightNum)
            .put("playSecs", playSecs)
            .put("limitSecs", limitSecs);

    // 有房间时附带排名信息
    if (rankIndex != -1 && groupId != null) {
      // A room needs a rank other than -1 and a non-null group id; rankIndex is zero-based, so
      // rankIndex 0 is sent as num 1.
      hasRoom = true;

      // 排名从1开始
      params.put("num", rankIndex + 1);
      // 游戏组
      params.put("roomId", groupId);
      // lastPlayer is sent as false for every submission made here.
      params.put("lastPlayer", false);
    } else {
      hasRoom = false;
    }

    submitParams(params, callback);
  }


  @Override
  public void submitGameRecordNoRoom(int gameType, String grade, int questionNum, int rightNum,
                                     int playSecs, int limitSecs, final GameCompleteAwardCallback callback) {
    // Passing -1 and null makes submitGameRecord clear hasRoom, so the ranking row gets the
    // general bonus label instead of a place.
    submitGameRecord(gameType, grade, -1, null, questionNum, rightNum, playSecs, limitSecs,
            callback);
  }

  // 所有奖励列表
  private List<BonusExperience> bonusList;
  // 游戏类型
  private int gameType;
  // 排名
  private int rankIndex;
  // 是否有组
  private boolean hasRoom;

  /**
   * The award becomes the bonus list before callback.onSuccess, so a caller that reads
   * getBonusList inside onSuccess sees this response; callback must not be null because both paths
   * call it.
   */
  protected void submitParams(RequestParams params, final ResultCallback<GameCompleteAward> callback) {
    execute(params,AppConfig.gameCompleteVersion,
            new LearnCallback<GameCompleteAward>() {
              @Override
              public void onNext(Object tag, GameCompleteAward gameCompleteAward) {
                buildBonusList(gameCompleteAward);

                callback.onSuccess(gameCompleteAward);
              }

              @Override
              public void onError(Object tag, String errorCode, String msg) {

                callback.onError(errorCode, msg);
              }
            });
  }

  private void buildBonusList(GameCompleteAward gameCompleteAward) {
    try {
      // A new list for each response. Rows are added in the order break record, ranking,
      // achievement, and each is added only when its experience or flag applies.
      bonusList = new ArrayList<>();

      // 破纪录
      if (gameCompleteAward.isBreakRecord()) {
        bonusList.add(createBonus(R.mipmap.ic_record_breaking_dialog
                ,
                context.getString(R.string.label_record_breaking_dialog),
                gameCompleteAward.getBreakRecordEmpiric()));
      }

      if (gameCompleteAward.getNumEmpiric() != 0) {
        // With a room, the label names the place from R.array.number at rankIndex, so rankIndex 0
        // picks the array's first entry; without a room it uses the plain bonus label.
        bonusList.add(createBonus(R.mipmap.ic_ranking_dialog
                ,
                hasRoom ? context.getString(R.string.label_ranking,
                        context.getResources().getStringArray(R.array.number)[rankIndex]) : context.getString(R.string.label_bonus_experience_value),
                gameCompleteAward.getNumEmpiric()));
      }

      if (gameCompleteAward.getAchievementEmpiric() != 0) {
        // The label joins the game name for gameType with an achievement name; the server's
        // achievement value is lowered by one to serve as a zero-based index.
        bonusList.add(createBonus(R.mipmap.ic_achievement_dialog
                ,
                GameResources.getGameName(gameType) + AchievementResources.getAchievementName(gameCompleteAward.getAchievementName() -
                        1),
                gameCompleteAward.getAchievementEmpiric()));
      }
    } catch (NullPointerException e) {
      // A null value in the award stops the build here, and bonusList keeps only the rows already
      // added.
      Log.i("NullPointerException", e.getMessage());
    }
  }

  /**
   * 获得最新的经验信息
   *
   * @return 经验信息列表
   */
  @Override
  public List<BonusExperience> getBonusList() {
    // Null until the first successful response; each later response replaces the list.
    return bonusList;
  }

  // 创建奖励信息：奖励的图标，奖励的名字，奖励的经验值
  private BonusExperience createBonus(int iconRes, String bonusToReason, int experience) {
    BonusExperience bonusExperience = new BonusExperience();
    bonusExperience.setIconRes(iconRes);
    bonusExperience.setBonusToReason(bonusToReason);
    // Experience is shown with a plus sign, so 30 becomes "+30".
    bonusExperience.setExperience("+" + experience);

    return bonusExperience;
  }

  @Override
  public void destroy() {
    super.destroy();
    // The context is cleared after the parent's cleanup; the label lookups in buildBonusList need
    // it.
    context = null;
  }

}

/*
 * Maps game and mode indexes and keys to display names, icons and keys through parallel arrays,
 * where index i in gameKeys, gameNames and gameIcons describes the same game. The constructor
 * loads the names from string array resources into static fields when the static instance is built
 * at class load. AppData's application context must therefore be available before this class is
 * first used. Lookups by key scan the key array and fall back to index 0 when nothing matches.
 * parseGameIntent turns a view link into the Bundle used to enter a game.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.R;

/**
 * Description: 游戏资源类
 *
 */
public class GameResources {
  // 静态实例，创建时加载名字资源
  private static GameResources instance = new GameResources();

  /**
   * Setting the static name arrays here holds because their declarations below have no
   * initializer, so class initialization does not reset them after the instance is built.
   */
  public GameResources() {
    gameNames = AppData.getApplicationContext().getResources().getStringArray(R.array.all_game_name);
    modeNames = AppData.getApplicationContext().getResources().getStringArray(R.array.game_mode);
  }

  // 所有方式的名字
  private static String[] modeNames;

  // 游戏名字
  private static String[] gameNames;
  // 每个游戏的图标
  private static final int[] gameIcons = {
          R.mipmap.ic_quick,
          R.mipmap.distinguish_words,
          R.mipmap.ic_color,
          R.mipmap.ic_sudoku,
          R.mipmap.ic_acousmatagnosis,
          R.mipmap.ic_word,
          R.mipmap.ic_sketch,
          R.mipmap.ic_example
  };
  // 游戏方式
  private static final String[] modeKeys =
          {"singleMode", "teamMode", "classMode", "breakThroughMode"};
  // 每个游戏的key
  public static final String[] gameKeys =
          {"quick_calculate", "character_discriminate", "colour_discriminate", "sudoku",
                  "sound_discriminate", "words", "quick_write", "exercises"};

  // 星星的图标
  private static int[] starIcons = {
          R.drawable.ic_star_1,
          R.drawable.ic_star_2,
          R.drawable.ic_star_3,
          R.drawable.ic_star_4,
          R.drawable.ic_star_5
  };

  // 关卡图标
  private static int[][] passDeviceIcons = {
          {R.drawable.ic_costoms_pass_device_1_1,
                  R.drawable.ic_costoms_pass_device_1_2,
                  R.drawable.ic_costoms_pass_device_1_3,
                  R.drawable.ic_costoms_pass_device_1_4,
                  R.drawable.ic_costoms_pass_device_1_5,
          },
          {
                  R.drawable.ic_costoms_pass_device_2_1,
                  R.drawable.ic_costoms_pass_device_2_2,
                  R.drawable.ic_costoms_pass_device_2_3,
                  R.drawable.ic_costoms_pass_device_2_4,
                  R.drawable.ic_costoms_pass_device_2_5,
          },
  };


  // 获取游戏方式key
  public static String getModeKey(int gameMode) {
    // gameMode must be 0 to 3, matching the four mode keys.
    return modeKeys[gameMode];
  }

  // 获取游戏方式名字
  public static String getModeName(int modeIndex) {
    return modeNames[modeIndex];
  }

  /**
   * An unknown or null key returns the first mode name.
   */
  public static String getModeNameByKey(String modeKey) {
    for (int i = 0; i < modeKeys.length; i++) {
      if (modeKeys[i].equals(modeKey)) {
        return modeNames[i];
      }
    }

    return modeNames[0];
  }

  // 获取游戏名字
  public static String getGameName(int gameIndex) {
    return gameNames[gameIndex];
  }

  // 获取游戏key
  public static String getGameKey(int gameIndex) {
    return gameKeys[gameIndex];
  }

  // 获取相应游戏key的index
  public static int getGameIndex(String gameKey) {
    // An unmatched key gives 0, the same index as quick_calculate, so callers cannot tell a miss
    // from the first game.
    for (int i = 0; i < gameKeys.length; i++) {
      if (gameKeys[i].equals(gameKey)) {
        return i;
      }
    }

    return 0;
  }

  // 通过key获取游戏名字
  public static String getGameNameByKey(String gameKey) {
    // Unmatched keys resolve to the first game's name.
    for (int i = 0; i < gameKeys.length; i++) {
      if (gameKeys[i].equals(gameKey)) {
        return gameNames[i];
      }
    }

    return gameNames[0];
  }

  /**
   * 根据key获得游戏图标
   *
   * @param gameKey 游戏key
   * @return 该游戏的图标
   */
  public static int getGameIconByKey(String gameKey) {
    // Unmatched keys resolve to the first game's icon.
    for (int i = 0; i < gameKeys.length; i++) {
      if (gameKeys[i].equals(gameKey)) {
        return gameIcons[i];
      }
    }

    return gameIcons[0];
  }

  /**
   * Only ACTION_VIEW intents with data are handled. gameType, lng and lat must all be present and
   * numeric, and gameType must index gameKeys; otherwise null is returned. password is optional
   * and stays null when absent.
   */
  public static Bundle parseGameIntent(Intent intent) {
    if (Intent.ACTION_VIEW.equals(intent.getAction())) {
      Uri uri = intent.getData();

      if (uri != null) {
        // The query is cleared before logging, so the password and coordinates do not appear in
        // this line.
        Log.i("showGameView", uri.buildUpon().clearQuery().build().toString());

        int gameType;
        double lng;
        double lat;
        try {
          // For a missing parameter getQueryParameter returns null; Integer.parseInt then throws
          // NumberFormatException and Double.parseDouble throws NullPointerException, which is why
          // both are caught.
          gameType = Integer.parseInt(uri.getQueryParameter("gameType"));
          lng = Double.parseDouble(uri.getQueryParameter("lng"));
          lat = Double.parseDouble(uri.getQueryParameter("lat"));
        } catch (NumberFormatException | NullPointerException e) {
          Log.i("showGameView", "invalid game link: " + e.getMessage());
          return null;
        }
        // Valid values are 0 to 7, one for each entry in gameKeys.
        if (gameType < 0 || gameType >= gameKeys.length) {
          Log.i("showGameView", "invalid gameType:" + gameType);
          return null;
        }
        String password = uri.getQueryParameter("password");

        Log.i("showGameView", "gameType:" + gameType + ",hasPassword:" + (password != null) + ",lng:" + lng + ",lat:" + lat);

        // 构建进入游戏的参数
        Bundle bundle = new Bundle();
        bundle.putString("password", password);
        bundle.putInt("gameIndex", gameType);
        // Mode 2 is classMode in modeKeys.
        bundle.putInt("gameMode", 2);
        // 将房号字段设置为固定值
        bundle.putString("roomIntent", "-1");
        // The order is lat then lng, the reverse of the order they were read in; lng 10.5 and lat
        // 20.25 give {20.25, 10.5}.
        bundle.putDoubleArray("roomDoesNotInArea", new double[]{lat, lng});

        return bundle;
      }
    }
    return null;
  }

  /**
   * 获得星星图标
   *
   * @param index 星星的index
   * @return 星星的图标
   */
  public static int getStarIcon(int index) {
    // index must be 0 to 4.
    return GameResources.starIcons[index];
  }

  // 获得关卡图标
  public static int getPassDeviceIcon(int gameIndex, int index) {
    // Only two rows exist, so gameIndex must be 0 or 1 and index 0 to 4.
    return passDeviceIcons[gameIndex][index];
  }
}

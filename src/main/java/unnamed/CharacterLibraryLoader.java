package unnamed;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;

/**
 * 汉字
 */

public class CharacterLibraryLoader extends ListCustomsPassLoader<List<CharacterLibrary>> {

}

package unnamed;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.List;

/**
 * 汉字选项
 */

public class CharacterLibraryAltLoader extends ListCustomsPassLoader<List<CharacterLibrary>> {

}

/*
 * Another PicturesWordsAudioDownloader bound to a PicturesLearnWords list, with no added
 * behaviour.
 */
package unnamed;

import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.util.List;

public class PicturesLearnWordsAudioTask extends PicturesWordsAudioDownloader<List<PicturesLearnWords>> {
}

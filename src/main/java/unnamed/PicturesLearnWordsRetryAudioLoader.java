/*
 * Same binding as the other PicturesLearnWords downloaders, with no members of its own.
 */
package unnamed;

import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.util.List;

public class PicturesLearnWordsRetryAudioLoader extends PicturesWordsAudioDownloader<List<PicturesLearnWords>> {
}

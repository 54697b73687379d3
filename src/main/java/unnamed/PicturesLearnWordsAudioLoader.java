/*
 * Binds the audio downloader to a list of PicturesLearnWords and adds nothing else.
 */
package unnamed;

import com.evlalia.learn.model.game.words.po.PicturesLearnWords;

import java.util.List;

public class PicturesLearnWordsAudioLoader extends PicturesWordsAudioDownloader<List<PicturesLearnWords>> {
}

/*
 * Binds the audio downloader's payload type to a list of PicturesSelectWords; it adds no members.
 */
package unnamed;

import com.evlalia.learn.model.game.words.po.PicturesSelectWords;

import java.util.List;

public class PicturesSelectWordsAudioLoader extends PicturesWordsAudioDownloader<List<PicturesSelectWords>> {
}

package unnamed;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

/**
 * Presenter of a character screen: the characters to write, one after another.
 */
public interface LiteracyPresenterView<V> extends QuizContract {

    /**
     * The next character; each call moves on by one.
     */
    CharacterLibrary nextCharacter();

    /**
     * The character to write now that the last one is done.
     */
    default CharacterLibrary getCurrentWord() {
        return nextCharacter();
    }

    /**
     * Sets the round's clock and starts loading the characters.
     */
    default void addChildPresenter(CountdownPresenter2 countdown) {
        start(countdown);
    }
}

/*
 * Holds the literacy questions as a list of characters and hands them out in order. Loaded items
 * are copied into a new list before the parent is told. nextCharacter returns the entry at
 * readIndex and then advances it, so subclasses find the current character at readIndex - 1.
 */
package unnamed;

import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * 汉字测试具体题目controller Presenter
 */
public class CharacterListPresenter<V extends LiteracyView> extends RankedQuizPresenter implements LiteracyPresenterView<V>,QuestionDataHolder {
    protected int readIndex;

    @Override
    public void setItems(Object items) {
        onQuestionsLoaded((List) items);
    }

    @Override
    public Object getData() {
        return getItems();
    }

    public CharacterListPresenter(LiteracyView view) {
        super(view);
        setModel(new CharacterLibraryContextLoader(getContext()));
    }

    public List<CharacterLibrary> getItems() {
        // Unchecked cast; questions must hold CharacterLibrary entries, which onQuestionsLoaded
        // puts there.
        return (List<CharacterLibrary>) questions;
    }

    @Override
    public CharacterLibrary nextCharacter() {
        // Past the end of the list this throws, as List.get does for an out-of-range index.
        return ((List<CharacterLibrary>) questions).get(readIndex++);
    }

    @Override
    public void onQuestionsLoaded(List list) {
        questions = new ArrayList<>();
        ((List<CharacterLibrary>) questions).addAll(list);
        super.onQuestionsLoaded(list);
    }

    /**
     * The clock starts: the view shows the characters.
     */
    @Override
    public void onTimeUp() {
        ((LiteracyView) getView()).refreshQuestion();
    }
}

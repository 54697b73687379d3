/*
 * Replaces the server's level payload with listen-and-choose questions generated locally.
 * loadQuestions fetches the trimmed colour libraries once, sets up an index pool over them, and
 * gathers six batches from buildQuestions. Each batch holds ten questions, one per picture of the
 * game type's set, in random order. Each question has four colour options: one is the picture's
 * own colour and the rest are random colours from distinct libraries. The picIndexes and
 * shuffledIndexes pools are instance state and carry over between calls.
 */
package unnamed;

import android.graphics.Color;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.game.color.po.ColorFlag;
import com.evlalia.learn.model.game.color.po.ColourLibrary;
import com.evlalia.learn.model.game.color.po.ListenToTheSoundSelectionQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListenSoundRequest extends OffsetRequest<List<ListenToTheSoundSelectionQuestion>> {
    private List<ColourLibrary> libraries;
    /**
     * Stays a permutation of 0 to 9 across calls because each draw swaps rather than overwrites.
     * The picture arrays therefore need at least ten entries.
     */
    private int[] picIndexes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private int[] shuffledIndexes;

    @Override
    protected void onCustomsPassSuccess(Object tag, List<ListenToTheSoundSelectionQuestion> result, int modeTag, int gameTag, ResultCallback<List<ListenToTheSoundSelectionQuestion>> callback) {
        super.onCustomsPassSuccess(tag, loadQuestions(gameTag), modeTag, gameTag, callback);
    }

    @Override
    protected void onCustomsPassError(Object tag, String errorCode, String errorMsg, int modeTag, int gameTag, ResultCallback<List<ListenToTheSoundSelectionQuestion>> callback) {
        if (CallbackConstant.isNullMsg(errorCode)) {
            super.onCustomsPassSuccess(tag, loadQuestions(gameTag), modeTag, gameTag, callback);
        } else {
            super.onCustomsPassError(tag, errorCode, errorMsg, modeTag, gameTag, callback);
        }
    }

    private List<ListenToTheSoundSelectionQuestion> loadQuestions(int gameType) {
        List<ListenToTheSoundSelectionQuestion> questions = new ArrayList<>();
        // Runs only on first use; later calls reuse both the library list and the index pool as
        // earlier draws left them.
        if (libraries == null) {
            libraries = ColourLibraryCache.getInstance().getTrimmedLibraries();
            shuffledIndexes = new int[libraries.size()];
            for (int i = 0; i < shuffledIndexes.length; i++) {
                shuffledIndexes[i] = i;
            }
        }

        for (int i = 0; i < 6; i++) {
            questions.addAll(buildQuestions(gameType));
        }
        return questions;
    }

    private List<ListenToTheSoundSelectionQuestion> buildQuestions(int gameType) {
        int[] normalPics = ColorFlag.ZOOLOGY.ZOOLOGY_PIC_NORMAL;
        int[] defectPics = ColorFlag.ZOOLOGY.ZOOLOGY_PIC_DEFECT;
        int[] colorPics = ColorFlag.ZOOLOGY.ZOOLOGY_PIC_COLOR;
        // Types 1 to 4 each pick a picture set; any other value keeps the zoology set assigned
        // above.
        switch (gameType) {
            case 1:
                normalPics = ColorFlag.ZOOLOGY.ZOOLOGY_PIC_NORMAL;
                defectPics = ColorFlag.ZOOLOGY.ZOOLOGY_PIC_DEFECT;
                colorPics = ColorFlag.ZOOLOGY.ZOOLOGY_PIC_COLOR;
                break;
            case 2:
                normalPics = ColorFlag.SNACKS.SNACKS_PIC_NORMAL;
                defectPics = ColorFlag.SNACKS.SNACKS_PIC_DEFECT;
                colorPics = ColorFlag.SNACKS.SNACKS_PIC_COLOR;
                break;
            case 3:
                normalPics = ColorFlag.VEGETABLES.VEGETABLES_PIC_NORMAL;
                defectPics = ColorFlag.VEGETABLES.VEGETABLES_PIC_DEFECT;
                colorPics = ColorFlag.VEGETABLES.VEGETABLES_PIC_COLOR;
                break;
            case 4:
                normalPics = ColorFlag.FRUITS.FRUITS_PIC_NORMAL;
                defectPics = ColorFlag.FRUITS.FRUITS_PIC_DEFECT;
                colorPics = ColorFlag.FRUITS.FRUITS_PIC_COLOR;
                break;
        }
        Random random = new Random();
        List<ListenToTheSoundSelectionQuestion> result = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ListenToTheSoundSelectionQuestion item = new ListenToTheSoundSelectionQuestion();
            int index = random.nextInt(10 - i);
            int choice = picIndexes[index];
            picIndexes[index] = picIndexes[9 - i];
            // Swapping the choice to the end of the unpicked range means all ten pictures appear
            // once per batch, in random order.
            picIndexes[9 - i] = choice;
            item.setFrontPic(normalPics[choice]);
            item.setBackPic(defectPics[choice]);
            int[] options = new int[4];
            int answerPosition = random.nextInt(4);
            item.setAnswerPosition(answerPosition);
            for (int j = 0; j < 4; j++) {
                if (j == answerPosition) {
                    options[j] = colorPics[choice];
                } else {
                    // Each draw excludes j slots at the end. Because j skips answerPosition, the
                    // excluded slots always include those earlier distractors were swapped into,
                    // so the three distractors of one question come from different libraries. With
                    // n libraries and answerPosition 1, the draws for j = 0, 2 and 3 cover the
                    // first n, n−2 and n−3 slots.
                    int libraryIndex = random.nextInt(shuffledIndexes.length - j);
                    int libraryChoice = shuffledIndexes[libraryIndex];
                    shuffledIndexes[libraryIndex] = shuffledIndexes[shuffledIndexes.length - 1 - j];
                    shuffledIndexes[shuffledIndexes.length - 1 - j] = libraryChoice;
                    ColourLibrary library = libraries.get(libraryChoice);
                    options[j] = Color.parseColor(library.getNode().get(random.nextInt(library.getNode().size())));
                }
            }
            item.setOptions(options);
            result.add(item);
        }
        return result;
    }
}

package unnamed;

import java.util.Random;

/**
 * 把单词拆成字母并打乱，供选字母题的选项使用
 */
public class LetterSplitter {

    /**
     * Hands every letter of the word to the callback once, at a shuffled position: position i
     * gets a letter of the word, and together the positions hold each letter of the word.
     */
    public static void splitLetters(String word, LetterCallback<String> callback) {
        int length = word.length();
        int[] order = new int[length];
        for (int i = 0; i < length; i++) {
            order[i] = i;
        }
        Random random = new Random();
        for (int i = length - 1; i > 0; i--) {
            int pick = random.nextInt(i + 1);
            int temp = order[i];
            order[i] = order[pick];
            order[pick] = temp;
        }
        for (int i = 0; i < length; i++) {
            callback.onLetter(i, word.substring(order[i], order[i] + 1));
        }
    }

    /**
     * 字母回调
     */
    public interface LetterCallback<T> {
        void onLetter(int index, T letter);
    }
}

// Part of the stand-in backend server (see LearnServer): the break_through_mode questions of the
// Chinese-character game (character_discriminate) and the English-word game (words), from the data
// file stubs/data/chars-words.txt, with a small audio file and picture per word served under /files/.
package com.evlalia.learn.stub.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Questions by level (the level sent is the pass index + 1). Passes whose screens build their
 * questions themselves get null, which the app takes as "build them yourself".
 */
public final class CharsWordsQuestions {

    static final String DATA_FILE = "stubs/data/chars-words.txt";

    /** Pinyin questions per character pass, word questions per word pass. */
    private static final int CHARACTERS = 20;
    private static final int WORDS = 6;
    private static final int OPTIONS = 4;

    /** Word passes whose screens take PicturesLearnWords: cards, missing letter, select letter. */
    private static final Set<Integer> LEARN_PASSES = new HashSet<>(Arrays.asList(
            4, 8, 12, 16, 7, 11, 15, 19, 21, 23, 25, 27, 29));
    /** Word passes that ask for the word of a picture; the other select passes ask for the meaning. */
    private static final Set<Integer> SELECT_WORD_PASSES = new HashSet<>(Arrays.asList(5, 9, 13, 17));

    private static CharsWordsQuestions data;

    private final List<String[]> characters = new ArrayList<>();
    private final List<Map<String, Object>> words = new ArrayList<>();

    /** Reads the data file and serves each word's audio and picture. */
    static void register(LearnServer server) {
        data = new CharsWordsQuestions(server);
    }

    /** The break_through_mode answer for type character_discriminate. */
    public static Object literacyQuestions(int level) {
        return data.literacy(level);
    }

    /** The break_through_mode answer for type words. */
    public static Object wordsQuestions(int level) {
        return data.words(level);
    }

    private CharsWordsQuestions(LearnServer server) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String line : lines) {
            String[] f = line.split("\t");
            if (f[0].equals("char")) {
                characters.add(new String[]{f[1], f[2]});
            } else if (f[0].equals("word")) {
                Map<String, Object> word = new HashMap<>();
                word.put("word", f[1]);
                word.put("paraphrase", f[2]);
                word.put("voic", f[3]);
                String audio = "words/" + f[1] + ".wav";
                word.put("audio", server.putFile(audio, "audio/wav", PartyCommands.tone(0, 800)) + "?name=" + f[1] + ".wav");
                if (f[5].equals("colour")) {
                    word.put("wordType", 0);
                    word.put("pic", f[4]);
                } else {
                    word.put("wordType", 1);
                    word.put("pic", server.putFile("words/" + f[1] + ".png", "image/png",
                            AccountCommands.png(64, 64, Integer.parseInt(f[4].substring(1), 16))));
                }
                words.add(word);
            }
        }
    }

    /** Passes 0 and 1 are built by the app, the others spell pinyin. */
    private Object literacy(int level) {
        int pass = level - 1;
        if (pass < 2) {
            return null;
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] c : pick(characters, CHARACTERS)) {
            Map<String, String> item = new HashMap<>();
            item.put("character", c[0]);
            item.put("pronunciation", c[1]);
            list.add(item);
        }
        return list;
    }

    /** Passes 0 to 3 are the alphabet, built by the app. */
    private Object words(int level) {
        int pass = level - 1;
        if (pass < 4) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> word : pick(words, WORDS)) {
            Map<String, Object> item = new HashMap<>(word);
            if (!LEARN_PASSES.contains(pass)) {
                String key = SELECT_WORD_PASSES.contains(pass) ? "word" : "paraphrase";
                List<String> answers = new ArrayList<>();
                answers.add((String) word.get(key));
                for (Map<String, Object> other : pick(words, words.size())) {
                    if (answers.size() < OPTIONS && other != word) {
                        answers.add((String) other.get(key));
                    }
                }
                Collections.shuffle(answers);
                item.put("answers", answers);
            }
            list.add(item);
        }
        return list;
    }

    private static <T> List<T> pick(List<T> all, int count) {
        List<T> copy = new ArrayList<>(all);
        Collections.shuffle(copy);
        return copy.subList(0, Math.min(count, copy.size()));
    }
}

/*
 * Holds one picture-word item as plain fields with getters and setters; the picture and audio
 * getters URL-decode the stored text as UTF-8 on each read and leave the field as stored.
 */
package com.evlalia.learn.model.game.words.po;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PicturesLearnWords {

    /**
     * 意思
     */
    private String paraphrase;
    /**
     * 图片
     */
    private String pic;
    /**
     * 声音描述词
     */
    private String voic;
    /**
     * 单词
     */
    private String word;
    /**
     * 单词音频URL
     */
    private String audio;
    /**
     * 文本中国化音频
     */
    private String localityAudio;
    /**
     * 词属性
     */
    private int wordType;

    public String getParaphrase() {
        return paraphrase;
    }

    public void setParaphrase(String paraphrase) {
        this.paraphrase = paraphrase;
    }

    public String getPic() {
        String path = pic;
        // Decoding runs only when the text contains "http", so other paths come back as stored; a
        // null pic throws NullPointerException here, and a malformed % escape throws
        // IllegalArgumentException, which the catch below does not handle.
        if (path.contains("http")) {
            try {
                path = URLDecoder.decode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // 解码失败时返回原始地址
            }
        }
        return path;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVoic() {
        return voic;
    }

    public void setVoic(String voic) {
        this.voic = voic;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getAudio() {
        String path = audio;
        try {
            // Decodes with no "http" check, e.g. "a%2Bb" becomes "a+b" and "a+b" becomes "a b", so
            // passing a decoded value back through setAudio would be decoded a second time.
            path = URLDecoder.decode(path, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // 解码失败时返回原始地址
        }
        return path;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getLocalityAudio() {
        return localityAudio;
    }

    public void setLocalityAudio(String localityAudio) {
        this.localityAudio = localityAudio;
    }

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }
}

/*
 * Letter recognizer that only overrides the result option, returning 6.
 */
package com.evlalia.hwr.recognition;

public class CapitalAndSmallLetterRecognition extends LetterRecognition {
    @Override
    protected int getResultOption() {
        return 6;
    }
}

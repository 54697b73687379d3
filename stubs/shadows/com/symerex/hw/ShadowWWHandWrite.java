/*
 * Stand-in for the native library dwEngineHw behind WWHandWrite (the letter and digit handwriting
 * engine), as a Robolectric shadow that robolectric.properties registers for every run: with it
 * Robolectric instruments WWHandWrite, so its System.loadLibrary is skipped and its native methods
 * land here. apkBinding and Authorization are the engine's licence checks: they always refuse, and
 * an engine whose binding was not accepted recognises nothing, so hwRecognize and hwRecognizeMulti
 * write no character and answer 0 results. hwInit accepts any non-empty dictionary (hwdata.bin).
 */
package com.symerex.hw;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WWHandWrite.class)
public class ShadowWWHandWrite {
    private static final int REFUSED = -1;

    @Implementation
    protected static int Authorization(char[] datafile) {
        return REFUSED;
    }

    @Implementation
    protected static int apkBinding(Context context) {
        return REFUSED;
    }

    @Implementation
    protected static int hwInit(byte[] hwVocab, int asLineSegment) {
        return hwVocab != null && hwVocab.length > 0 ? 0 : REFUSED;
    }

    @Implementation
    protected static int hwRecognize(short[] points, char[] result, int height, int width) {
        result[0] = 0;
        return 0;
    }

    @Implementation
    protected static int hwRecognizeMulti(short[] points, char[] candidates) {
        candidates[0] = 0;
        return 0;
    }
}

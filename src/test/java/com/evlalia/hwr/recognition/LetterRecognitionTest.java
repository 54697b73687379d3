package com.evlalia.hwr.recognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evlalia.hwr.LoadWWHandWrite;
import com.evlalia.hwr.widget.PaintView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Letter writing runs up to the handwriting engine's licence check: the home screen's engine start
 * has its binding refused, so a letter written on the paint view is reported as nothing read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LetterRecognitionTest {

    @Test
    public void aLetterWrittenAfterTheRefusedBindingIsNotRead() {
        String[] written = new String[2];
        PaintView paintView = paintViewWriting("l", written);

        long time = SystemClock.uptimeMillis();
        paintView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 160; y += 20) {
            paintView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        paintView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 160, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("l", written[0]);
        assertEquals("\u0000", written[1]);
    }

    /**
     * A letter written slowly in two strokes: the first stroke is long enough to fill the recorded
     * points, and the second follows before the pen rests.
     */
    @Test
    public void aSlowTwoStrokeLetterIsStillReported() {
        String[] written = new String[2];
        PaintView paintView = paintViewWriting("t", written);

        long time = SystemClock.uptimeMillis();
        // the stem, drawn slowly: one point per pixel
        paintView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 21; y <= 620; y++) {
            paintView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        paintView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 620, 0));
        // the cross bar, at once
        paintView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 60, 200, 0));
        for (int x = 80; x <= 140; x += 20) {
            paintView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        paintView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 140, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals("t", written[0]);
    }

    /**
     * A paint view on a new activity whose letter recognition expects the given letter and reports
     * the expected and the read letter into written.
     */
    private static PaintView paintViewWriting(String expected, final String[] written) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadWWHandWrite.init(activity);
        PaintView paintView = new PaintView(activity);
        LetterRecognition recognition = new LetterRecognition();
        recognition.setOnRecognitionListener(new LetterRecognition.OnRecognitionListener() {
            @Override
            public void writingComplete(String answer, String inputAnswer) {
                written[0] = answer;
                written[1] = inputAnswer;
            }
        });
        recognition.setAnswer(expected);
        paintView.setRecognition(recognition);
        return paintView;
    }
}

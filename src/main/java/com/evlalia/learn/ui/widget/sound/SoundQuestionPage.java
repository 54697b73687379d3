/*
 * Builds and draws one question's page. It makes one SoundOption per answer, using the rects from
 * the view's layout and a random tilt, and renders them all into a bitmap the size of the view.
 * getPager(x, y, tool) redraws with the option containing the point highlighted. getPager()
 * returns the last drawing without redrawing, which the view uses during the slide. isAnswer
 * hit-tests a point against the options.
 */
package com.evlalia.learn.ui.widget.sound;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.evlalia.learn.model.game.sound.po.SoundQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoundQuestionPage {
    private Bitmap bitmap;
    private Canvas canvas;
    private List<SoundOption> soundOptionList;
    private int optionSize;
    private int correctIndex;

    public void initSoundQuestionView(SoundDrawTool soundDrawTool, List<Rect> rectList, SoundQuestion soundQuestion) {
        // Result is read as a zero-based index into the answer list; a value that is not a number
        // makes parseInt throw.
        correctIndex = Integer.parseInt(soundQuestion.getResult());
        optionSize = soundQuestion.getAnswerList().size();
        soundOptionList = new ArrayList<>();
        SoundOption soundOption;
        Random random = new Random();
        for (int i=0; i<optionSize; i++) {
            soundOption = new SoundOption();
            soundOption.setRect(rectList.get(i));
            soundOption.setOption(soundQuestion.getAnswerList().get(i));
            // Tilt in degrees, from -30 to 29.
            soundOption.setAngle(random.nextInt(60) - 30);
            if (i == correctIndex) soundOption.setAnswer(true);
            soundOptionList.add(soundOption);
        }
        bitmap = Bitmap.createBitmap(soundDrawTool.getWidth(), soundDrawTool.getHeight(), Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        // The first drawing has no highlight; (-1, -1) lies outside every rect, since rects start
        // at 0.
        getPager(-1, -1, soundDrawTool);
    }

    public Bitmap getPager(int x, int y, SoundDrawTool soundDrawTool) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i=0; i<optionSize; i++) {
            SoundOption soundOption = soundOptionList.get(i);
            Rect rect = soundOption.getRect();

            // The shared paint is reset for each option, or the highlight from one option would
            // carry over to the next.
            soundDrawTool.getPaintText().setColor(soundDrawTool.getCommonColor());
            soundDrawTool.getPaintText().setTextSize(soundDrawTool.getCommonSize());
            if (rect.contains(x, y)) {
                soundDrawTool.getPaintText().setColor(soundDrawTool.getCorrectColor());
                soundDrawTool.getPaintText().setTextSize(soundDrawTool.getCorrectSize());
            }
            // For a rect at (150, 90), the option's bitmap is drawn with its top-left corner at
            // that point.
            canvas.drawBitmap(soundOption.getBitmap(soundDrawTool.getPaintText()), rect.left, rect.top, soundDrawTool.getPaintText());
        }
        return bitmap;
    }

    public Bitmap getPager() {
        return bitmap;
    }

    /**
     * Returns 2 as soon as a matching option is correct. So a point inside both a wrong rect and
     * the correct rect, where fallback placement overlapped them, counts as correct.
     */
    public int isAnswer(int x, int y) {
        int state = 0;
        for (int i=0; i<optionSize; i++) {
            SoundOption soundOption = soundOptionList.get(i);
            if (soundOption.pointOfRect(x, y)) {
                state = 1;
                if (soundOption.isAnswer()) {
                    return 2;
                }
            }
        }
        return state;
    }

    /**
     * Frees each option's bitmap; the page's own bitmap is not recycled here.
     */
    public void destroy() {
        for (int i=0; i<optionSize; i++) {
            SoundOption soundOption = soundOptionList.get(i);
            soundOption.destroy();
        }
    }
}

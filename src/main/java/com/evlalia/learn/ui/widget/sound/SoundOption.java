/*
 * Models one answer choice: its text, its hit rectangle, a tilt angle and whether it is the
 * correct answer. It renders its text, rotated and centered, into its own cached bitmap. Rect,
 * option and angle must be set before the first getBitmap call, because that call fixes the bitmap
 * size and the canvas rotation. Later calls only clear the bitmap and redraw the text with the
 * paint they are given.
 */
package com.evlalia.learn.ui.widget.sound;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

public class SoundOption {
    /** 选项内容 */
    private String option;
    /** 图片位置 */
    private Rect rect;
    /** 图片 */
    private Bitmap bitmap;
    private Canvas canvas;
    /** 是否为正确答案 */
    private boolean isAnswer;
    /** 角度 */
    private int angle;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public boolean pointOfRect(int x, int y) {
        return rect.contains(x, y);
    }

    public Bitmap getBitmap(Paint paint) {
        if (bitmap == null) {
            // The bitmap is 2 px wider and taller than the rect. It is made once and reused on
            // every redraw.
            bitmap = Bitmap.createBitmap(rect.width()+2, rect.height()+2, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
            // Rotates about the center of the rect area. The canvas keeps this matrix, so every
            // later drawText is tilted too.
            canvas.rotate(angle, rect.width()/2, rect.height()/2);
        }
        // Clears the old pixels, or text drawn at the larger highlight size would stay behind the
        // normal-size text.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        float width = paint.measureText(option);
        Rect rect = new Rect();
        paint.getTextBounds(option, 0, option.length(), rect);
        // Centers the text. With a rect of 120x120, text 60 wide and bounds 40 high, x =
        // (120-60)/2 = 30 and the baseline y = 40 + (120-40)/2 = 80.
        canvas.drawText(option, (this.rect.width() - width)/2,
                rect.height() + (this.rect.height() - rect.height())/2, paint);
        return bitmap;
    }

    public void destroy() {
        // Frees the cached bitmap's pixels; SoundQuestionPage.destroy calls this for each option.
        if (bitmap != null) bitmap.recycle();
    }
}

/*
 * Lets the user finger-paint strokes into an offscreen white bitmap and then produce the picture:
 * the bitmap is written as a JPEG to the camera folder and an animation shrinks it out of view.
 * Touch events build a Path that onDraw burns into the bitmap each frame while animState is 0.
 * getProductionWithBitmap saves the picture, then switches to state 1 (scale 1.0 to 0.6 under a
 * darkening tint). After an 800 ms pause it moves to state 2 (scale 0.6 to 0 while fading), driven
 * by AnimUtil callbacks to progress and endUpdate. When state 2 ends the view returns to drawing
 * mode and notifies SaveAnimEndListener; the bitmap exists only after the first onDraw, so saving
 * and animating rely on the view having been drawn.
 */
package com.evlalia.learn.ui.widget.game.color;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.code.utils.DimenUtil;
import com.evlalia.code.utils.toast.MyToast;
import com.evlalia.learn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 绘画板
 */

public class DrawingBoardView extends View implements AnimUtil.EndListener, AnimUtil.UpdateListener {

    /**
     * paint draws strokes; bitmapPaint carries the fading alpha of the scaled copy during the
     * animation; overlayPaint is a black tint whose alpha alone is changed by progress.
     */
    private Paint paint, bitmapPaint, overlayPaint;
    private Path path;
    protected float lastX, lastY;
    /**
     * Minimum movement in pixels (2 dp) on either axis before a MOVE event extends the path.
     */
    private float touchSlop;
    private int paintColor = Color.BLACK;

    /**
     * Draws into bitmap; strokes from earlier gestures stay in that bitmap after path.reset().
     */
    private Canvas bitmapCanvas;// 画布
    private SaveAnimEndListener saveAnimEndListener;
    private AnimUtil animator;
    /**
     * 生产出图画动画状态
     */
    private int animState = 0;
    /**
     * Scale about the bitmap centre, applied to the animated copy in states 1 and 2.
     */
    private Matrix matrix;
    private int stateFlag = 0;
    private Bitmap bitmap;
    /**
     * Target folder for saved pictures: DCIM/Camera on external storage, ending in a separator so
     * a file name can be appended.
     */
    private String saveDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    /**
     * True initially and after each save, until a MOVE event draws; reported by isUntouched.
     */
    private boolean untouched = true;
    private PaintFlagsDrawFilter drawFilter;

    public DrawingBoardView(Context context) {
        super(context);
        initPaints();
    }

    public DrawingBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DrawingBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // Slop and stroke width are given in dp and converted to pixels for this display.
        touchSlop = DimenUtil.dip2px(getContext(), 2.0f);
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        //笔宽
        paint.setStrokeWidth(DimenUtil.dip2px(getContext(), 4.0f));
        // 画笔防抖动
        paint.setDither(true);
        // 画笔风格为空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置画笔连接处的样式
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 设置画笔笔刷类型
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(paintColor);
	    paint.setFilterBitmap(true);
        matrix = new Matrix();
        overlayPaint = new Paint();
        // Black at alpha 0, so it is invisible until progress raises its alpha; setAlpha keeps the
        // RGB, so the tint stays black.
        overlayPaint.setARGB(0, 0, 0, 0);
        bitmapPaint = new Paint();
    }


    /**
     * 设置画笔颜色
     *
     * @param paintColor
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        if (paint != null) {
            paint.setColor(this.paintColor);
        }
    }

    /**
     * 设置画笔粗细
     *
     * @param breadth
     */
    public void setPaintBreadth(int breadth) {
        if (paint != null) {
            // breadth is taken as dp, so 4 gives the same width as the default stroke.
            paint.setStrokeWidth(DimenUtil.dip2px(getContext(), breadth));
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // The backing bitmap is created once, at the view's size when first drawn; later size
        // changes do not recreate it, and the canvas starts filled white.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            bitmapCanvas = new Canvas(bitmap);
	        bitmapCanvas.drawColor(Color.WHITE);
	        // Adds anti-aliasing and bitmap filtering to every paint drawn on bitmapCanvas.
	        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
			        Paint.FILTER_BITMAP_FLAG);
	        bitmapCanvas.setDrawFilter(drawFilter);
	        Log.i("mCanvas", bitmapCanvas.isHardwareAccelerated() + "**");
	        Log.i("mCanvas", c.isHardwareAccelerated() + "**");
        }
        // animState 0 is drawing mode; 1 and 2 are the two animation phases and draw identically,
        // differing only in the values progress sets.
        switch (animState) {
            case 0:
                // The whole current path is redrawn onto the bitmap each frame; drawing it over
                // itself leaves the same stroke.
                bitmapCanvas.drawPath(path, paint);
                c.drawBitmap(bitmap, 0, 0, null);
                break;
            case 1:
                c.drawBitmap(bitmap, 0, 0, null);
                // Full-view tint over the unscaled picture, then the shrinking copy on top.
                c.drawPaint(overlayPaint);
                c.drawBitmap(bitmap, matrix, bitmapPaint);
                break;
            case 2:
                c.drawBitmap(bitmap, 0, 0, null);
                c.drawPaint(overlayPaint);
                c.drawBitmap(bitmap, matrix, bitmapPaint);
                break;
        }
    }

    /**
     * 生产出图画（动画），随后保存图画
     */
    public void getProductionWithBitmap() {
        // Resets the flag so isUntouched reports true until the user draws again.
        untouched = true;
        // Saved before animating, so the file holds the unscaled bitmap.
        saveBitmapToFile();
        // The AnimUtil is created once and reused for both phases; endUpdate chains phase 2.
        if (animator == null) {
            animator = new AnimUtil();
            animator.addUpdateListener(this);
            animator.addEndListener(this);
        }
        animState = 1;
        // Phase 1: factor runs from 1.0 to 0.6 over 260 ms.
        animator.setValueAnimator(1.0f, 0.6f, 260L);
        animator.startAnimator();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches during the animation are consumed but ignored.
        if (animState == 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts a new path; earlier strokes are already in the bitmap.
                    path.reset();
                    lastX = ev.getX();
                    lastY = ev.getY();
                    path.moveTo(lastX, lastY);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = ev.getX();
                    float y = ev.getY();
                    float dx = Math.abs(x - lastX);
                    float dy = Math.abs(y - lastY);
                    // Jitters below the slop are skipped, but they still mark the board as
                    // touched.
                    if (dx >= touchSlop || dy >= touchSlop) {
                        // Quadratic segment with the previous point as control and the midpoint as
                        // end, which smooths the stroke: from (10,10) to (20,14) it ends at
                        // (15,12), and the next segment starts there.
                        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                        lastX = x;
                        lastY = y;
                    }
                    untouched = false;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Extends the stroke to the exact lift-off point, which the midpoint scheme
                    // would otherwise stop short of.
                    path.lineTo(ev.getX(), ev.getY());
                    invalidate();
                    break;
                default:
                    break;
            }
        }
        // Always true, so the view receives the whole gesture.
        return true;
    }

    @Override
    public void progress(float factor) {
        switch (animState) {
            case 1:
                // Both phases scale about the bitmap centre; bitmap is non-null here because
                // saving already used it.
                matrix.setScale(factor, factor, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                // Tint alpha rises as the picture shrinks: factor 0.6 gives 255 - 153 = 102.
                overlayPaint.setAlpha((int) (255 - factor * 255));
                invalidate();
                break;
            case 2:
                matrix.setScale(factor, factor, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                // Tint alpha is (factor - 0.2) clamped at 0: at 0.6 it is 0.4 * 255 = 102,
                // matching the end of phase 1, and it reaches 0 at factor 0.2.
                overlayPaint.setAlpha((int) (((factor - 0.2 < 0) ? 0 : (factor - 0.2)) * 255));
                // Copy alpha is 255 * (factor + 0.2): 204 at 0.6, falling to 51 at 0.
                bitmapPaint.setAlpha((int) (255 * (factor + 0.2)));
                invalidate();
                break;
        }
    }

    @Override
    public void endUpdate(Animator animation) {
        switch (animState) {
            case 1:
                // After phase 1 the shrunk picture holds for 800 ms before phase 2 runs from 0.6
                // to 0 over 260 ms.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animState = 2;
                        animator.setValueAnimator(0.6f, 0.0f, 260L);
                        animator.startAnimator();
                    }
                }, 800);
                break;
            case 2:
                // Back to drawing mode; matrix and copy alpha are reset so a later production
                // starts at full opacity. The tint is not drawn in state 0.
                animState = 0;
                matrix.setScale(0, 0);
                bitmapPaint.setAlpha(255);
                if (saveAnimEndListener != null) {
                    saveAnimEndListener.onEnd();
                }
                break;

        }
    }

    public boolean isUntouched() {
        return untouched;
    }

    /**
     * 保存bitmap到手机存储上
     */
    private void saveBitmapToFile() {

        Calendar c = Calendar.getInstance();
        // Calendar fields are joined with zero padding; MONTH is zero-based, so 1 is added to
        // it. An existing file with the same name is deleted and replaced.
        String name = String.format(Locale.US, "IMG_%04d%02d%02d_%02d%02d%02d.jpg", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));

        // The folder is not created here; if it is missing, createNewFile throws and the failure
        // toast is shown.
        File file = new File(saveDirectory, name);
        FileOutputStream fos = null;
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            // Writes the drawing bitmap at JPEG quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Log.i("saveProduction", file.getAbsolutePath());
            //把文件插入到系统图库
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            // Success toast with the absolute path formatted into the string resource.
            Toast.makeText(getContext(), getContext().getString(R.string.toast_save_successfully, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            MyToast.getInstance().Short(R.string.toast_fail_in_keeping).show();
            e.printStackTrace();
        } finally {
            // Closes the stream when the try block ended early; after a normal run it is already
            // closed, and closing again has no effect.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                MyToast.getInstance().Short(R.string.toast_fail_in_keeping).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * 生产出的图画保存完毕动画结束监听
     */
    public interface SaveAnimEndListener {
        void onEnd();
    }

    public void setOnSaveAnimEndListener(SaveAnimEndListener saveAnimEndListener) {
        this.saveAnimEndListener = saveAnimEndListener;
    }
}

/*
 * Plays an audio file through a MediaPlayer and animates its spectrum as a curve on a transparent
 * SurfaceView drawn above the window. start() prepares playback and, when the microphone
 * permission is held, attaches a Visualizer whose FFT callback turns each capture into target
 * heights in newData. A separate draw thread, started in surfaceCreated and joined in
 * surfaceDestroyed, runs logic() to move oldData toward those targets and build a smooth Bezier
 * path. prepareDraw() then paints that path and a 180-degree-rotated copy in a fainter colour.
 * stop() and onDetachedFromWindow() release the visualizer and the player.
 */
package com.evlalia.learn.ui.widget.sound;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.IOException;

public class WaveformView extends SurfaceView implements Runnable, SurfaceHolder.Callback, Visualizer.OnDataCaptureListener, MediaPlayer.OnCompletionListener {

    private SurfaceHolder surfaceHolder;
    private Visualizer visualizer;
    private MediaPlayer player;
    /**
     * Written by the UI thread in the surface callbacks and read by the draw thread on each pass,
     * so it is volatile to let the draw thread see the stop.
     */
    private volatile boolean loop;
    private Thread drawThread;

    private Paint mPaint;
    private Path mPath;
    private int mWidth;
    private int mHeight;
    private int mHeightHalf;
    /**
     * Despite the name, this holds the frame period in milliseconds: 1000 / 60 is 16, and run()
     * sleeps toward it.
     */
    private int fps = 1000 / 60;

    /**
     * Number of points on the curve; oldData, newData and the loops in logic() and
     * onFftDataCapture() all depend on it.
     */
    private int size = 23;
    /**
     * Heights actually drawn; logic() moves each one toward its value in newData frame by frame.
     */
    private float[] oldData = new float[size];
    /**
     * Target y values from the latest FFT capture; the callback replaces the whole array instead
     * of writing into it.
     */
    private float[] newData = new float[size];
    private short space;
    private float scale;
    private boolean isInit;
    private int normalPathColor;
    private int bgPathColor;
    private Matrix matrix;
    /**
     * Tension for the Bezier control points: each control point sits 20 percent of a
     * neighbour-to-neighbour span away from its anchor.
     */
    private final float range = 0.2f;

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // With the translucent format, this lets transparent pixels of the surface, which is drawn
        // above the window, show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        normalPathColor = Color.parseColor("#fd95bb");
        bgPathColor = Color.parseColor("#44fd95bb");

        mPaint = new Paint();
        // Converted from dp so the stroke keeps the same physical width at any screen density.
        mPaint.setStrokeWidth(dip2px(2));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPath = new Path();

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(this);

        matrix = new Matrix();
    }

    public void start(String dataPath) {
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnCompletionListener(this);
            }
            // Resets the player to idle so setDataSource can be called again, and drops any
            // visualizer tied to the previous audio session.
            stop();
            player.setDataSource(dataPath);
            // prepare() is synchronous and blocks the caller until the file is ready; an
            // IOException here or from setDataSource leaves nothing playing and no visualizer.
            player.prepare();
            player.start();

            // Without the microphone permission, audio still plays but no FFT data arrives, so
            // newData keeps its flat baseline.
            if (AndPermission.hasPermission(getContext(), Permission.MICROPHONE)) {
                visualizer = new Visualizer(player.getAudioSessionId());
                visualizer.setCaptureSize(512);
                // The last two flags ask for FFT data only, so onWaveFormDataCapture is not fed; a
                // 512-sample capture yields a 512-byte FFT array.
                visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate(), false, true);
                visualizer.setEnabled(true);
            }
        } catch (IOException e) {
            //ignore
        }
    }

    /**
     * Sizes are read here, when the surface is created, since surfaceChanged does nothing.
     */
    private void initDeploy() {
        mWidth = getWidth();
        mHeight = getHeight();
        mHeightHalf = mHeight / 2;
        // Divides the width into size - 3 = 20 gaps: a width of 1000 gives a space of 50, so point
        // i sits at x = 50 * i.
        space = (short) (mWidth / (size - 3));
        // An FFT value of 128 maps to half the height: with a height of 400, scale is 1.5625 and
        // 128 * 1.5625 = 200.
        scale = mHeight / 128f / 2;

        // Turns capture back on after surfaceDestroyed disabled it.
        if (visualizer != null) visualizer.setEnabled(true);

        Log.i("start", mWidth + " " + mHeight + "  " + scale);

        // Only the first creation sets the mirror matrix and the flat baseline, so a recreated
        // surface keeps the current curve and the first size's rotation centre.
        if (!isInit) {
            isInit = true;
            matrix.setRotate(180, mWidth / 2, mHeight / 2);
            for (int i = 0; i < newData.length; i++) {
                newData[i] = mHeightHalf;
                oldData[i] = mHeightHalf;
            }
        }
    }

    public void stop() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        if (player != null) {
            player.stop();
            player.reset();
        }
    }

    private void myDraw(Canvas canvas) {
        // Clears to full transparency each frame, since lockCanvas can hand back a canvas with
        // older content.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mPaint.setColor(normalPathColor);
        canvas.drawPath(mPath, mPaint);
        // Rotating 180 degrees about the view centre mirrors the curve both ways; this changes
        // mPath itself, which works because logic() rebuilds the path before the next draw.
        mPath.transform(matrix);
        mPaint.setColor(bgPathColor);
        canvas.drawPath(mPath, mPaint);
    }

    private void logic() {
        mPath.reset();
        mPath.moveTo(0, mHeightHalf);

        for (int i = 2; i < size - 1; i++) {
            float previousPreviousPointX = space * (i - 2);
            // A stored height takes its target when the target is larger, otherwise it drops by 1
            // px. Middle points are visited four times per frame, as i-2, i-1, i and i+1, so they
            // can fall by up to 4 px per frame, while index 0 falls by at most 1.
            float previousPreviousPointY = newData[i - 2] > oldData[i - 2] ? newData[i - 2] : (oldData[i - 2] - 1);
            oldData[i - 2] = previousPreviousPointY;

            float previousPointX = space * (i - 1);
            float previousPointY = newData[i - 1] > oldData[i - 1] ? newData[i - 1] : (oldData[i - 1] - 1);
            oldData[i - 1] = previousPointY;

            float currentPointX = space * i;
            float currentPointY = newData[i] > oldData[i] ? newData[i] : (oldData[i] - 1);
            oldData[i] = currentPointY;

            float nextPointX = space * (i + 1);
            float nextPointY = newData[i + 1] > oldData[i + 1] ? newData[i + 1] : (oldData[i + 1] - 1);
            oldData[i + 1] = nextPointY;

            float diffX1 = currentPointX - previousPreviousPointX;
            float diffY1 = currentPointY - previousPreviousPointY;

            float diffX2 = nextPointX - previousPointX;
            float diffY2 = nextPointY - previousPointY;

            // With space 50 and i = 2, diffX1 and diffX2 are both 100, so controlPointX1 = 50 + 20
            // = 70 and controlPointX2 = 100 - 20 = 80, both between the previous and current x.
            float controlPointX1 = previousPointX + (diffX1 * range);
            float controlPointY1 = previousPointY + (diffY1 * range);
            float controlPointX2 = currentPointX - (diffX2 * range);
            float controlPointY2 = currentPointY - (diffY2 * range);

            mPath.cubicTo(controlPointX1, controlPointY1, controlPointX2, controlPointY2, currentPointX, currentPointY);
        }

        // Returns to the centre line at the right edge after the last curve ends at x = space *
        // 21.
        mPath.lineTo(mWidth, mHeightHalf);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        initDeploy();
        // loop must be true before the thread starts, or run() would exit at once.
        loop = true;
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing loop and then joining ensures the draw thread has stopped locking the canvas
        // before the surface goes away.
        loop = false;
        if (drawThread != null) {
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the exception from join cleared.
                Thread.currentThread().interrupt();
            }
            drawThread = null;
        }
        if (visualizer != null) visualizer.setEnabled(false);
    }

    @Override
    public void run() {
        while (loop) {
            // Each pass computes and draws one frame, then sleeps for what is left of the period:
            // a 10 ms frame with fps 16 is followed by a 6 ms sleep, and slower frames run back to
            // back.
            long start = System.currentTimeMillis();
            logic();
            prepareDraw();

            long timeConsuming = System.currentTimeMillis() - start;
            if (timeConsuming < fps) {
                try {
                    Thread.sleep(fps - timeConsuming);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void prepareDraw() {
        synchronized (this) {
            Canvas canvas = surfaceHolder.lockCanvas();
            // lockCanvas returns null when the surface is not ready, and the frame is then
            // skipped.
            if (canvas != null) {
                try {
                    myDraw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Posting in finally unlocks the canvas even when drawing throws.
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        // magnitudes of the FFT bins (real/imaginary pairs, skipping the DC entry)
        float[] magnitudes = new float[127];
        // Indexes 0 and 1 are skipped. magnitudes[126] is never filled and stays 0.
        int fftIndex = 2;
        for (int j = 0; j < magnitudes.length - 1; j++) {
            // Each bin is a signed real and imaginary byte pair: fft[2] = 3 and fft[3] = 4 give a
            // magnitude of 5.
            magnitudes[j] = (float) Math.sqrt(fft[fftIndex] * fft[fftIndex] + fft[fftIndex + 1]
                    * fft[fftIndex + 1]);
            fftIndex += 2;
        }

        float[] averages = new float[63];
        // Averages neighbouring bins. averages[62] stays 0.
        for (int i = 0; i < averages.length - 1; i++) {
            averages[i] = (magnitudes[i] + magnitudes[i + 1]) / 2;
        }
        float[] points = new float[30];
        // The first 8 low-frequency values are kept one by one. Later pairs are merged, filling
        // only points[8..18].
        for (int i = 0; i < 8; i++) {
            points[i] = averages[i];
        }
        for (int i = 8, index = 8; i < points.length; i += 2, index++) {
            // Dividing by 1.5 instead of 2 raises merged pairs above their mean: averages of 6 and
            // 9 give 10.
            points[index] = (averages[i] + averages[i + 1]) / 1.5f;
        }
        boolean tag = false;

        // alternate the points above and below the centre line
        for (int i = 0; i < size - 1; i++) {
            // Even indexes go above the centre line (smaller y) and odd ones below: with
            // mHeightHalf 200 and scale 1.5625, a value of 64 becomes 100 at index 0 and 300 at
            // index 1. Points 19 to 21 are still 0, so they sit on the centre line.
            points[i] = mHeightHalf + (tag ? points[i] * scale : -points[i] * scale);
            if (!tag) {
                tag = true;
            } else {
                tag = false;
            }
        }

        // Pins the last point, which logic() reads only as a neighbour, to the centre line.
        points[size - 1] = mHeightHalf;

        // The array is 30 long, but logic() reads only indexes 0 to 22.
        newData = points;
    }


    /**
     * Takes the frame period in milliseconds, as used by run().
     */
    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }

    private int dip2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5, truncated to 6.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is released here; a later start() builds a new one because player is null.
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

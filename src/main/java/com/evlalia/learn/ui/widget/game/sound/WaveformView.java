/*
 * Plays an audio file through a MediaPlayer and draws a mirrored, smoothed curve of its frequency
 * spectrum on a transparent surface. playSound resets the player and prepares the new source
 * asynchronously. With microphone permission, it also attaches a Visualizer whose FFT callback
 * turns the spectrum into target heights. A background thread started in surfaceCreated and joined
 * in surfaceDestroyed rebuilds the path from those targets each frame and draws it. targetHeights
 * is written by the capture callback and read by the draw thread, and playback start and end are
 * reported through SoundPlayListener.
 */
package com.evlalia.learn.ui.widget.game.sound;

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

/**
 * 播放的音频波形
 */
public class WaveformView extends SurfaceView
		implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		Visualizer.OnDataCaptureListener, SurfaceHolder.Callback, Runnable {
	private SurfaceHolder holder;//surface绘图
	/**
	 * volatile so the draw thread sees the stop set by surfaceDestroyed on the UI thread.
	 */
	private volatile boolean running;//控制画的线程
	private Thread drawThread;

	private MediaPlayer player;
	private Visualizer visualizer;//获取音频
	private Matrix rotateMatrix;//旋转
	private Path wavePath;
	/**
	 * A frame period in milliseconds rather than a rate: run sleeps away what is left of it after
	 * each frame, so 16 gives about 62 frames a second.
	 */
	private int fps = 16;//1000/fps
	private float amplitudeScale;//声音振幅缩放

	private int colorPrimary;
	private int colorSecondary;

	private SoundPlayListener playListener;
	private Paint paint;

	private String soundUrl;

	private int viewWidth;
	private int viewHeight;
	private int centerY;
	private boolean rotated;

	/**
	 * Points are indexed 0 to 22, and layoutWave divides the width into pointCount - 3 = 20
	 * spacings.
	 */
	private int pointCount = 23;//描画的点数+-2
	private float[] currentHeights;//当前描画的点的高度
	private float[] targetHeights;//当前音频需要达到的高度
	private short pointSpacing;//点的间隔

	/**
	 * Fraction of the neighbours' distance used to place the Bezier control points; 0 would give
	 * straight segments.
	 */
	private final float tension = 0.2f;

	public WaveformView(Context context) {
		this(context, null);
	}

	public WaveformView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		currentHeights = new float[pointCount];
		targetHeights = new float[pointCount];

		initView();
	}

	private void initView() {
		// Drawing over the window on a transparent format lets only the curve show.
		setZOrderOnTop(true);//设置Surface置顶
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		holder = getHolder();
		holder.addCallback(this);

		colorPrimary = Color.parseColor("#fd95bb");
		colorSecondary = Color.parseColor("#44fd95bb");

		paint = new Paint();
		paint.setStrokeWidth(dpToPx(2));
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		wavePath = new Path();

		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);

		rotateMatrix = new Matrix();
	}

	/**
	 * 播放音频
	 */
	public void playSound(String soundUrl) {
		this.soundUrl = soundUrl;

		// release resets the player to its idle state, where setDataSource is allowed; playback
		// then starts in onPrepared.
		try {
			release();
			player.setDataSource(soundUrl);
			player.prepareAsync();

			// Visualizer needs the record audio permission; without it the sound still plays but
			// no new targets arrive.
			if (AndPermission.hasPermission(getContext(), Permission.MICROPHONE)) {
				visualizer = new Visualizer(player.getAudioSessionId());
				// 512 bytes per capture, with only FFT data requested (waveform false, fft true)
				// at the fastest rate allowed.
				visualizer.setCaptureSize(512);
				visualizer.setDataCaptureListener(
						this,
						Visualizer.getMaxCaptureRate(),
						false,
						true);
				visualizer.setEnabled(true);
			}
		} catch (IOException e) {
			Log.i("inSoundRes", e.getMessage());
			e.printStackTrace();
		} catch (NullPointerException e) {
			Log.i("inSoundRes", e.getMessage());
		}
	}

	public void replay() {
		if (soundUrl != null) playSound(soundUrl);
	}

	private void layoutWave() {
		viewWidth = getWidth();
		viewHeight = getHeight();
		centerY = viewHeight / 2;
		// Example: width 1000 gives spacing 50; height 512 gives centerY 256 and amplitudeScale 2,
		// so a magnitude of 128 reaches the top or bottom edge.
		pointSpacing = (short) (viewWidth / (pointCount - 3));
		amplitudeScale = (viewHeight / 128f / 2);
		if (visualizer != null) visualizer.setEnabled(true);
		Log.i("start", viewWidth + " " + viewHeight + "  " + amplitudeScale);

		// Only the first call sets the 180-degree rotation about the centre and puts every point
		// on the centre line.
		if (!rotated) {
			rotated = true;
			rotateMatrix.setRotate(180, viewWidth / 2, viewHeight / 2);
			for (int i = 0; i < targetHeights.length; i++) {
				targetHeights[i] = currentHeights[i] = centerY;
			}
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		if (visualizer != null) {
			visualizer.release();
			visualizer = null;
		}
		if (player != null) player.reset();
	}

	/**
	 * 描画
	 */
	private void drawWave(Canvas canvas) {
		// Clearing to transparent removes the last curve. transform rotates wavePath in place, and
		// updatePath rebuilds it before every draw, so the rotation never piles up.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		paint.setColor(colorPrimary);
		canvas.drawPath(wavePath, paint);
		wavePath.transform(rotateMatrix);
		paint.setColor(colorSecondary);
		canvas.drawPath(wavePath, paint);
	}

	/**
	 * 更新画笔
	 */
	private void updatePath() {
		// Each step draws one cubic segment ending at point i, with control points from points i-2
		// to i+1 scaled by tension. Before use, a height jumps straight to a larger target and
		// otherwise drops by 1, so since the windows overlap, an inner point can drop up to four
		// times per call.
		wavePath.reset();
		wavePath.moveTo(0, centerY);

		for (int i = 2; i < pointCount - 1; i++) {
			float preX = pointSpacing * (i - 2);
			if (targetHeights[i - 2] > currentHeights[i - 2]) {
				currentHeights[i - 2] = targetHeights[i - 2];
			} else {
				currentHeights[i - 2] = currentHeights[i - 2] - 1;
			}
			float preY = currentHeights[i - 2];

			float currentX = pointSpacing * (i - 1);
			if (targetHeights[i - 1] > currentHeights[i - 1]) {
				currentHeights[i - 1] = targetHeights[i - 1];
			} else {
				currentHeights[i - 1] = currentHeights[i - 1] - 1;
			}
			float currentY = currentHeights[i - 1];

			float nextX = pointSpacing * i;
			if (targetHeights[i] > currentHeights[i]) {
				currentHeights[i] = targetHeights[i];
			} else {
				currentHeights[i] = currentHeights[i] - 1;
			}
			float nextY = currentHeights[i];

			float nextNextX = pointSpacing * (i + 1);
			if (targetHeights[i + 1] > currentHeights[i + 1]) {
				currentHeights[i + 1] = targetHeights[i + 1];
			} else {
				currentHeights[i + 1] = currentHeights[i + 1] - 1;
			}
			float nextNextY = currentHeights[i + 1];

			wavePath.cubicTo(
					currentX + tension * (nextX - preX),
					currentY + tension * (nextY - preY),
					nextX - tension * (nextNextX - currentX),
					nextY - tension * (nextNextY - currentY),
					nextX,
					nextY);
		}
		wavePath.lineTo(viewWidth, centerY);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		layoutWave();
		running = true;
		drawThread = new Thread(this);
		drawThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		if (drawThread != null) {
			try {
				drawThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			drawThread = null;
		}
		if (visualizer != null) visualizer.setEnabled(false);
	}

	@Override
	public void run() {
		while (running) {
			long startTime = System.currentTimeMillis();
			updatePath();
			drawFrame();
			long gapTime = System.currentTimeMillis() - startTime;

			if (gapTime < fps) {
				try {
					Thread.sleep(fps - gapTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void drawFrame() {
		// lockCanvas returns null when the surface is not ready, and that frame is skipped; the
		// finally block posts the canvas even if drawing threw.
		synchronized (this) {
			Canvas canvas = holder.lockCanvas();
			if (canvas == null) return;

			try {
				drawWave(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int i) {

	}

	@Override
	public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
		//Visualizer 返回是一个数组，每2个元素是一个频率，返回的数据是使用傅里叶变化得到的
		float[] magnitudes = new float[127];
		// In Visualizer FFT data, bytes 0 and 1 hold the real parts of the first and last bins and
		// each later pair is real then imaginary, so 2i+2 starts at bin i+1. Only 126 of the 127
		// slots are filled.
		for (int i = 0; i < magnitudes.length - 1; i++) {
			//求振幅，sqrt(Real * Real + Imag * Imag)
			magnitudes[i] = (float) Math.sqrt(
					fft[(2 * i) + 2] * fft[(2 * i) + 2] + fft[(2 * i) + 3] * fft[(2 * i) + 3]);
		}

		//相邻两个振幅取平均
		float[] pointHeights = new float[63];
		// 62 averages are made; the last slot stays 0.
		for (int i = 0; i < pointHeights.length - 1; i++) {
			pointHeights[i] = (magnitudes[i] + magnitudes[i + 1]) / 2;
		}
		// Slots 0 to 7 are copied as they are; pairs 8 to 29 are summed and divided by 1.5 into
		// slots 8 to 18 (10 and 5 give 10), and slots 19 to 29 stay 0.
		float[] copyData = new float[30];
		for (int i = 0; i < 8; i++) {
			copyData[i] = pointHeights[i];
		}
		//高频部分两两合并
		for (int i = 8, index = 8; i < copyData.length; i += 2, index++) {
			copyData[index] = (pointHeights[i] + pointHeights[i + 1]) / 1.5f;
		}

		//最后的值
		boolean flag = false;
		// Points alternate around the centre: even slots become centerY - value * scale and odd
		// ones centerY + value * scale, e.g. value 20, scale 2, centerY 100 give 60 then 140.
		// Point 22 sits on the centre line.
		for (int i = 0; i < pointCount - 1; i++) {
			copyData[i] = centerY + (flag ? copyData[i] * amplitudeScale : -copyData[i] * amplitudeScale);
			flag = !flag;
		}
		copyData[pointCount - 1] = centerY;

		// The whole array is replaced rather than filled in, and updatePath reads only slots 0 to
		// 22 of its 30.
		targetHeights = copyData;
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public int getFps() {
		return fps;
	}

	private int dpToPx(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (playListener != null) playListener.onPlayStateChanged(false);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Ends the prepareAsync begun in playSound: playback starts and the listener gets true,
		// then onCompletion later sends false.
		mp.start();
		if (playListener != null) playListener.onPlayStateChanged(true);
	}

	public interface SoundPlayListener {
		void onPlayStateChanged(boolean playing);
	}

	public void setOnSoundPlayListener(SoundPlayListener listener) {
		this.playListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onDetachedFromWindow releases and nulls the player, so a view attached again gets a new
		// one with the same listeners.
		if (player == null) {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("onDetachedFromWindow", "销毁");

		release();
		if (player != null) {
			player.setOnCompletionListener(null);
			player.setOnPreparedListener(null);
			player.release();
			player = null;
		}
	}
}

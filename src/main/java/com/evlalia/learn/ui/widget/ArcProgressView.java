package com.evlalia.learn.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

import com.evlalia.learn.R;

/**
 * Ring-shaped progress bar. It draws a faint full circle, then a progress arc running clockwise
 * from 12 o'clock, with the progress text and a sub text centred inside.
 */
public class ArcProgressView extends ProgressBar {

    private int arcInset;

    private RectF arcRect;
    private int startColor;
    private Integer endColor;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private Paint subTextPaint;
    private int backgroundColor;
    private int textColor;
    private int subTextColor;
    /**
     * A value of -1 means the size is derived from the diameter on the first measure.
     */
    private int strokeWidth = -1;
    private int textSize = -1;
    private int subTextSize = -1;
    private String textPrefix = "";
    private String textSuffix = "";
    //计算弧度色值数的色阶
    private int gradientSteps = 180;
    //颜色渐变的比例
    private float gradientRatio;
    private String subText;
    private Rect textBounds;
    private Rect subTextBounds;

    private int viewWidth;
    private int viewHeight;

    private int offsetX;
    private int offsetY;
    private int diameter;
    private int radius;
    private int[] gradientColors;

    private int themeAccentColor;

    public ArcProgressView(Context context) {
        this(context, null);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The order here must match the indexes 0, 1 and 2 read below.
        int[] path = new int[]{R.attr.colorAccent, android.R.attr.textColorPrimary, android.R.attr.textColorSecondary};
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(path);
        themeAccentColor = typedArray.getColor(0, Color.BLACK);
        textColor = typedArray.getColor(1, Color.BLACK);
        subTextColor = typedArray.getColor(2, Color.GRAY);
        typedArray.recycle();
        subText = "sub";
        // Start colour falls back to the theme accent when the layout gives none.
        startColor = themeAccentColor;
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressView);

            startColor = a.getColor(R.styleable.ArcProgressView_arcProgressStartColor, startColor);
            // The gradient is enabled only when an end colour is set. With endColor left null, the
            // arc is drawn in the plain start colour.
            if (a.hasValue(R.styleable.ArcProgressView_arcProgressEndColor)) {
                endColor = a.getColor(R.styleable.ArcProgressView_arcProgressEndColor, 00000000);
                //颜色渐变比例
                gradientRatio = a.getFloat(R.styleable.ArcProgressView_arcProgressCenterX, 0.9f);
            }

            if (a.hasValue(R.styleable.ArcProgressView_arcProgressWidth))
                strokeWidth = a.getDimensionPixelSize(R.styleable.ArcProgressView_arcProgressWidth, -1);
            textColor = a.getColor(R.styleable.ArcProgressView_arcProgressTextColor, textColor);
            subTextColor = a.getColor(R.styleable.ArcProgressView_subTextColor, subTextColor);
            if (a.hasValue(R.styleable.ArcProgressView_subText))
                subText = a.getString(R.styleable.ArcProgressView_subText);
            if (a.hasValue(R.styleable.ArcProgressView_arcProgressTextPrefix))
                textPrefix = a.getString(R.styleable.ArcProgressView_arcProgressTextPrefix);
            if (a.hasValue(R.styleable.ArcProgressView_arcProgressTextSuffix))
                textSuffix = a.getString(R.styleable.ArcProgressView_arcProgressTextSuffix);
            if (a.hasValue(R.styleable.ArcProgressView_arcProgressTextSize))
                textSize = a.getDimensionPixelSize(R.styleable.ArcProgressView_arcProgressTextSize, -1);
            if (a.hasValue(R.styleable.ArcProgressView_subTextSize))
                subTextSize = a.getDimensionPixelSize(R.styleable.ArcProgressView_subTextSize, -1);
            a.recycle();
        }
        // Alpha 64 of 255 gives about a quarter-opaque start colour. It is computed once, so a
        // later setArcProgressStartColor does not change it.
        backgroundColor = Color.argb(64, Color.red(startColor), Color.green(startColor), Color.blue(startColor));

        arcRect = new RectF();

        textBounds = new Rect();
        subTextBounds = new Rect();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(startColor);
        progressPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);

        subTextPaint = new Paint();
        subTextPaint.setAntiAlias(true);
        subTextPaint.setColor(subTextColor);

        // Build the gradient colours configured through the attributes.
        buildGradientColors();
    }

    /**
     * 构造渐变色的颜色组
     */
    private boolean buildGradientColors() {
        //如果endColor不为空就构造渐变
        boolean isChanged = false;
        if (endColor != null) {
            // The array is allocated once and reused on every rebuild, so gradientSteps must not
            // change afterwards.
            if (gradientColors == null) {
                gradientColors = new int[gradientSteps];
            }
            //按整数执行
            int left = (int) (gradientSteps * gradientRatio);
            int right = gradientSteps - left;
            fillGradient(left, 0, startColor, endColor, gradientColors);
            fillGradient(right, left, endColor, startColor, gradientColors);
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Writes steps entries beginning at index left, blending each ARGB channel linearly from
     * fromColor towards toColor; toColor itself is never written. The division is integer and
     * truncates toward zero, e.g. alpha 255 to 0 over 162 steps at i = 81 gives 255 - 127 = 128.
     */
    private void fillGradient(int steps, int left, int fromColor, int toColor, int[] colors) {
        for (int i = 0; i < steps; i++) {
            int a = (Color.alpha(toColor) - Color.alpha(fromColor)) * i / steps + Color.alpha(fromColor);
            int r = (Color.red(toColor) - Color.red(fromColor)) * i / steps + Color.red(fromColor);
            int g = (Color.green(toColor) - Color.green(fromColor)) * i / steps + Color.green(fromColor);
            int b = (Color.blue(toColor) - Color.blue(fromColor)) * i / steps + Color.blue(fromColor);

            colors[left + i] = Color.argb(a, r, g, b);
            Log.i("setShadeColor", "" + colors[left + i]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the size ProgressBar just measured with the plain default size for each spec.
        viewWidth = ArcProgressView.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = ArcProgressView.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);

        // Figure out how big we can make the pie.
        diameter = Math.min(viewWidth, viewHeight);
        offsetX = (viewWidth - diameter) / 2;
        offsetY = (viewHeight - diameter) / 2;
        // These sizes are fixed on the first measure and kept afterwards, even if the view is
        // resized. For example, diameter 360 gives stroke 20, text 90 and sub text 36.
        if (strokeWidth == -1)
            strokeWidth = diameter / 18;
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        // Half the stroke keeps the stroke inside the view, and 1 dp more spares the anti-aliased
        // edge. Stroke 20 at density 2 gives an inset of 12.
        arcInset = (strokeWidth / 2) + dpToPx(1);
        if (textSize == -1)
            textSize = diameter / 4;
        textPaint.setTextSize(textSize);
        if (subTextSize == -1)
            subTextSize = diameter / 10;
        subTextPaint.setTextSize(subTextSize);
        radius = diameter / 2;

        arcRect.set(offsetX + arcInset, offsetY + arcInset, viewWidth - arcInset - offsetX, viewHeight - arcInset - offsetY);

        //检测是否需要绘画颜色渐变
        applySweepGradient();
    }

    private void applySweepGradient() {
        if (endColor != null && gradientColors != null) {
            Log.i("initSweepGradient", "执行");
            // Null positions spread the colours evenly round the circle.
            SweepGradient sweepGradient = new SweepGradient(
                    viewWidth / 2,
                    viewHeight / 2, gradientColors, null);

            //这里调用矩阵旋转
            Matrix cubeMatrix = new Matrix();
            // A sweep gradient begins at 3 o'clock. Rotating it by -90 moves its start to 12
            // o'clock, where drawArc starts too.
            cubeMatrix.setRotate(-90, viewWidth / 2, viewHeight / 2);
            sweepGradient.setLocalMatrix(cubeMatrix);
            progressPaint.setShader(sweepGradient);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Draw the background.
        canvas.drawCircle(diameter / 2 + offsetX, diameter / 2 + offsetY, radius - arcInset, backgroundPaint);
        // Draw the progress arc.
        if (getProgress() != 0) {
            // The 1f forces float division: progress 30 of max 120 gives 90 degrees.
            float sweepAngle = 1f * getProgress() / getMax() * 360;
            canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);
        }
        // 绘制两行文字代码
        String text;
        //进度值加上前缀与后缀
        text = textPrefix + String.valueOf(getProgress()) + textSuffix;

        float textWidth = textPaint.measureText(text);

        //测量文字边界
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        //画中间数字 数值宽的一半 正好对应自适应控件整体宽的一半
        canvas.drawText(text, viewWidth / 2 - textWidth / 2, viewHeight / 2, textPaint);

        // subText must not be null here; a null from the layout attribute or setSubText makes
        // these calls throw.
        int subTextWidth = (int) subTextPaint.measureText(subText);
        subTextPaint.getTextBounds(subText, 0, subText.length(), subTextBounds);
        // The sub text baseline sits 2.5 times its own height below centre, e.g. 30 px lower for
        // text 12 px high.
        canvas.drawText(subText, viewWidth / 2 - subTextWidth / 2, viewHeight / 2 + (subTextBounds.height() * 2.5f), subTextPaint);
    }

    /**
     * The view background color. This should be translucent to be able to see
     * the progress under neath it. The translucency is achieved by using alpha
     * in the color. For instance, 0x55999999 where 0x55 is the alpha component.
     *
     * @return the background color
     */
    public int getArcProgressBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets the background color.
     *
     * @param color the new background color
     */
    public void setArcProgressBackgroundColor(int color) {
        backgroundColor = color;
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * The color of the progress arc.
     *
     * @return the arc progress color
     */
    public int getArcProgressStartColor() {
        return startColor;
    }

    /**
     * Sets the color of the progress arc.
     *
     * @param color the new arc progress color
     */
    public void setArcProgressStartColor(int color) {
        startColor = color;
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * The end color of the progress arc gradient.
     *
     * @return the arc progress end color
     */
    public Integer getArcProgressEndColor() {
        return endColor;
    }

    /**
     * Sets the gradient colors of the progress arc.
     *
     * @param progressStartColor the new arc progress start color
     * @param progressEndColor   the new arc progress end color
     * @param progressCenterX    颜色渐变的比例 0-1f
     */
    public void setGradientColors(int progressStartColor, int progressEndColor, float progressCenterX) {
        startColor = progressStartColor;
        endColor = progressEndColor;
        gradientRatio = progressCenterX;
        progressPaint.setColor(progressStartColor);
        if (buildGradientColors()) {
            applySweepGradient();
        }
        invalidate();
    }

    /**
     * The stroke width of the arc.
     *
     * @return the arc with in pixels
     */
    public int getArcProgressWidth() {
        return strokeWidth;
    }

    /**
     * Sets the stroke width of the arc.
     *
     * @param width the width in pixels
     */
    public void setArcProgressWidth(int width) {
        strokeWidth = width;
        backgroundPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * The color of the text in the middle of the arc.
     *
     * @return the text color
     */
    public int getArcProgressTextColor() {
        return textColor;
    }

    /**
     * Sets the color of the text in the middle of the arc.
     *
     * @param color the new text color
     */
    public void setArcProgressTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * The color of the subText in the middle of the arc.
     *
     * @return the subText color
     */
    public int getSubTextColor() {
        return subTextColor;
    }

    /**
     * Sets the color of the subText in the middle of the arc.
     *
     * @param color the new subText color
     */
    public void setSubTextColor(int color) {
        subTextColor = color;
        subTextPaint.setColor(color);
        invalidate();
    }

    /**
     * The text size of the progress text in the middle of the arc.
     *
     * @return the text size in pixels
     */
    public int getArcProgressTextSize() {
        return textSize;
    }

    /**
     * Sets the text size of the progress text in the middle of the arc.
     *
     * @param sizePixels the text size in pixels
     */
    public void setArcProgressTextSize(int sizePixels) {
        textSize = sizePixels;
        textPaint.setTextSize(sizePixels);
        invalidate();
    }

    public int getSubTextSize() {
        return subTextSize;
    }

    public void setSubTextSize(int subTextSize) {
        this.subTextSize = subTextSize;
        subTextPaint.setTextSize(subTextSize);
        invalidate();
    }

    /**
     * The position of the center of the gradient (float from 0-1).
     *
     * @return the value from 0 to 1
     */
    public float getArcProgressCenterX() {
        return gradientRatio;
    }

    /**
     * Sets the position of the center of the gradient.
     *
     * @param progressCenterX the new center x
     */
    public void setArcProgressCenterX(float progressCenterX) {
        if (endColor == null) {
            gradientRatio = progressCenterX;
            return;
        }
        setGradientColors(startColor, endColor, progressCenterX);
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
        invalidate();
    }

    /**
     * The prefix of the text displayed in the middle of the arc.
     *
     * @return the text prefix
     */
    public String getArcProgressTextPrefix() {
        return textPrefix;
    }

    /**
     * Sets the prefix of the text displayed in the middle of the arc.
     *
     * @param prefixText the new text prefix
     */
    public void setArcProgressTextPrefix(String prefixText) {
        setTextPrefixAndSuffix(prefixText, textSuffix);
    }

    /**
     * The suffix of the text displayed in the middle of the arc.
     *
     * @return the text suffix
     */
    public String getArcProgressTextSuffix() {
        return textSuffix;
    }

    /**
     * Sets the suffix of the text displayed in the middle of the arc.
     *
     * @param suffixText the new text suffix
     */
    public void setArcProgressTextSuffix(String suffixText) {
        setTextPrefixAndSuffix(textPrefix, suffixText);
    }

    /**
     * Sets the prefix and suffix of the text displayed in the middle of the arc.
     *
     * @param prefixText 可以同时设置文字前缀与后缀
     * @param suffixText the new text suffix
     */
    public void setTextPrefixAndSuffix(String prefixText, String suffixText) {
        this.textPrefix = prefixText;
        this.textSuffix = suffixText;
        invalidate();
    }

    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 1.5 gives 2.
        return (int) (dp * density + 0.5f);
    }
}

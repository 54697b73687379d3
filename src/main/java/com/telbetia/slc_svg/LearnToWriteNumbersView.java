/*
 * Loads a digit's SVG from a raw resource and pulls the viewBox and the M/L coordinates out of it
 * with regular expressions into a Path. onDraw then maps that Path into the padded view area.
 * setSvg must run before anything is drawn; until then, or while the viewBox is empty, onDraw
 * draws nothing. The same transformed path is stroked twice, outline first, so the dashed guide
 * lies on top.
 */
package com.telbetia.slc_svg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.RawRes;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描红数字：把 raw 里的数字 SVG 画成供孩子描写的底稿
 * <p>
 * The SVG holds a viewBox and path data of absolute M/L points (see res/raw/number_0..9). The
 * outline is scaled to fit the view, keeping its proportions, and drawn as a wide light stroke with
 * a dashed centre line showing the writing path.
 */
public class LearnToWriteNumbersView extends View {

    private static final Pattern VIEW_BOX = Pattern.compile("viewBox=\"([^\"]+)\"");
    private static final Pattern PATH_DATA = Pattern.compile(" d=\"([^\"]+)\"");
    /**
     * Matches a command letter followed by two numbers; find() skips any text that does not match.
     */
    private static final Pattern COMMAND = Pattern.compile("([MLml])\\s*(-?[\\d.]+)[\\s,]+(-?[\\d.]+)");

    /**
     * The digit's outline in SVG coordinates; null until setSvg.
     */
    private Path svgPath;
    private RectF viewBox = new RectF();
    private Path drawPath = new Path();
    private Matrix matrix = new Matrix();
    private Paint outlinePaint;
    private Paint guidePaint;

    public LearnToWriteNumbersView(Context context) {
        this(context, null);
    }

    public LearnToWriteNumbersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setColor(Color.parseColor("#dcdff7"));
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.parseColor("#8f93f5"));
        guidePaint.setPathEffect(new DashPathEffect(new float[]{12, 10}, 0));
    }

    /**
     * 设置要描写的数字 SVG
     *
     * @param svgRes raw 资源，例如 R.raw.number_7
     */
    public void setSvg(@RawRes int svgRes) {
        String svg = readRaw(svgRes);
        Matcher box = VIEW_BOX.matcher(svg);
        if (box.find()) {
            // Example: "10 20 100 200" gives left 10, top 20, right 110 and bottom 220, as width
            // and height are added to the origin.
            String[] values = box.group(1).trim().split("[\\s,]+");
            float left = Float.parseFloat(values[0]);
            float top = Float.parseFloat(values[1]);
            viewBox.set(left, top, left + Float.parseFloat(values[2]), top + Float.parseFloat(values[3]));
        }
        // A fresh Path on each call, so a new digit keeps no points of the previous one; the
        // viewBox, however, keeps its old value if the new file has none.
        svgPath = new Path();
        Matcher data = PATH_DATA.matcher(svg);
        // Every d attribute in the file is added to the same path.
        while (data.find()) {
            Matcher command = COMMAND.matcher(data.group(1));
            while (command.find()) {
                float x = Float.parseFloat(command.group(2));
                float y = Float.parseFloat(command.group(3));
                if ("M".equalsIgnoreCase(command.group(1))) {
                    svgPath.moveTo(x, y);
                } else {
                    svgPath.lineTo(x, y);
                }
            }
        }
        invalidate();
    }

    private String readRaw(int svgRes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = getResources().openRawResource(svgRes)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bytes are decoded with the platform's default charset.
        return out.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (svgPath == null || viewBox.isEmpty()) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 300×400 content area and a 100×200 viewBox give scale = min(3, 2) = 2, so the
        // digit is 200×400 and is shifted (300 − 200) / 2 = 50 px right and 0 down.
        float scale = Math.min(width / viewBox.width(), height / viewBox.height());
        // The order matters: the viewBox origin is moved to 0,0 before scaling, and the centring
        // offset, in view pixels, is added after.
        matrix.setTranslate(-viewBox.left, -viewBox.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (width - viewBox.width() * scale) / 2,
                getPaddingTop() + (height - viewBox.height() * scale) / 2);
        svgPath.transform(matrix, drawPath);
        // Both widths grow with the scale: at scale 2 the outline is 32 px and the guide 2 px, and
        // the guide never goes below 1 px.
        outlinePaint.setStrokeWidth(16 * scale);
        guidePaint.setStrokeWidth(Math.max(1, scale));
        canvas.drawPath(drawPath, outlinePaint);
        canvas.drawPath(drawPath, guidePaint);
    }
}

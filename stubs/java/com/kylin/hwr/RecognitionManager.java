/*
 * Stand-in for the Kylin handwriting engine's RecognitionManager (com.kylin.hwr), which the
 * recognition classes of com.evlalia.hwr ask about one stroke of a digit. It reads the points given
 * with addNode since the last clear() as one stroke and matches its shape against one template per
 * answer: the digits 0-9 written in one stroke (5 without its top bar), and 14 for the first stroke
 * of a 4 written in two (the slanted line and the bar). Stroke and templates are scaled into a unit
 * square keeping their proportions and resampled to 32 points along their length; the answer is the
 * template with the smallest mean distance between those points, or -1 when none is close enough
 * or there is no stroke.
 */
package com.kylin.hwr;

import java.util.ArrayList;
import java.util.List;

public class RecognitionManager {
    private static final int SAMPLES = 32;
    /** The largest mean point distance, in unit squares, that still counts as a match. */
    private static final float MAX_DISTANCE = 0.2f;
    private static final int[] ANSWERS = {0, 1, 2, 3, 4, 14, 5, 6, 7, 8, 9};
    /** x,y pairs in a unit square, y downwards, in writing order; one row per answer. */
    private static final float[][] TEMPLATES = {
            {0.5f, 0f, 0.15f, 0.25f, 0.15f, 0.75f, 0.5f, 1f, 0.85f, 0.75f, 0.85f, 0.25f, 0.5f, 0f},
            {0.5f, 0f, 0.5f, 1f},
            {0.1f, 0.25f, 0.5f, 0f, 0.9f, 0.25f, 0.1f, 1f, 0.9f, 1f},
            {0.1f, 0.1f, 0.5f, 0f, 0.9f, 0.2f, 0.5f, 0.5f, 0.9f, 0.8f, 0.5f, 1f, 0.1f, 0.9f},
            {0.7f, 1f, 0.7f, 0f, 0.1f, 0.65f, 0.9f, 0.65f},
            {0.4f, 0f, 0.1f, 0.65f, 0.9f, 0.65f},
            {0.2f, 0f, 0.15f, 0.45f, 0.6f, 0.4f, 0.9f, 0.65f, 0.6f, 1f, 0.1f, 0.9f},
            {0.75f, 0f, 0.3f, 0.3f, 0.1f, 0.7f, 0.4f, 1f, 0.85f, 0.8f, 0.6f, 0.5f, 0.15f, 0.65f},
            {0.1f, 0f, 0.9f, 0f, 0.4f, 1f},
            {0.8f, 0.1f, 0.5f, 0f, 0.2f, 0.15f, 0.5f, 0.5f, 0.85f, 0.8f, 0.5f, 1f, 0.15f, 0.8f, 0.5f, 0.5f, 0.8f, 0.1f},
            {0.85f, 0.2f, 0.5f, 0f, 0.15f, 0.2f, 0.5f, 0.45f, 0.85f, 0.25f, 0.85f, 1f},
    };
    private static final List<float[]> nodes = new ArrayList<>();

    public static void init() {
        nodes.clear();
    }

    public static void deInit() {
        nodes.clear();
    }

    public static void clear() {
        nodes.clear();
    }

    public static void addNode(float x, float y) {
        nodes.add(new float[]{x, y});
    }

    public static int classify() {
        float[] stroke = new float[nodes.size() * 2];
        for (int i = 0; i < nodes.size(); i++) {
            stroke[2 * i] = nodes.get(i)[0];
            stroke[2 * i + 1] = nodes.get(i)[1];
        }
        float[] points = normalise(stroke);
        if (points == null) return -1;
        int answer = -1;
        float best = MAX_DISTANCE;
        for (int t = 0; t < TEMPLATES.length; t++) {
            float[] template = normalise(TEMPLATES[t]);
            float distance = 0;
            for (int i = 0; i < SAMPLES; i++) {
                distance += Math.hypot(points[2 * i] - template[2 * i], points[2 * i + 1] - template[2 * i + 1]);
            }
            distance /= SAMPLES;
            if (distance < best) {
                best = distance;
                answer = ANSWERS[t];
            }
        }
        return answer;
    }

    /**
     * The polyline scaled so its longer side is 1, centred in the unit square and resampled to
     * SAMPLES points evenly spaced along it; null for fewer than two points or no length.
     */
    private static float[] normalise(float[] line) {
        int n = line.length / 2;
        if (n < 2) return null;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float length = 0;
        for (int i = 0; i < n; i++) {
            minX = Math.min(minX, line[2 * i]);
            maxX = Math.max(maxX, line[2 * i]);
            minY = Math.min(minY, line[2 * i + 1]);
            maxY = Math.max(maxY, line[2 * i + 1]);
            if (i > 0) length += Math.hypot(line[2 * i] - line[2 * i - 2], line[2 * i + 1] - line[2 * i - 1]);
        }
        float size = Math.max(maxX - minX, maxY - minY);
        if (length == 0 || size == 0) return null;
        float offsetX = (1 - (maxX - minX) / size) / 2;
        float offsetY = (1 - (maxY - minY) / size) / 2;
        float[] result = new float[SAMPLES * 2];
        float step = length / (SAMPLES - 1);
        int segment = 1;
        float segmentStart = 0;
        for (int s = 0; s < SAMPLES; s++) {
            float at = Math.min(s * step, length);
            float segmentLength = (float) Math.hypot(line[2 * segment] - line[2 * segment - 2], line[2 * segment + 1] - line[2 * segment - 1]);
            while (segment < n - 1 && segmentStart + segmentLength < at) {
                segmentStart += segmentLength;
                segment++;
                segmentLength = (float) Math.hypot(line[2 * segment] - line[2 * segment - 2], line[2 * segment + 1] - line[2 * segment - 1]);
            }
            float f = segmentLength == 0 ? 0 : Math.min(1, (at - segmentStart) / segmentLength);
            float x = line[2 * segment - 2] + f * (line[2 * segment] - line[2 * segment - 2]);
            float y = line[2 * segment - 1] + f * (line[2 * segment + 1] - line[2 * segment - 1]);
            result[2 * s] = (x - minX) / size + offsetX;
            result[2 * s + 1] = (y - minY) / size + offsetY;
        }
        return result;
    }
}

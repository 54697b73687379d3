/*
 * Checks colour-level data without a game screen. Questions made by ColourSudokuCommands are sent
 * through Gson, read back as the client's types, and checked against the mixing and card-group
 * rules. ColorFlag's picture ids are looked up as resources, and a DrawingBoardView stroke must
 * end up as a JPEG in the camera folder, with a media-scan broadcast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.model.game.color.po.ColorFlag;
import com.evlalia.learn.model.game.color.po.ColorStore;
import com.evlalia.learn.stub.server.ColourSudokuCommands;
import com.evlalia.learn.ui.widget.game.color.DrawingBoardView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * The colour levels' rules: the server's mixing questions and card rows, the pictures ColorFlag
 * names by number, and a drawing saved to the gallery.
 */
@RunWith(LearnTestRunner.class)
public class ColourLevelsTest {

    @Test
    public void aMixingQuestionsAnswerIsTheMixOfItsTwoColours() {
        // Twelve colours in wheel order; a colour's position is its index, and distances wrap
        // modulo 12.
        List<String> wheel = Arrays.asList("#fe2712", "#fc600a", "#fb9902", "#fccc1a", "#fefe33", "#b2d732",
                "#66b032", "#347c98", "#0247fe", "#4424d6", "#8601af", "#c21460");
        // A fixed seed makes the questions repeatable, and the Gson round trip checks that they
        // parse as ColorStore.
        String json = new Gson().toJson(ColourSudokuCommands.colourQuestions(9, new Random(5)));
        for (ColorStore store : new Gson().fromJson(json, ColorStore[].class)) {
            assertEquals(store.getMixColour(), store.getAnswerList().get(store.getIndex()));
            assertEquals(4, new HashSet<>(store.getAnswerList()).size());
            int front = wheel.indexOf(store.getFrontColour());
            int back = wheel.indexOf(store.getBackColour());
            int mix = wheel.indexOf(store.getMixColour());
            // the mix lies halfway from the front colour to the back colour on the wheel
            assertEquals((back - mix + 12) % 12, (mix - front + 12) % 12);
            for (String colour : store.getAnswerList()) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read,
                // which fails the test.
                Color.parseColor(colour);
            }
        }
        // yellow and blue make green
        assertEquals("#66b032", wheel.get((wheel.indexOf("#fefe33") + 2) % 12));
    }

    @Test
    public void halfPassCardsComeInGroupsOfEqualColours() {
        // Each row is level, cards per row, and copies of each colour; level 16, for example,
        // gives rows of 12 cards holding 3 colours four times each.
        int[][] shapes = {{11, 6, 2}, {13, 8, 2}, {16, 12, 4}, {18, 12, 3}, {22, 12, 2}};
        for (int[] shape : shapes) {
            String json = new Gson().toJson(ColourSudokuCommands.colourQuestions(shape[0], new Random(1)));
            for (String[] cards : new Gson().fromJson(json, String[][].class)) {
                assertEquals(shape[1], cards.length);
                for (String card : cards) {
                    // Every card's colour occurs exactly shape[2] times in its row, so the row
                    // splits evenly into groups.
                    assertEquals(shape[2], Collections.frequency(Arrays.asList(cards), card));
                }
            }
        }
    }

    @Test
    public void listeningPicturesKeepTheirNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        int[][] sets = {ColorFlag.FRUITS.FRUITS_PIC_NORMAL, ColorFlag.FRUITS.FRUITS_PIC_DEFECT,
                ColorFlag.VEGETABLES.VEGETABLES_PIC_NORMAL, ColorFlag.SNACKS.SNACKS_PIC_DEFECT,
                ColorFlag.ZOOLOGY.ZOOLOGY_PIC_NORMAL, ColorFlag.ZOOLOGY.ZOOLOGY_PIC_DEFECT};
        for (int[] set : sets) {
            for (int id : set) {
                // Each id must resolve to a mipmap resource that loads as a drawable.
                assertEquals("mipmap", app.getResources().getResourceTypeName(id));
                assertTrue(app.getResources().getDrawable(id) != null);
            }
        }
    }

    @Test
    public void aDrawingIsSavedToTheGallery() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DCIM/Camera under the external storage root, created if it is absent, is where the saved
        // file is looked for.
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        assertTrue(camera.isDirectory() || camera.mkdirs());
        DrawingBoardView board = new DrawingBoardView(activity);
        board.layout(0, 0, 120, 120);
        board.setPaintColor(Color.RED);
        board.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
        // A red stroke from (10, 10) to (90, 90) is sent straight to onTouchEvent, with the board
        // drawn once before and once after.
        board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 90, 90, 0));
        board.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 90, 90, 0));
        board.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
        assertTrue(!board.isUntouched());

        // The return value is unused; the test looks only at the file and the broadcast this call
        // leaves behind.
        board.getProductionWithBitmap();

        // Only files named IMG_*.jpg count, and exactly one with content must be there.
        File[] saved = camera.listFiles((dir, name) -> name.startsWith("IMG_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + saved[0].getAbsolutePath(), scan.getDataString());
    }
}

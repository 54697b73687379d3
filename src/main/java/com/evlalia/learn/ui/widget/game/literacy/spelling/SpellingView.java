/*
 * Shows a single row of letter tiles for spelling each character's pronunciation and slides one
 * row away as the next fades in. setSpellingList supplies the characters, and loadNextRow keeps a
 * current and a next row built by createTiles, recycling the row it drops. onDraw centres each row
 * within six tile slots and stores screen positions on the current tiles. fillBlank, clearTile,
 * clearAllTiles and the touch callbacks findTargetAt and onTextCommitted edit those tiles.
 * startSlide animates slideOffset, and endUpdate advances to the next row.
 */
package com.evlalia.learn.ui.widget.game.literacy.spelling;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evlalia.code.utils.AnimUtil;
import com.evlalia.learn.model.game.literacy.po.CharacterLibrary;
import com.evlalia.learn.ui.widget.game.literacy.LiteracyPaintView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CharacterCodeMapper;
import unnamed.TextPaintConfig;
import unnamed.OptionBitmapRenderer;

public class SpellingView extends View implements AnimUtil.EndListener, AnimUtil.UpdateListener, LiteracyPaintView.TargetTouchListener {
    private int viewWidth;
    private int viewHeight;

    /**
     * Chosen so that six tiles and five gaps span the full width; see onMeasure.
     */
    private int tileSize;
    private float tileGap;
    private Paint textPaint;
    private Paint tilePaint;
    private TextPaintConfig tileFactory;

    private AnimUtil animator;
    /**
     * Grows from 0 to viewWidth / 2 while a row change is animated.
     */
    private float slideOffset;

    private List<CharacterLibrary> characters;
    private int charIndex;

    /**
     * The row just replaced is kept here so loadNextRow can recycle its bitmaps.
     */
    protected List<OptionBitmapRenderer> previousTiles;
    protected List<OptionBitmapRenderer> currentTiles;
    protected List<OptionBitmapRenderer> nextTiles;

    /**
     * Fetched on the first draw and reused afterwards.
     */
    private int[] screenLocation;
    /**
     * Set by findTargetAt and read by onTextCommitted, so a commit applies to the last tile found.
     */
    private int selectedTile;

    private CharacterCodeMapper splitter;

    private boolean pendingSetup = true;

    public SpellingView(Context context) {
        super(context);
        initHelpers();
    }

    public SpellingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelpers();
    }

    public SpellingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }

    private void initHelpers() {
        tileFactory = new TextPaintConfig();

        textPaint = new Paint();

        tilePaint = new Paint();

        animator = new AnimUtil();
        animator.addUpdateListener(this);
        animator.addEndListener(this);

        splitter = new CharacterCodeMapper();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // With a width of 768, tileSize is 100 and tileGap is (768 - 600) / 5 = 33.6; the height
        // is forced to one tile whatever the spec asks.
        tileSize = (int) (viewWidth / 7.68f);
        viewHeight = tileSize;
        Log.i("SpellingView", viewWidth + "  " + tileSize);
        tileFactory.setSize(tileSize);

        tileGap = (viewWidth - tileSize * 6) / 5f;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (characters == null || characters.isEmpty()) return;
        // Covers data that arrived before measurement, when loadNextRow had refused to build rows.
        if (pendingSetup) loadNextRow();
        if (currentTiles == null) return;

        // Fades the current row from 255 to 0 over the slide: at width 768 and offset 192 the
        // alpha is 255 - 0.5 * 255, about 127.
        textPaint.setAlpha((int) (255 - (slideOffset / viewWidth * 2f) * 255));
        final int size = currentTiles.size();
        // Centres a shorter row within the six slots: four tiles of 100 with gap 33.6 start at
        // (200 + 67.2) / 2 = 133.6.
        final float left = (tileSize * (6 - size) + tileGap * (6 - size)) / 2f;
        final boolean evenCount = size % 2 == 0;
        // With an odd count the middle tile stays still, tiles before the anchor slide left and
        // the rest slide right; for four tiles, 0 and 1 move left and 2 and 3 move right.
        final int anchor = size / 2;

        if (screenLocation == null) {
            screenLocation = new int[2];
            getLocationOnScreen(screenLocation);
        }

        for (int i = 0; i < size; i++) {
            // Positions go to the tile in screen coordinates, and drawing subtracts
            // screenLocation[0] again to return to view-local x.
            currentTiles.get(i).setPosition(screenLocation[0] + (tileSize * i + tileGap * i + left), screenLocation[1] + (viewHeight - tileSize) / 2);
            if (!evenCount && i == anchor)
                canvas.drawBitmap(currentTiles.get(i).getBitmap(), currentTiles.get(i).getX() - screenLocation[0], (viewHeight - tileSize) / 2, textPaint);
            else if (i < anchor)
                canvas.drawBitmap(currentTiles.get(i).getBitmap(), currentTiles.get(i).getX() - screenLocation[0] - slideOffset, (viewHeight - tileSize) / 2, textPaint);
            else
                canvas.drawBitmap(currentTiles.get(i).getBitmap(), currentTiles.get(i).getX() - screenLocation[0] + slideOffset, (viewHeight - tileSize) / 2, textPaint);
        }

        // The next row is drawn at its final resting positions; all three branches use the same x,
        // so it only fades in.
        if (nextTiles == null) return;
        // The complement of the current row's fade, reaching 255 at the end of the slide.
        tilePaint.setAlpha((int) ((slideOffset / viewWidth * 2f) * 255));
        final int nextSize = nextTiles.size();
        final float nextLeft = ((tileSize * (6 - nextSize)) + (tileGap * (6 - nextSize))) / 2f;
        final boolean nextEvenCount = nextTiles.size() % 2 == 0;
        final int nextAnchor = nextTiles.size() / 2;
        for (int i = 0; i < nextSize; i++) {
            if (!nextEvenCount && i == nextAnchor)
                canvas.drawBitmap(nextTiles.get(i).getBitmap(), tileSize * i + tileGap * i + nextLeft, (viewHeight - tileSize) / 2, tilePaint);
            else if (i < nextAnchor)
                canvas.drawBitmap(nextTiles.get(i).getBitmap(), tileSize * i + tileGap * i + nextLeft, (viewHeight - tileSize) / 2, tilePaint);
            else
                canvas.drawBitmap(nextTiles.get(i).getBitmap(), tileSize * i + tileGap * i + nextLeft, (viewHeight - tileSize) / 2, tilePaint);
        }
    }

    /**
     * 唯一的数据来源输入接口
     *
     * @param characters 字符数据
     */
    public void setSpellingList(List<CharacterLibrary> characters) {
        this.characters = characters;
        charIndex = 0;
        // Clearing currentTiles sends loadNextRow down its first-load branch.
        currentTiles = null;
        if (loadNextRow())
            invalidate();
    }

    /**
     * 把字母填入框
     *
     * @param keyword 要填入的字母
     * @return [0]对错，[1]位置
     */
    public int[] fillNextBlank(String keyword) {
        // The result holds -1, -2 or -3 in slot 0, as explained in fillBlank, and the filled index
        // in slot 1.
        return fillBlank(keyword, true);
    }

    /**
     * Fills only the first empty tile. With isToPinYin, the splitter mapping depends on whether
     * the tile is first, last or in the middle; otherwise keyword is used unchanged. res[1] stays
     * 0 when no tile was empty.
     */
    public int[] fillBlank(String keyword, boolean isToPinYin) {
        int[] res = new int[2];
        res[0] = -1;
        if (currentTiles == null || currentTiles.isEmpty()) return res;
        int size = currentTiles.size();
        for (int i = 0; i < size; i++) {
            final OptionBitmapRenderer tile = currentTiles.get(i);
            if (!TextUtils.isEmpty(tile.getText())) continue;

            if (isToPinYin) {
                if (i == 0) {
                    tile.setText(splitter.mapIToL(keyword));
                } else if (i == size - 1) {
                    tile.setText(splitter.mapQAndJLToI(keyword));
                } else {
                    tile.setText(splitter.mapJLRToI(keyword));
                }
            } else {
                tile.setText(keyword);
            }

            res[1] = i;
            tile.render(true);
            invalidate();
            break;
        }

        // Returns with -1 while any tile is still empty. Otherwise the typed letters are compared
        // with the tile labels, e.g. labels m and a typed as m and a give -3.
        StringBuilder userInputBuilder = new StringBuilder();
        StringBuilder answerBuilder = new StringBuilder();
        for (OptionBitmapRenderer tile : currentTiles) {
            if (TextUtils.isEmpty(tile.getText())) return res;
            userInputBuilder.append(tile.getText());
            answerBuilder.append(tile.getLabel());
        }
        Log.i("SpellingView", answerBuilder.toString() + "   " + userInputBuilder.toString());
        // -3：全部填完且正确，-2：全部填完但有误
        res[0] = answerBuilder.toString().equals(userInputBuilder.toString()) ? -3 : -2;
        return res;
    }

    /**
     * 清除一个框
     *
     * @param position 框位置
     */
    public void clearTile(int position) {
        if (currentTiles == null || currentTiles.isEmpty()) return;
        // position must lie within the current row, or List.get throws.
        final OptionBitmapRenderer tile = currentTiles.get(position);
        tile.setText("");
        tile.render(true);
        invalidate();
    }

    /**
     * 清除所有框
     */
    public void clearAllTiles() {
        if (currentTiles == null || currentTiles.isEmpty()) return;
        int size = currentTiles.size();
        for (int i = 0; i < size; i++) {
            OptionBitmapRenderer tile = currentTiles.get(i);
            // Empty tiles are skipped, and a single redraw covers every tile that was cleared.
            if (TextUtils.isEmpty(tile.getText())) continue;
            tile.setText("");
            tile.render(true);
        }
        invalidate();
    }

    /**
     * 开始滚动动画
     */
    public boolean startSlide() {
        if (currentTiles == null) return false;
        // Ends at half the width, the point where the alpha arithmetic in onDraw reaches full
        // fade.
        animator.setValueAnimator(0, viewWidth / 2, 480);
        animator.startAnimator();
        return true;
    }

    private boolean loadNextRow() {
        if (characters == null || characters.isEmpty()) return false;
        if (viewWidth == 0 || viewHeight == 0) return false;

        // The first load builds two rows, and later calls promote next to current. Once the list
        // is exhausted, currentTiles becomes null, onDraw draws nothing and startSlide returns
        // false.
        if (currentTiles == null) {
            currentTiles = createTiles();
            if (currentTiles == null) return false;
            nextTiles = createTiles();
        } else {
            previousTiles = currentTiles;
            currentTiles = nextTiles;
            if (currentTiles == null) return false;
            nextTiles = createTiles();
        }
        // Recycling happens only after the swap, so the row now shown is never the one recycled.
        resetTiles(previousTiles);
        pendingSetup = false;

        return true;
    }

    private void resetTiles(List<OptionBitmapRenderer> tiles) {
        if (tiles == null) return;
        for (OptionBitmapRenderer tile : tiles) {
            tile.recycle();
        }
    }

    /**
     * One tile per character of the pronunciation, e.g. ma gives tiles m and a; charIndex advances
     * only when a row is returned.
     */
    private List<OptionBitmapRenderer> createTiles() {
        // charIndex never wraps; null marks the end of the list.
        if (charIndex == characters.size()) return null;
        String pinyin = characters.get(charIndex++).getPronunciation();
        List<OptionBitmapRenderer> tiles = new ArrayList<>();
        for (int i = 0; i < pinyin.length(); i++)
            tiles.add(new OptionBitmapRenderer(tileFactory, pinyin.substring(i, i + 1)));
        return tiles;
    }

    @Override
    public void progress(float progress) {
        slideOffset = progress;
        invalidate();
    }

    @Override
    public void endUpdate(Animator animator) {
        // The offset is reset before the rows shift so the promoted row draws unshifted; when no
        // row is left, no redraw is requested.
        slideOffset = 0;
        if (loadNextRow())
            invalidate();
    }

    public LiteracyPaintView.TargetTouchListener getOnLiteracyTouchListener() {
        return this;
    }

    @Override
    public LiteracyPaintView.CharacterTarget findTargetAt(float x, float y) {
        if (currentTiles == null) return null;
        for (int i = 0; i < currentTiles.size(); i++) {
            // Empty tiles cannot be picked, and only the first tile containing the point is
            // considered.
            if (!currentTiles.get(i).contains(x, y) || TextUtils.isEmpty(currentTiles.get(i).getText()))
                continue;
            selectedTile = i;
            // Re-rendered with false before its rectangle, text and paint are handed to the
            // caller.
            currentTiles.get(i).render(false);
            invalidate();

            OptionBitmapRenderer tile = currentTiles.get(i);
            return new LiteracyPaintView.CharacterTarget(tile.getRectF(), tile.getText(), tile.getConfig().getTextPaint());
        }
        return null;
    }

    @Override
    public void onTextCommitted(String text) {
        // Depends on an earlier successful findTargetAt for selectedTile, and on the current row
        // still being present.
        currentTiles.get(selectedTile).setText(text);
        currentTiles.get(selectedTile).render(true);
        invalidate();
    }
}

/*
 * Supplies the top layer of a pass as an inflated drawing board and keeps it in paintView, so
 * subclasses can attach handwriting recognition.
 */
package unnamed;

import com.evlalia.hwr.widget.PaintView;
import com.evlalia.learn.R;
import com.evlalia.learn.ui.widget.game.literacy.LiteracyPaintView;

/**
 * 需要使用画板的考试关卡
 */
public abstract class PaintPassBaseFragment<P extends WordsContract.CustomsPresenter> extends PassBaseFragment<P> {

    protected PaintView paintView;

    @Override
    public Object getTopLayout() {
        paintView = (LiteracyPaintView) getActivity().getLayoutInflater().inflate(R.layout.debris_paint_literacy_view, null);
        return paintView;
    }
}

package unnamed;

import com.evlalia.hwr.widget.PaintView;
import com.evlalia.learn.R;

/**
 * Supplies an inflated PaintView as the base page's top view and keeps it in paintView, so
 * subclasses can attach a recognizer to it.
 */
public abstract class PaintViewFragment<P extends CustomsPassContract.Presenter> extends CustomsPassBaseFragment2<P> {

    protected PaintView paintView;
    @Override
    protected Object getExtraView() {
        paintView = (PaintView) getActivity().getLayoutInflater().inflate(R.layout.debris_paint_view, null);
        return paintView;
    }
}

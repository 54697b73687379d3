/*
 * Inflates a PaintView as the top view and keeps it in paintView for subclasses to use.
 */
package unnamed;

import com.evlalia.hwr.widget.PaintView;
import com.evlalia.learn.R;

public abstract class PaintLiteracyFragment<P extends CustomsContract.CustomsPresenter> extends CustomsPassBaseFragment<P> {

    protected PaintView paintView;

    @Override
    public Object createTopView() {
        paintView = (PaintView) getActivity().getLayoutInflater().inflate(R.layout.debris_paint_view, null);
        return paintView;
    }

}

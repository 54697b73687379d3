package unnamed;

import com.evlalia.hwr.recognition.NumberRecognition;

/**
 * Gives subclasses a shared number recognizer: it is created in initViewLater, attached to the
 * inherited paint view with the fragment as its listener, and released in onDestroyView before the
 * parent's teardown.
 */
public abstract class NumberRecognitionFragment<P extends CustomsPassContract.Presenter> extends PaintViewFragment<P> implements NumberRecognition.OnRecognitionListener {

    protected NumberRecognition recognition;

    @Override
    public void initViewLater() {
        super.initViewLater();
        recognition = new NumberRecognition();
        recognition.setOnRecognitionListener(this);
        paintView.setRecognition(recognition);
    }

    @Override
    public void onDestroyView() {
        recognition.onDestroy();
        super.onDestroyView();
    }
}

/*
 * Checks the MVP base through small test types. NamePresenter is built on a view, creates its own
 * NameModel, and on start pushes the model's name into the view. NameActivity makes and starts
 * that presenter in initPresenter, and the first test drives its whole lifecycle, expecting the
 * model destroyed and both links cut afterwards. HostActivity hosts two NameFragments, one with a
 * presenter and one without, to check how activity results reach a fragment's presenter.
 */
package com.telbetia.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlalia.code.activity.BaseActivity;
import com.telbetia.code.contract.MvpContract;
import com.telbetia.code.exception.MvpNullPointerException;
import com.telbetia.code.exception.MvpUninitializedException;
import com.telbetia.code.model.BaseModelImp;
import com.telbetia.code.ui.activity.CustomToolBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.BasePresenter2;
import unnamed.PresenterFragment;

/**
 * The MVP base: a screen makes its presenter in initPresenter(), the presenter serves the screen
 * from its model, and both let go of each other when the screen ends; used uninitialised, the base
 * fails with its own exceptions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MvpBaseTest {

    /**
     * The view contract: the presenter calls showName with the model's name, and NameActivity and
     * NameFragment both implement it.
     */
    interface NameView extends MvpContract.BaseMvpView<NamePresenter> {
        void showName(String name);
    }

    static class NameModel extends BaseModelImp {
        /**
         * Set only in destroy, so the first test can tell that the screen's end reached the model.
         */
        boolean destroyed;

        String loadName() {
            return "Mia";
        }

        @Override
        public void destroy() {
            // The base teardown runs first; the flag is set only if that call returns normally.
            super.destroy();
            destroyed = true;
        }
    }

    static class NamePresenter extends BasePresenter2<NameView, NameModel> {
        int lastResult;

        /**
         * The tests expect getPresenter on this view to return the new presenter, though no line
         * here assigns it, so the binding has to come from the super constructor.
         */
        NamePresenter(NameView view) {
            super(view);
            setModel(new NameModel());
        }

        @Override
        public void start() {
            super.start();
            // Hands "Mia" from the model to the view at once, so the view's widgets must already
            // exist when start is called.
            getView().showName(getModel().loadName());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Keeps only the result code, so the fragment test can check that the forward
            // happened.
            lastResult = resultCode;
        }
    }

    public static class NameActivity extends CustomToolBarActivity<NamePresenter> implements NameView {
        TextView nameText;

        @Override
        public Object setDeveloperView() {
            // The TextView is both the developer view handed to the toolbar base and the widget
            // showName writes to, so showName relies on this having run.
            nameText = new TextView(this);
            return nameText;
        }

        @Override
        public void onBindView(Bundle savedInstanceState) {
            setToolBarTitle("Profile");
        }

        @Override
        protected void initPresenter() {
            super.initPresenter();
            // The presenter is not kept in a field here; start fills nameText immediately, and the
            // first test reads that text back.
            new NamePresenter(this).start();
        }

        @Override
        public void showName(String name) {
            nameText.setText(name);
        }
    }

    public static class HostActivity extends BaseActivity<NamePresenter> {
        final int containerId = View.generateViewId();

        @Override
        public Object setLayout() {
            FrameLayout container = new FrameLayout(this);
            container.setId(containerId);
            return container;
        }

        @Override
        public void onBindView(Bundle savedInstanceState) {
        }
    }

    public static class NameFragment extends PresenterFragment<NamePresenter> implements NameView {
        /**
         * Set before the fragment is committed; while false, initPresenter makes nothing and the
         * fragment has no presenter.
         */
        boolean withPresenter;

        @Override
        public Object setLayout() {
            return new View(getContext());
        }

        @Override
        public void onBindView(Bundle savedInstanceState, View rootView) {
        }

        @Override
        protected void initPresenter() {
            if (withPresenter) {
                // Made but not started, as the fragments that start it later do.
                new NamePresenter(this);
            }
        }

        @Override
        public void showName(String name) {
        }
    }

    @Test
    public void screenMakesItsPresenterWhichServesItFromTheModelUntilTheScreenEnds() {
        // setup() takes the activity through create, start and resume, so the presenter is
        // expected to exist by the next line.
        ActivityController<NameActivity> controller = Robolectric.buildActivity(NameActivity.class).setup();
        NameActivity activity = controller.get();
        NamePresenter presenter = activity.getPresenter();

        assertEquals("Mia", activity.nameText.getText().toString());
        assertSame(activity, presenter.getContext());
        NameModel model = presenter.getModel();

        // Ending through the controller runs the real teardown, which is expected to destroy the
        // model, drop the presenter's view and clear the activity's presenter.
        controller.pause().stop().destroy();
        assertTrue(model.destroyed);
        try {
            presenter.getView();
            fail("a destroyed presenter has no view");
        } catch (MvpNullPointerException expected) {
        }
        try {
            activity.getPresenter();
            fail("an ended screen has no presenter");
        } catch (MvpUninitializedException expected) {
        }
    }

    @Test
    public void fragmentForwardsActivityResultsToItsPresenterAndIgnoresThemWithoutOne() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        NameFragment bare = new NameFragment();
        NameFragment served = new NameFragment();
        served.withPresenter = true;
        // commitNow attaches both fragments before it returns, so their presenters, if any, exist
        // on the following lines.
        host.getSupportFragmentManager().beginTransaction()
                .add(host.containerId, bare)
                .add(host.containerId, served)
                .commitNow();

        try {
            bare.getPresenter();
            fail("no presenter was made for this fragment");
        } catch (MvpUninitializedException expected) {
        }
        // Without a presenter, forwarding a result must not throw; nothing else is asserted about
        // it.
        bare.onActivityResult(1, Activity.RESULT_OK, null);

        served.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, served.getPresenter().lastResult);
        // The fragment's presenter takes the hosting activity as its context.
        assertSame(host, served.getPresenter().getContext());
    }
}

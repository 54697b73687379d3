package com.evlalia.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evlalia.code.activity.BaseActivity;
import com.evlalia.code.fragment.BaseFragment;
import com.telbetia.code.contract.MvpContract;
import com.telbetia.code.ui.views.Functions;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

/**
 * Fragment navigation as the login and home screens use it: a root fragment, start over it,
 * startWithPop in place of it, the back key offered to the top fragment first, sibling roots
 * switched with showHideFragment, and the host handing each fragment its Functions when it attaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentNavigationTest {

    public static class FlowActivity extends BaseActivity<MvpContract.BaseMvpPresenter> {
        final int containerId = View.generateViewId();
        final Map<String, Functions> functions = new HashMap<>();

        @Override
        public Object setLayout() {
            FrameLayout container = new FrameLayout(this);
            container.setId(containerId);
            return container;
        }

        @Override
        public void onBindView(Bundle savedInstanceState) {
            loadRootFragment(containerId, new TypeStep());
            setFragmentAnimator(new DefaultHorizontalAnimator());
        }

        @Override
        public void setFunctionsForFragment(String name) {
            super.setFunctionsForFragment(name);
            functions.put(name, new Functions());
            ((BaseFragment) getTopFragment()).setFunctions(functions.get(name));
        }
    }

    public static class Step extends BaseFragment<MvpContract.BaseMvpPresenter> {
        int shown;
        int hidden;
        boolean consumeBack;
        Object received;

        @Override
        public Object setLayout() {
            return new View(getContext());
        }

        @Override
        public void onBindView(Bundle savedInstanceState, View rootView) {
        }

        @Override
        public void setFunctions(Functions functions) {
            super.setFunctions(functions);
            functions.addFunction(new Functions.FunctionWithParam("activityResult") {
                @Override
                public void function(Object param) {
                    received = param;
                }
            });
        }

        @Override
        public void onSupportVisible() {
            super.onSupportVisible();
            shown++;
        }

        @Override
        public void onSupportInvisible() {
            super.onSupportInvisible();
            hidden++;
        }

        @Override
        public boolean onBackPressedSupport() {
            return consumeBack;
        }
    }

    public static class TypeStep extends Step {
    }

    public static class PhoneStep extends Step {
    }

    public static class InfoStep extends Step {
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startGoesForwardStartWithPopReplacesAndBackReturns() {
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class).setup().get();
        idle();
        TypeStep type = (TypeStep) activity.getTopFragment();
        assertEquals(1, type.shown);

        PhoneStep phone = new PhoneStep();
        type.start(phone);
        idle();
        assertSame(phone, activity.getTopFragment());
        assertTrue(type.isHidden());
        assertEquals(1, type.hidden);
        assertEquals(1, phone.shown);
        // The host handed the started fragment its own Functions when it attached.
        activity.functions.get(PhoneStep.class.getName()).invokeFunc("activityResult", "photo");
        assertEquals("photo", phone.received);

        InfoStep info = new InfoStep();
        phone.startWithPop(info);
        idle();
        assertSame(info, activity.getTopFragment());
        assertFalse(phone.isAdded());
        assertEquals("the fragment below is not shown in between", 1, type.hidden);

        info.consumeBack = true;
        activity.onBackPressed();
        idle();
        assertSame(info, activity.getTopFragment());

        info.consumeBack = false;
        activity.onBackPressed();
        idle();
        assertSame(type, activity.getTopFragment());
        assertFalse(type.isHidden());
        assertEquals(2, type.shown);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void siblingRootsAreSwitchedWithoutBackStack() {
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class).setup().get();
        idle();
        Step home = new Step();
        Step settings = new Step();
        activity.loadMultipleRootFragment(activity.containerId, 0, home, settings);
        idle();
        assertEquals(1, home.shown);
        assertEquals(0, settings.shown);

        activity.showHideFragment(settings, home);
        idle();
        assertEquals(1, settings.shown);
        assertEquals(1, home.hidden);
        assertTrue(home.isHidden());
    }
}

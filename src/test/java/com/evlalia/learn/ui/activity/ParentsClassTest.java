/*
 * Drives the parents' class tab of the home screen under Robolectric against the server that
 * HomeTestSupport runs. Each test logs in, starts the home screen and opens the tab in openTheTab,
 * then closes the support in logOut. The helpers work as a chain: pager() finds the tab's
 * ViewPager through its fragment, list() takes one page's RecyclerView and waits until articles
 * have arrived, and title() scrolls a row into view before reading it. Clicks on rows and cards
 * produce started intents, which the tests build into activities by hand to check the web view
 * URL, the share popup and the official account page.
 */
package com.evlalia.learn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.model.class_room.po.BaseClassroom;
import com.evlalia.learn.model.class_room.po.ClassRoomFlag;
import com.evlalia.learn.ui.activity.personal.ClassroomReachingDetailsActivity;
import com.evlalia.learn.ui.activity.personal.MenuMuShowActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ClassRoomFragment;

/** The parents' class tab of the home screen: its two article lists, an article, the official account. */
@RunWith(LearnTestRunner.class)
public class ParentsClassTest {
    /**
     * Created fresh for each test and closed in logOut, so no login or server state from one
     * test's session carries into the next.
     */
    private HomeTestSupport support;
    private MainActivity main;

    @Before
    public void openTheTab() throws Exception {
        support = new HomeTestSupport();
        main = support.startHome();
        main.findViewById(R.id.item5).performClick();
        // a frame lays the shown tab out, and its pager adds its pages
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @After
    public void logOut() {
        support.close();
    }

    /** The pager of the tab (the messages tab has a pager of the same id). */
    private ViewPager pager() {
        // Searches the activity's fragments instead of calling findViewById on the activity,
        // because the activity-wide lookup could return the messages tab's pager, which has the
        // same id.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClassRoomFragment) {
                return fragment.getView().findViewById(R.id.vp_msg_type);
            }
        }
        throw new AssertionError("no parents' class tab");
    }

    /** The list of a page of the tab, once its first articles are shown. */
    private RecyclerView list(int page) throws Exception {
        // The object that instantiateItem returns is cast to a Fragment, so this only works with a
        // fragment-based pager adapter; the page's view holds the lv_data list.
        final RecyclerView list = ((Fragment) pager().getAdapter().instantiateItem(pager(), page)).getView().findViewById(R.id.lv_data);
        // Waits for more than one item, not just a non-empty adapter, because the list also holds
        // a footer row; a count of 1 means no article is shown yet.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static String title(RecyclerView list, int position) throws Exception {
        // Scrolling only asks for a layout, and rows that are off screen have no view holder, so
        // the wait below lets the layout run until the row exists.
        list.scrollToPosition(position);
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void classReachingLoadsPageAfterPageAndStopsAtTheLast() throws Exception {
        final RecyclerView list = list(0);
        assertEquals("Class reaching 1", title(list, 0));
        // articles and the footer: scrolling to the footer asks for the next page, until an empty one
        TestSupport.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View complete = list.findViewById(R.id.ll_load_complete);
            return complete != null && complete.getVisibility() == View.VISIBLE;
        });
        // 12 articles plus the footer, so the last article, "Class reaching 12", sits at position
        // 11 and the footer at 12.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("Class reaching 12", title(list, 11));
        list.scrollToPosition(0);
        // Scrolls back to the top and then down to the footer again, so the load-more path runs
        // once more after loading has ended.
        TestSupport.await(() -> {
            list.scrollToPosition(12);
            return list.findViewHolderForAdapterPosition(12) != null;
        });
        // Gives any further page request time to come back before the main looper runs its
        // callbacks; the count must still be 13.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void theWonderfulActivityTabShowsItsOwnList() throws Exception {
        // Clicking the second tab button must move the pager to page 1 and show
        // v_wonderful_activity.
        main.findViewById(R.id.rb_wonderful_activity).performClick();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_wonderful_activity).getVisibility());
        assertEquals("Wonderful activity 1", title(list(1), 0));
    }

    @Test
    public void anArticleOpensInTheWebViewAndIsSharedToWeChat() throws Exception {
        RecyclerView list = list(0);
        // Position 1 is the second article; the detail URL checked below carries id=2 for it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click only records the started intent; nextStarted takes it, and the details screen
        // is then built from it by hand.
        Intent open = TestSupport.nextStarted(ClassroomReachingDetailsActivity.class);
        ClassroomReachingDetailsActivity details = Robolectric.buildActivity(ClassroomReachingDetailsActivity.class, open).setup().get();
        // The web view must load the server's detail page for this article with the logged-in
        // user's id appended.
        assertEquals(support.server.url("/news/detail?newsType=1&id=2&userId=" + support.me.userId),
                shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadedUrl());

        details.onMenuItemClick(new RoboMenuItem(R.id.action_share));
        // The share menu is a PopupWindow, fetched as the latest one the application shadow
        // recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_wechat_circle).performClick();
        // A one-element array lets the lambda store the matched intent, because locals that a
        // lambda captures must be effectively final.
        final Intent[] shared = new Intent[1];
        TestSupport.await(() -> (shared[0] = TestSupport.nextStarted(
                intent -> intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"))) != null);
        // the WeChat stand-in answers a sent message (type 2) with success
        assertEquals(2, shared[0].getIntExtra("_wxapi_type", 0));
    }

    /** Sharing an article whose picture does not load (its URL is broken) closes the loading dialog. */
    @Test
    public void sharingAnArticleWhosePictureDoesNotLoadClosesTheLoadingDialog() throws Exception {
        list(0).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = TestSupport.nextStarted(ClassroomReachingDetailsActivity.class);
        // The article travels as a Serializable extra, so it is changed and put back before the
        // screen is built, giving it a picture URL the server does not serve.
        BaseClassroom article = (BaseClassroom) open.getSerializableExtra(ClassRoomFlag.KEY_CLASS_ROOM_REACHING);
        article.setImgUrl(support.server.url("/files/no-such-picture.png"));
        open.putExtra(ClassRoomFlag.KEY_CLASS_ROOM_REACHING, article);
        ClassroomReachingDetailsActivity details = Robolectric.buildActivity(ClassroomReachingDetailsActivity.class, open).setup().get();

        details.onMenuItemClick(new RoboMenuItem(R.id.action_share));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_wechat_friendq).performClick();
        // The share shows a loading dialog first; the await returns only once the failed picture
        // load has dismissed it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestSupport.await(() -> !loading.isShowing());
    }

    @Test
    public void theCardOpensTheOfficialAccountPage() {
        main.findViewById(R.id.cv_meng_mu).performClick();
        Intent open = TestSupport.nextStarted(MenuMuShowActivity.class);
        assertNotNull(open);
        MenuMuShowActivity page = Robolectric.buildActivity(MenuMuShowActivity.class, open).setup().get();
        // Compared with the page's own string resource, so the check does not depend on the
        // literal title text.
        assertEquals(page.getString(R.string.label_attention_public_account),
                ((TextView) page.findViewById(R.id.tv_tool_bar_title)).getText().toString());
    }
}

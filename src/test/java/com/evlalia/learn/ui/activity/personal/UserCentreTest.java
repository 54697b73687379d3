/*
 * Drives the user-centre screens against a local LearnServer and checks both the UI and the
 * server's records. Each test starts a fresh server and logs in a user named Ann, then logs out
 * after. Purchases go through buy(), which waits for the gold pack list, taps the first pack and
 * picks a payment type in the dialog. Server state is read through order() and coins() while
 * holding a lock on server.state. Screen text is read through toast() and rowText().
 */
package com.evlalia.learn.ui.activity.personal;

import static com.evlalia.learn.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.R;
import com.evlalia.learn.TestSupport;
import com.evlalia.learn.stub.server.LearnServer;
import com.evlalia.learn.stub.server.ServerState;
import com.evlalia.learn.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.LevelCalculator;
import unnamed.PaymentRepository;
import unnamed.ResultCallback;
import unnamed.UserManager;

/** Gold coins, orders and the other user-centre screens against the stand-in server. */
@RunWith(LearnTestRunner.class)
public class UserCentreTest {
    /**
     * Replaced before every test, so no order, coin or record carries over between tests.
     */
    private LearnServer server;
    /**
     * The logged-in user's own server record, so edits the app saves can be read straight from its
     * fields.
     */
    private ServerState.UserRecord me;

    @Before
    public void logIn() throws Exception {
        server = LearnServer.start();
        // The lambda adjusts the user record before the login, so screens show this nickname and
        // mobile.
        me = TestSupport.logIn(server, user -> {
            user.nickName = "Ann";
            user.mobile = "13800000001";
        });
        TestSupport.forgetWeChat();
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    @Test
    public void alipayPurchaseEndsCancelledWithoutCoins() throws Exception {
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        buy(gold, R.id.ll_alipay);
        // Two things must both hold: the toast text and status 3 on the user's latest order, since
        // the server may update the order later than the toast appears.
        await(() -> "Payment cancelled".equals(toast()) && order().orderStatus == 3);
        // Alipay orders carry orderType 0; the WeChat test below expects 1.
        assertEquals(0, order().orderType);
        assertEquals(0, coins());
    }

    @Test
    public void weChatPurchaseEndsCancelledWithoutCoins() throws Exception {
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        buy(gold, R.id.ll_wx);
        // One-slot array so the lambda can keep the intent: getNextStartedActivity hands each
        // started intent out once, and the short-circuit stops any further calls once it is found.
        final Intent[] answer = new Intent[1];
        await(() -> answer[0] != null
                || (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // Starting WXPayEntryActivity with WeChat's intent plays WeChat's reply, which here ends
        // the payment as cancelled.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
        await(() -> "Payment cancelled".equals(toast()) && order().orderStatus == 3);
        assertEquals(1, order().orderType);
        assertEquals(0, coins());
    }

    @Test
    public void orderCountsAsPaidOnlyWhenTheServerRecordedThePayment() throws Exception {
        final List<String> answers = new ArrayList<>();
        final PaymentRepository payment = new PaymentRepository();
        // A successful order reply carries AliPayInfo, so callback() records it as "order" and no
        // coins are credited.
        payment.payByAli("coin60", callback(answers));
        await(() -> answers.size() == 1);
        payment.orderStatus(callback(answers));
        await(() -> answers.size() == 2);
        // The second answer checks that before any payment is recorded the status query fails with
        // this code instead of reporting paid.
        assertEquals("error 040001", answers.get(1));
        assertEquals(0, coins());

        // Only this block writes the order as paid and credits its coins. Holding the server.state
        // lock keeps the status and coin changes together for every reader.
        synchronized (server.state) {
            // the payment service's notice, which no stand-in sends: only this test pays
            ServerState.Order order = order();
            order.orderStatus = 1;
            order.updateTime = System.currentTimeMillis();
            // The order's coin count goes to the order's own user, which coins() then reads as 60.
            server.state.changeCoins(server.state.user(order.userId), order.coin, 1);
        }
        // With status 1 on the order, the same query now succeeds with a value that is not
        // AliPayInfo, which callback() records as "paid".
        payment.orderStatus(callback(answers));
        await(() -> answers.size() == 3);
        assertEquals("paid", answers.get(2));
        assertEquals(60, coins());

        // the order history shows it paid, the coin history the top-up
        TransactionDetailActivity details = Robolectric.buildActivity(TransactionDetailActivity.class).setup().get();
        // The bill list fills asynchronously, so rowText returns null until the first row exists.
        await(() -> rowText((ListView) details.findViewById(R.id.lv_bill), R.id.tv_state_str) != null);
        assertEquals("Paid", rowText((ListView) details.findViewById(R.id.lv_bill), R.id.tv_state_str));
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(1);
        // After setCurrentItem(1) the pager shows the coin history, read from its own list
        // lv_gold.
        await(() -> rowText((ListView) details.findViewById(R.id.lv_gold), R.id.tv_pay_type) != null);
        assertEquals("Top-up", rowText((ListView) details.findViewById(R.id.lv_gold), R.id.tv_pay_type));
    }

    @Test
    public void editedProfileIsSavedOnTheServer() throws Exception {
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // The form may be built after setup returns, so the test waits for the nickname field.
        await(() -> edit.findViewById(R.id.ev_nike_name) != null);
        ((TextView) edit.findViewById(R.id.ev_nike_name)).setText("Bea");
        ((TextView) edit.findViewById(R.id.ev_age)).setText("8");
        assertTrue(edit.findViewById(R.id.btn_save_user_info).isEnabled());
        // Saving sends both fields to the server, checked below on the user record and in the
        // locally cached current user.
        edit.findViewById(R.id.btn_save_user_info).performClick();
        await(() -> "Saved".equals(toast()));
        synchronized (server.state) {
            assertEquals("Bea", me.nickName);
            assertEquals(8, me.age);
        }
        assertEquals("Bea", UserManager.getCurrentUser().getNickName());
        // A successful save sets result code 4 on the edit screen.
        assertEquals(4, shadowOf(edit).getResultCode());
    }

    @Test
    public void recordsAndAchievementsComeFromTheServer() throws Exception {
        // A single sudoku record with an empty grade is enough for the record list to show one
        // row.
        synchronized (server.state) {
            java.util.Map<String, Object> record = new java.util.HashMap<>();
            record.put("userId", me.userId);
            record.put("gameType", "sudoku");
            record.put("gameMode", "singleMode");
            record.put("grade", "");
            record.put("updateTime", System.currentTimeMillis());
            server.state.gameRecords.add(record);
        }
        GameRecordActivity records = Robolectric.buildActivity(GameRecordActivity.class).setup().get();
        await(() -> rowText((ListView) records.findViewById(R.id.lv_game_record), R.id.tv_game_name) != null);
        // The list shows the raw gameType "sudoku" as the display name "Sudoku".
        assertEquals("Sudoku", rowText((ListView) records.findViewById(R.id.lv_game_record), R.id.tv_game_name));

        GameAchievementActivity achievements = Robolectric.buildActivity(GameAchievementActivity.class).setup().get();
        RecyclerView list = achievements.findViewById(R.id.rv_game_achievement);
        // The achievement list counts as loaded once it holds more than five items.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5);
    }

    @Test
    public void teacherFormAndCreditPageNeedNoServer() throws Exception {
        BecomeTeacherActivity teacher = Robolectric.buildActivity(BecomeTeacherActivity.class).setup().get();
        // These defaults are on the form before any input, and submitting it as is only shows the
        // failure toast.
        assertEquals("Female", ((TextView) teacher.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("Kindergarten", ((TextView) teacher.findViewById(R.id.tv_teacher_level)).getText().toString());
        teacher.findViewById(R.id.btn_save_teacher_info).performClick();
        assertEquals("The application could not be made", toast());

        CreditIntegralActivity credit = Robolectric.buildActivity(CreditIntegralActivity.class).setup().get();
        // Window focus is delivered by hand, since setup() alone does not deliver it.
        credit.onWindowFocusChanged(true);
        // Advancing the main looper clock two seconds runs anything posted for up to that time, so
        // the progress bar has reached 100 when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(100, ((android.widget.ProgressBar) credit.findViewById(R.id.pv_credit)).getProgress());
    }

    @Test
    public void levelGrowsWithExperience() {
        // 12 n^2 + 60 n experience reaches level n
        assertEquals(0, LevelCalculator.calculateLevel(71)[0]);
        // With 12n² + 60n, level 1 needs 12 + 60 = 72. So 71 gives level 0, and index 1 holds the
        // next threshold, 72.
        assertEquals(72, LevelCalculator.calculateLevel(71)[1]);
        assertEquals(1, LevelCalculator.calculateLevel(72)[0]);
        // At 72 the level is 1 and the next threshold is level 2's 12·4 + 60·2 = 168.
        assertEquals(168, LevelCalculator.calculateLevel(72)[1]);
    }

    private void buy(GoldActivity gold, int payType) throws Exception {
        RecyclerView packs = gold.findViewById(R.id.rv_gold_list);
        // The list must hold all three packs before a row can be tapped.
        await(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 3);
        // Measuring and laying out by hand makes the RecyclerView build its row views; without it
        // getChildAt(0) has no row to return.
        packs.measure(0, 0);
        packs.layout(0, 0, 1080, 400);
        packs.getChildAt(0).findViewById(R.id.btn_buy_rmb).performClick();
        // The latest dialog is the payment chooser opened by the buy button; payType is the id of
        // the option to tap.
        ShadowDialog.getLatestDialog().findViewById(payType).performClick();
    }

    /**
     * Turns every callback into one string in answers, so tests wait on the list size and compare
     * by position.
     */
    private static <T> ResultCallback<T> callback(final List<String> answers) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                // A null result or AliPayInfo is an order being placed; any other value counts as
                // paid.
                answers.add(t == null || t instanceof com.evlalia.learn.model.pay.po.AliPayInfo ? "order" : "paid");
            }

            @Override
            public void onError(String errorCode, String msg) {
                answers.add("error " + errorCode);
            }
        };
    }

    /**
     * Returns the last order for this user that the iteration over the orders map yields. It fails
     * the test if the user has none.
     */
    private ServerState.Order order() {
        synchronized (server.state) {
            ServerState.Order last = null;
            for (ServerState.Order o : server.state.orders.values()) {
                if (me.userId.equals(o.userId)) {
                    last = o;
                }
            }
            assertNotNull(last);
            return last;
        }
    }

    private int coins() {
        synchronized (server.state) {
            return me.coin;
        }
    }

    /**
     * Returns null when no toast has been shown. Otherwise it returns the text of tv_toast in the
     * custom toast layout.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Text of a view in the first row of a list, once the list shows rows. */
    private static String rowText(ListView list, int id) {
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        // The adapter builds row 0 directly with no convert view, so the row is read whether or
        // not the list has been laid out.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }
}

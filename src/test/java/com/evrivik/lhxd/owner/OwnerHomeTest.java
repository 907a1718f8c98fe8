/*
 * Tests the owner home itself: its title showing the current pile's name, the pile list the title
 * opens, paging between piles, the menu behind the right button, and the left button. The chosen
 * pile's index is kept in preferences under term_index, and the tests check that paging, picking,
 * reloading and rebuilding agree with it. loginAsOwner builds the home from the intent the owner
 * login starts and keeps the controller in owner so closeOwner can tear it down. Swipes are built
 * from raw touch events so the pager's own drag handling decides the page change.
 */
package com.evrivik.lhxd.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.fragment.MainFragment;
import com.evrivik.lhxd.activity.selfuse.AboutActivity;
import com.evrivik.lhxd.activity.selfuse.AddTermActivity;
import com.evrivik.lhxd.activity.selfuse.DevicesActivity;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.adapter.TerminalAdapter;
import app.util.PreferencesHelper;
import backend.Backend;

public class OwnerHomeTest extends AppTest {
    /**
     * Shared by loginAsOwner, the tests that pause, resume or rebuild the home, and closeOwner;
     * null means nothing is left to tear down.
     */
    private ActivityController<OwnerActivity> owner;

    /** The owner home is built here, not with build(), as the tests pause and resume it. */
    @After
    public void closeOwner() {
        if (owner != null) owner.pause().stop().destroy();
    }

    /** Logs in as the pile owner and opens the owner home the login leads to. */
    private OwnerActivity loginAsOwner() {
        LoginActivity login = loginOnScreen(Backend.OWNER);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The owner login must lead to OwnerActivity; a different screen fails here before
        // anything is built.
        assertEquals(OwnerActivity.class.getName(), intent.getComponent().getClassName());
        owner = Robolectric.buildActivity(OwnerActivity.class, intent).setup();
        await(() -> owner.get().fragments.size() == 2);
        return owner.get();
    }

    private static String title(OwnerActivity home) {
        // centerText holds the current pile's name, or 我的充电桩 when the account has no piles.
        return home.titleMain.centerText.getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Picks a pile from the list the title opens. */
    private static ListView pickFromTitle(OwnerActivity home, int position) {
        home.titleMain.centerText.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // populateItems makes the list create its rows, so performItemClick has a child at the
        // position.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        return list;
    }

    /** A finger swipe across the view towards the previous page. */
    private static void swipeToPrevious(View v) {
        long t = SystemClock.uptimeMillis();
        // Going from 20% to 80% of the width drags left to right, which the pager reads as going
        // back a page; at width 1000 the finger moves from 200 to 800.
        float y = v.getHeight() / 2f, from = v.getWidth() * 0.2f, to = v.getWidth() * 0.8f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart: at width 1000 each step adds 60 px, 600 px in 100 ms.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        // One second of idle lets the settle scroll finish and the page change callbacks run.
        idle(1000);
    }

    @Test
    public void ownerHome() {
        OwnerActivity home = loginAsOwner();
        assertEquals("lhxd-000001", title(home));
        assertEquals(2, home.viewPager.getAdapter().getCount());

        ListView list = pickFromTitle(home, 1);
        assertEquals(2, list.getCount());
        // a row's selection icon tells a click listener its row
        TerminalAdapter adapter = (TerminalAdapter) list.getAdapter();
        int[] tapped = {-1};
        // Replacing the adapter's listener records the position a row reports without running the
        // home's own handling.
        adapter.clickListener = new TerminalAdapter.PositionClickListener() {
            @Override
            public void myOnClick(int position, View v) {
                tapped[0] = position;
            }
        };
        // The row is built again with getView so it is tied to the new listener; its icon must
        // report position 1.
        adapter.getView(1, null, list).findViewById(R.id.cur_term).performClick();
        assertEquals(1, tapped[0]);
        // The pick from the list made earlier switched the title, the pager and the stored index
        // together.
        assertEquals("lhxd-000002", title(home));
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(1, new PreferencesHelper(home, "lhxd").getInt("term_index"));

        swipeToPrevious(home.viewPager);
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals("lhxd-000001", title(home));
        // Paging by hand updates the stored index as well, back to 0.
        assertEquals(0, new PreferencesHelper(home, "lhxd").getInt("term_index"));

        home.titleMain.rightButton.performClick();
        assertTrue(home.popupWindow.isShowing());
        // Opening the menu dims the window to 0.7 with an animation; 600 ms lets it finish before
        // alpha is read.
        idle(600);
        assertEquals(0.7f, home.getWindow().getAttributes().alpha, 0.01f);
        home.addTermText.performClick();
        assertFalse(home.popupWindow.isShowing());
        assertEquals(AddTermActivity.class, nextActivity(home));
        idle(600);
        // Choosing an item closes the menu, and after the animation alpha is back at 1.0.
        assertEquals(1.0f, home.getWindow().getAttributes().alpha, 0.01f);

        home.titleMain.rightButton.performClick();
        home.termListText.performClick();
        assertEquals(DevicesActivity.class, nextActivity(home));
        home.titleMain.rightButton.performClick();
        home.goScanText.performClick();
        assertEquals(ShareChargeActivity.class, nextActivity(home));

        home.titleMain.leftButton.performClick();
        assertEquals(AboutActivity.class, nextActivity(home));
    }

    @Test
    public void pileIndexKeptOnReloadAndReset() {
        OwnerActivity home = loginAsOwner();
        MainFragment second = (MainFragment) home.fragments.get(1);
        pickFromTitle(home, 1);

        // shown again (back from another screen), the home reloads its piles and stays on the pick
        owner.pause().resume();
        // Resuming reloads the piles and builds new pages, so the test waits until the second page
        // has been replaced.
        await(() -> home.fragments.get(1) != second);
        MainFragment reloaded = (MainFragment) home.fragments.get(1);
        await(() -> reloaded.getView() != null);
        assertNotSame(second, reloaded);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals("lhxd-000002", title(home));
        // The reloaded second page shows pile 2's mode, 共享模式, so it was loaded for the kept pick.
        assertEquals("共享模式", ((TextView) reloaded.getView().findViewById(R.id.tv_modal)).getText().toString());

        // a kept index past the end of the list falls back to the first pile
        new PreferencesHelper(home, "lhxd").putInt("term_index", 5);
        owner.pause().stop().destroy();
        owner = Robolectric.buildActivity(OwnerActivity.class).setup();
        await(() -> owner.get().fragments.size() == 2);
        assertEquals("lhxd-000001", title(owner.get()));
        assertEquals(0, owner.get().viewPager.getCurrentItem());
    }

    @Test
    public void accountWithoutPiles() throws Exception {
        // The plain user account owns no piles, so the list comes back empty.
        login(Backend.USER);
        owner = Robolectric.buildActivity(OwnerActivity.class).setup();
        // Waiting for the answer alone is not enough; once OkHttp has no running calls the reply
        // waits on the main looper, and idle() runs it before the empty state is read.
        await(() -> backend.answered("/piles/terminals") == 1
                && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, owner.get().viewPager.getAdapter().getCount());
        assertEquals("我的充电桩", title(owner.get()));
        // With no piles the title falls back to 我的充电桩 and the left button is hidden.
        assertEquals(View.GONE, owner.get().titleMain.leftButton.getVisibility());
    }
}

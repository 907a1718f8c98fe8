/*
 * Exercises the settings screen of the shared pile PILE2: buyout price, off-peak price and period,
 * the black or white list of user codes, and open hours. Each row opens a picker or dialog whose
 * confirm posts to the test backend, and the row is only updated after the reply, so tests wait on
 * the row text. openPile logs in and builds the screen, and shown waits for pileDetail, which
 * every row reads. The pile and dialog fields carry the current screen and latest dialog between a
 * test and the wheel, addCode and slide helpers, so dialog must be set before wheel is called.
 */
package com.evrivik.lhxd.owner;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.DevicesActivity;
import com.evrivik.lhxd.activity.selfuse.PileActivity;
import com.evrivik.lhxd.view.SlipButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.widget.LoadingDialog;
import app.util.AppUtils;
import backend.Backend;

public class PileTest extends AppTest {
    /**
     * The screen under test, set by shown and read by every test after it.
     */
    private PileActivity pile;
    /**
     * Latest dialog picked up by a test or by addCode; wheel looks its wheels up here.
     */
    private Dialog dialog;

    @Test
    public void setsBuyoutPriceOfSharedPileFromDeviceList() throws Exception {
        login("owner");
        DevicesActivity devices = build(DevicesActivity.class, null);
        // The device list has two rows, and row 1 is PILE2.
        await(() -> devices.listView.getChildCount() == 2);
        devices.listView.performItemClick(devices.listView.getChildAt(1), 1, 1);
        // open returns the screen the row click started, and shown waits for its detail.
        shown((PileActivity) open(devices));
        assertEquals(Backend.PILE2, pile.tvPileNo.getText().toString());
        // The off-peak row shows the period, two spaces, then the price; sbEle on means off-peak
        // pricing is on.
        assertEquals("23:00-07:00  0.60元/度", pile.tvLowPrice.getText().toString());
        assertTrue(pile.sbEle.getCheck());
        assertEquals("1.20元/度", pile.tvBuyoutPrice.getText().toString());

        pile.tvBuyoutPrice.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // At 1.20 the picker opens with options0 on item 4; wheel items 2 and 10 then save 2.50.
        assertEquals(4, wheel(R.id.options0).getCurrentItem());
        wheel(R.id.options).setCurrentItem(2);
        wheel(R.id.options0).setCurrentItem(10);
        dialog.findViewById(R.id.iv_sure).performClick();
        awaitText(pile.tvBuyoutPrice, "2.50元/度");
        assertEquals("设置成功!", toastText());
    }

    @Test
    public void offPeakSwitchTurnsOffOrAsksForPriceAndPeriod() throws Exception {
        openPile();
        // Turning off-peak off empties the period, leaving just two spaces before the price.
        slide(pile.sbEle, false);
        awaitText(pile.tvLowPrice, "  0.60元/度");
        assertFalse(pile.sbEle.getCheck());
        slide(pile.sbEle, true);
        // Turning it on asks for a price and period first; cancelling leaves the switch off.
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_cancel).performClick();
        assertFalse(pile.sbEle.getCheck());

        slide(pile.sbEle, true);
        dialog = ShadowDialog.getLatestDialog();
        // options0 item 8 saves 0.40, and hours 22 and 6 with minute items 3 and 6 give
        // 22:30-06:00.
        wheel(R.id.options0).setCurrentItem(8);
        wheel(R.id.options1).setCurrentItem(22);
        wheel(R.id.options2).setCurrentItem(3);
        wheel(R.id.options3).setCurrentItem(6);
        dialog.findViewById(R.id.iv_sure).performClick();
        awaitText(pile.tvLowPrice, "22:30-06:00  0.40元/度");
        assertTrue(pile.sbEle.getCheck());
    }

    @Test
    public void blackAndWhiteListTakeDigitCodesOnly() throws Exception {
        openPile();
        // Turning the list on opens the code dialog; ab12 is refused with a toast, yet the switch
        // stays on with an empty list.
        slide(pile.sbBwl, true);
        addCode("ab12");
        await(() -> pile.sbBwl.getCheck());
        assertEquals("", pile.tvNameList.getText().toString());
        pile.tvNameList.performClick();
        addCode("1001");
        awaitText(pile.tvNameList, "1001");
        pile.tvNameList.performClick();
        addCode("1002");
        // New codes are put in front: 1002 is shown before 1001.
        awaitText(pile.tvNameList, "1002,1001");

        pile.tvNameList.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        await(() -> list.getChildCount() == 2);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_name)).setChecked(false);
        // With 1002 unchecked, confirming an empty code removes it, and the empty input raises no
        // digits-only toast.
        addCode("");
        awaitText(pile.tvNameList, "1001");

        pile.tvNameList.performClick();
        // Choosing white list keeps its own codes: after adding 2001 the white list shows only
        // 2001, and turning the switch off returns to black list mode with 1001.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_white).performClick();
        addCode("2001");
        awaitText(pile.tvNameModal, "白名单模式");
        assertEquals("2001", pile.tvNameList.getText().toString());
        slide(pile.sbBwl, false);
        awaitText(pile.tvNameModal, "黑名单模式");
        assertEquals("1001", pile.tvNameList.getText().toString());
        assertFalse(pile.sbBwl.getCheck());
    }

    @Test
    public void setsOpenTime() throws Exception {
        openPile();
        pile.tvOpenTime.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The picker opens on the saved end time; hour item 8 with the start minute untouched and
        // end items 20 and 3 save 08:00-20:30.
        assertEquals(23, wheel(R.id.options3).getCurrentItem());
        assertEquals(5, wheel(R.id.options4).getCurrentItem());
        wheel(R.id.options1).setCurrentItem(8);
        wheel(R.id.options3).setCurrentItem(20);
        wheel(R.id.options4).setCurrentItem(3);
        dialog.findViewById(R.id.iv_sure).performClick();
        awaitText(pile.tvOpenTime, "08:00-20:30");
    }

    @Test
    public void feeWithOneDecimalDigitPreselectsItsTenths() throws Exception {
        openPile();
        // Fees with one decimal digit are set on the loaded detail; 1.2 preselects the same item
        // as 1.20, and 0.6 gives item 12.
        pile.pileDetail.getTerminalInfo().setFeeNormal("1.2");
        pile.pileDetail.getTerminalInfo().setFeeLow("0.6");
        click(pile.tvBuyoutPrice);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(4, wheel(R.id.options0).getCurrentItem());
        click(pile.tvLowPrice);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(12, wheel(R.id.options0).getCurrentItem());
    }

    @Test
    public void failedDetailLoadTellsOfNetworkAndRowsStayClosed() throws Exception {
        login("owner");
        // The server is unreachable, so the detail load fails and ends once the loading dialog is
        // gone.
        AppUtils.SERVER = "http://127.0.0.1:1";
        pile = build(PileActivity.class, new Intent(RuntimeEnvironment.getApplication(), PileActivity.class).putExtra("sn", Backend.PILE2));
        await(() -> LoadingDialog.instance == null);
        assertEquals("网络异常，请检查你的网络设置", toastText());
        // With no detail loaded none of the four rows opens a dialog, so the latest dialog is one
        // that is no longer showing.
        for (TextView row : new TextView[]{pile.tvBuyoutPrice, pile.tvLowPrice, pile.tvNameList, pile.tvOpenTime}) {
            click(row);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void openPile() throws Exception {
        login("owner");
        shown(build(PileActivity.class, new Intent(RuntimeEnvironment.getApplication(), PileActivity.class).putExtra("sn", Backend.PILE2)));
    }

    private void shown(PileActivity activity) {
        pile = activity;
        await(() -> pile.pileDetail != null);
    }

    /** Adds the code in the name-list dialog just opened; waits until its post and the reload after it end. */
    private void addCode(String code) {
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_new_name)).setText(code);
        dialog.findViewById(R.id.tv_sure).performClick();
        // The pattern matches any non-digit, so ab12 expects the toast while 1001 and an empty
        // code do not.
        if (code.matches(".*\\D.*")) {
            assertEquals("用户编号只能为数字", toastText());
        }
        await(() -> LoadingDialog.instance == null);
    }

    private static void slide(SlipButton button, boolean on) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Down at the left edge and up at the right edge switch on; up at x=1 switches off.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, on ? button.getWidth() - 1 : 1, 1, 0));
    }

    private WheelView wheel(int id) {
        return dialog.findViewById(id);
    }

    private static void awaitText(TextView view, String text) {
        await(() -> text.equals(view.getText().toString()));
    }
}

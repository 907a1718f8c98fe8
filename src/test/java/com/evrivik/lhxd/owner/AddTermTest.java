/*
 * Covers binding a pile to the owner's account. The add page opens from the owner screen's menu,
 * and a scanned code fills in the serial and a default name. The page checks the serial and name
 * locally, and the server refuses a pile that is already bound. The submit helper returns the
 * refusal toast, or null once the page has finished.
 */
package com.evrivik.lhxd.owner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.selfuse.AddTermActivity;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class AddTermTest extends AppTest {

    @Test
    public void bindsScannedPileFromAddMenu() throws Exception {
        login("owner");
        OwnerActivity owner = build(OwnerActivity.class, null);
        await(() -> owner.terminals != null);
        owner.titleMain.getRightView().performClick();
        owner.popupWindow.getContentView().findViewById(R.id.tv_add_term).performClick();
        AddTermActivity add = (AddTermActivity) open(owner);

        add.findViewById(R.id.iv_scan).performClick();
        // The scanner is started for a result with previous set to add, so it hands the code back
        // to this page; started without it, as later tests show, the scanner opens a new add page
        // itself.
        ShadowActivity.IntentForResult forScan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("add", forScan.intent.getStringExtra("previous"));
        ScanActivity scan = build(ScanActivity.class, forScan.intent);
        scan.mZXingView.deliverDecodedText("http://203.0.113.10/d?sn=100000123456");
        // Delivers the scanner's result code and intent to the add page as if the scanner had
        // finished.
        shadowOf(add).receiveResult(forScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("100000123456", add.etSn.getText().toString());
        // The default name is lhxd- plus the last six digits of the serial: 100000123456 gives
        // lhxd-123456.
        assertEquals("lhxd-123456", add.etName.getText().toString());

        submit(add, null, null);
        await(() -> add.isFinishing());
        OwnerActivity home = (OwnerActivity) open(add);
        await(() -> home.terminals != null);
        // The new pile is third in the refreshed list, after the owner's two.
        assertEquals("lhxd-123456", home.terminals.get(2).getName());
    }

    @Test
    public void snMustBeDigitsAndNameWithoutSpecialCharacters() throws Exception {
        login("owner");
        AddTermActivity add = build(AddTermActivity.class, null);
        // Checks run in order: empty serial, non-digit serial, blank name (a lone space counts),
        // special characters in the name, then the server refusing PILE2 as already bound.
        assertEquals("请输入sn号码", submit(add, "", "pile"));
        assertEquals("输入sn号码有误,请重新输入", submit(add, "1000a1", "pile"));
        assertEquals("请输入充电桩名称", submit(add, "100000000003", " "));
        assertEquals("设备名称不能包含特殊字符", submit(add, "100000000003", "my pile!"));
        assertEquals("该充电桩已被绑定", submit(add, Backend.PILE2, "lhxd-000002"));
        assertFalse(add.isFinishing());
        // A Chinese name with a hyphen passes the special-character check, and the page then
        // returns to OwnerActivity.
        submit(add, "100000000003", "车库-1");
        await(() -> add.isFinishing());
        assertEquals(OwnerActivity.class, nextActivity(add));
    }

    @Test
    public void scannedDeviceCodeOpensAddPileWithDefaultName() throws Exception {
        login("owner");
        ScanActivity scan = build(ScanActivity.class, null);
        scan.mZXingView.deliverDecodedText("http://203.0.113.10/download?sn=100000654321");
        AddTermActivity add = (AddTermActivity) open(scan);
        assertEquals("100000654321", add.etSn.getText().toString());
        assertEquals("lhxd-654321", add.etName.getText().toString());
    }

    @Test
    public void codeShorterThanSixDigitsNamesPileWithWholeCode() throws Exception {
        login("owner");
        ScanActivity scan = build(ScanActivity.class, null);
        scan.mZXingView.deliverDecodedText("http://203.0.113.10/download?sn=12345");
        AddTermActivity add = (AddTermActivity) open(scan);
        // A serial shorter than six digits is used whole: 12345 gives lhxd-12345, and 987 later
        // gives lhxd-987.
        assertEquals("lhxd-12345", add.etName.getText().toString());

        click(add.findViewById(R.id.iv_scan));
        ShadowActivity.IntentForResult forScan = shadowOf(add).getNextStartedActivityForResult();
        ScanActivity again = build(ScanActivity.class, forScan.intent);
        again.mZXingView.deliverDecodedText("http://203.0.113.10/d?sn=987");
        shadowOf(add).receiveResult(forScan.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("lhxd-987", add.etName.getText().toString());
    }

    /**
     * Sets only the fields that are not null, taps submit, and waits for either a toast or the
     * page finishing; it returns null if the page finished and the toast text otherwise.
     */
    private static String submit(AddTermActivity add, String sn, String name) {
        // Clearing old toasts keeps the wait from matching one left by an earlier call.
        ShadowToast.reset();
        if (sn != null) add.etSn.setText(sn);
        if (name != null) add.etName.setText(name);
        click(add.findViewById(R.id.bt_submit));
        await(() -> ShadowToast.getLatestToast() != null || add.isFinishing());
        return add.isFinishing() ? null : toastText();
    }
}

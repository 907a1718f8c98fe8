/*
 * Checks the owner's device list. Each row shows serial, state, mode and the current or last
 * order. The mode label opens a dialog that switches between self-use and shared, and agreement is
 * needed only to go shared. Only shared rows open the pile page, and an account without piles gets
 * the no-more-data toast. Rows are read by position once both are drawn, with PILE1 at index 0 and
 * PILE2 at index 1.
 */
package com.evrivik.lhxd.owner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.DevicesActivity;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;
import com.evrivik.lhxd.activity.selfuse.PileActivity;
import com.evrivik.lhxd.activity.share.OrderInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class DevicesTest extends AppTest {

    @Test
    public void switchesSelfUsePileToSharedFromDeviceList() throws Exception {
        login(Backend.OWNER);
        OwnerActivity owner = build(OwnerActivity.class, null);
        await(() -> owner.terminals != null);
        owner.titleMain.getRightView().performClick();
        owner.popupWindow.getContentView().findViewById(R.id.tv_term_list).performClick();
        DevicesActivity devices = (DevicesActivity) open(owner);
        // The list fills only after its request returns, so the test waits for both rows before
        // reading them.
        await(() -> devices.listView.getChildCount() == 2);
        View row = devices.listView.getChildAt(0);
        assertEquals(Backend.PILE1, text(row, R.id.tv_sn));
        assertEquals("空闲", text(row, R.id.tv_state));
        assertEquals("自用模式", text(row, R.id.tv_modal));

        // Ticking share_box and confirming switches the row to shared and closes the dialog.
        row.findViewById(R.id.tv_modal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.share_box)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> "共享模式".equals(text(devices.listView.getChildAt(0), R.id.tv_modal)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowsShowStateAndCurrentOrLastOrder() throws Exception {
        login(Backend.OWNER);
        // PILE2 goes from charging to fault, so it has an order behind it and shows last-order
        // info; PILE1 is charging now.
        backend.setState(Backend.PILE2, "charging");
        backend.setState(Backend.PILE2, "fault");
        backend.setState(Backend.PILE1, "charging");
        DevicesActivity devices = build(DevicesActivity.class, null);
        await(() -> devices.listView.getChildCount() == 2);
        View charging = devices.listView.getChildAt(0);
        assertEquals("充电中", text(charging, R.id.tv_state));
        assertEquals("当前充电信息", text(charging, R.id.tv_info_txt));
        // The signed-in owner started that charge, so the row names the user as self.
        assertEquals("本人", text(charging, R.id.tv_charge_user));
        View shared = devices.listView.getChildAt(1);
        assertEquals("故障", text(shared, R.id.tv_state));
        assertEquals("上一个订单信息", text(shared, R.id.tv_info_txt));
        // The go link on the faulted shared row opens the order info page.
        shared.findViewById(R.id.tv_go).performClick();
        assertEquals(OrderInfoActivity.class, nextActivity(devices));

        // Once PILE1 is offline, its row shows the last-charge label instead of the current one.
        backend.setState(Backend.PILE1, "offline");
        DevicesActivity again = build(DevicesActivity.class, null);
        await(() -> again.listView.getChildCount() == 2);
        assertEquals("离线", text(again.listView.getChildAt(0), R.id.tv_state));
        assertEquals("上一次充电信息", text(again.listView.getChildAt(0), R.id.tv_info_txt));
    }

    @Test
    public void modeSwitchNeedsAgreementOnlyToGoShared() throws Exception {
        login(Backend.OWNER);
        DevicesActivity devices = build(DevicesActivity.class, null);
        await(() -> devices.listView.getChildCount() == 2);
        View selfUse = devices.listView.getChildAt(0);
        // Tapping a self-use row starts no activity; only shared rows open the pile page.
        devices.listView.performItemClick(selfUse, 0, 0);
        assertNull(shadowOf(devices).getNextStartedActivity());
        selfUse.findViewById(R.id.tv_modal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_agreement).getVisibility());
        // Confirming without the agreement ticked keeps the dialog open and the mode unchanged.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.share_box)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> "共享模式".equals(text(devices.listView.getChildAt(0), R.id.tv_modal)));

        View shared = devices.listView.getChildAt(1);
        devices.listView.performItemClick(shared, 1, 1);
        Intent pile = shadowOf(devices).getNextStartedActivity();
        assertEquals(PileActivity.class.getName(), pile.getComponent().getClassName());
        assertEquals(Backend.PILE2, pile.getStringExtra("sn"));
        shared.findViewById(R.id.tv_modal).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Going back to self-use hides the agreement part, and confirm alone makes the switch.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_agreement).getVisibility());
        dialog.findViewById(R.id.tv_sure).performClick();
        await(() -> "自用模式".equals(text(devices.listView.getChildAt(1), R.id.tv_modal)));

        // Opened again for that row, the dialog's share_box is still ticked from the earlier
        // confirmation.
        devices.listView.getChildAt(1).findViewById(R.id.tv_modal).performClick();
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.share_box)).isChecked());
    }

    @Test
    public void accountWithoutPilesGetsNoMoreData() throws Exception {
        login(Backend.USER);
        DevicesActivity devices = build(DevicesActivity.class, null);
        await(() -> ShadowToast.getLatestToast() != null);
        // With no piles, the toast is shown and the list stays empty.
        assertEquals("没有更多数据了", toastText());
        assertEquals(0, devices.listView.getChildCount());
    }
}

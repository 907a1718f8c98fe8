/*
 * Exercises withdrawing from the share balance. It covers setting the withdraw account in
 * AccountActivity, the amount checks in CrashoutActivity, and moving back and forth between the
 * two. Accounts and balance changes are also set straight through call() on /bank and
 * /pay/takeOut, so a test can start from a saved account or from a balance that moved behind an
 * open screen. Loading is awaited by watching LoadingDialog.instance go null. crashoutFromBalance
 * reaches CrashoutActivity the way a user does, through the balance screen's withdraw link.
 */
package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.share.AccountActivity;
import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.CrashoutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.widget.LoadingDialog;
import app.util.ScreenManager;
import backend.Backend;

public class WithdrawTest extends AppTest {

    @Test
    public void setAccountThenWithdraw() throws Exception {
        login(Backend.USER);
        BalanceActivity balance = build(BalanceActivity.class, null);
        // The first wait covers the balance load and the second covers the check that follows the
        // withdraw tap. With no account saved yet, a dialog comes up whose sure button leads to
        // AccountActivity.
        await(() -> LoadingDialog.instance == null);
        click(balance.findViewById(R.id.tv_crash_out));
        await(() -> LoadingDialog.instance == null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        AccountActivity account = (AccountActivity) open(balance);
        // A new form defaults to Alipay and personal with the bank-name field hidden. Choosing
        // bank shows that field.
        assertTrue(account.rbZfb.isChecked());
        assertTrue(account.radioPerson.isChecked());
        assertEquals(View.GONE, account.etBank.getVisibility());
        click(account.rbBank);
        assertEquals(View.VISIBLE, account.etBank.getVisibility());
        account.etAccount.setText("6222000011112222");
        account.etPhone.setText("13800000002");
        account.etUsername.setText("张三");
        account.etBank.setText("工商银行");
        account.etBankAddr.setText("北京");
        click(account.tvSure);
        await(() -> nextActivity(account) != null);
        // Saving shows the toast and moves on to CrashoutActivity, which must show the bank payout
        // and the owner name just entered.
        assertEquals("保存成功!", toastText());
        CrashoutActivity crashout = (CrashoutActivity) open(account);
        await(() -> LoadingDialog.instance == null);
        assertEquals("提现到银行卡", crashout.tvArrivalWay.getText().toString());
        assertEquals("张三", crashout.tvAccountOwner.getText().toString());
        assertEquals("可提现金额￥100.00", crashout.canCrashOutMoney.getText().toString());
        // tv_all copies the whole 100.00 into the field. After submitting, the label is expected
        // as ￥0.0, with one decimal rather than the two the loaded value had.
        click(crashout.findViewById(R.id.tv_all));
        assertEquals("100.00", crashout.etMoney.getText().toString());
        click(crashout.tvSure);
        await(() -> LoadingDialog.instance == null);
        assertEquals("提现申请已提交", toastText());
        assertEquals("可提现金额￥0.0", crashout.canCrashOutMoney.getText().toString());
    }

    @Test
    public void amountRulesAndServerRefusal() throws Exception {
        String token = login(Backend.USER);
        // Seeds an account with types 2 and business 0, which the screen must show as a payout to
        // Alipay.
        call(token, "/bank", "{\"account\":\"a@b.c\",\"tel\":\"1\",\"name\":\"李四\",\"types\":2,\"business\":0}");
        CrashoutActivity crashout = crashoutFromBalance();
        assertEquals("提现到支付宝", crashout.tvArrivalWay.getText().toString());
        // Letters, three decimals, a leading zero and empty input must all get the same toast.
        // Then 100.01 is one fen over the 100.00 available, and ib_cancel empties the field.
        for (String bad : new String[]{"abc", "0.123", "01", ""}) {
            crashout.etMoney.setText(bad);
            click(crashout.tvSure);
            assertEquals("请正确输入提现金额", toastText());
        }
        crashout.etMoney.setText("100.01");
        click(crashout.tvSure);
        assertEquals("提现金额不能大于可提现金额", toastText());
        click(crashout.findViewById(R.id.ib_cancel));
        assertEquals("", crashout.etMoney.getText().toString());
        // the balance changed since the screen opened: the stand-in refuses and its message shows
        call(token, "/pay/takeOut", "{\"amount\":\"50\"}");
        ShadowToast.reset();
        crashout.etMoney.setText("100");
        crashout.tvSure.performClick();
        assertFalse(crashout.tvSure.isEnabled());
        await(() -> LoadingDialog.instance == null && ShadowToast.getLatestToast() != null);
        assertEquals("提现金额不能大于可提现金额", toastText());
        assertTrue(crashout.tvSure.isEnabled());
        // under 100 available
        crashout = crashoutFromBalance();
        assertEquals("可提现金额￥50.00", crashout.canCrashOutMoney.getText().toString());
        crashout.etMoney.setText("10");
        click(crashout.tvSure);
        assertEquals("可提现金额大于100元可申请", toastText());
    }

    @Test
    public void accountFormRules() throws Exception {
        String token = login(Backend.USER);
        // Built directly with a money extra. The checks run in order: account, phone (empty and
        // with a dash), real name, where a single space counts as empty. With company selected the
        // same name field asks for the company name instead.
        AccountActivity account = build(AccountActivity.class, new Intent().putExtra("money", "100.00"));
        click(account.tvSure);
        assertEquals("请输入提现帐户", toastText());
        account.etAccount.setText("a@b.c");
        for (String bad : new String[]{"", "138-0000"}) {
            account.etPhone.setText(bad);
            click(account.tvSure);
            assertEquals("请输入正确的手机号码", toastText());
        }
        account.etPhone.setText("13800000002");
        account.etUsername.setText(" ");
        click(account.tvSure);
        assertEquals("请输入真实姓名", toastText());
        click(account.radioCompany);
        click(account.tvSure);
        assertEquals("请输入企业名称", toastText());
        click(account.rbBank);
        // Switching from bank to WeChat hides the bank-name field again.
        click(account.rbWx);
        assertEquals(View.GONE, account.etBank.getVisibility());
        click(account.titleAccount.leftButton);
        assertTrue(account.isFinishing());
        assertNull(nextActivity(account));
        // The back button finishes the form without starting another screen and without saving, so
        // GET /bank still returns null data.
        assertNull(call(token, "/bank", null).getJSONObject("data"));
    }

    @Test
    public void modifyAccountAndBack() throws Exception {
        String token = login(Backend.USER);
        // Seeds a WeChat (types 1) company (business 1) account, which the withdraw screen must
        // show with the WeChat labels.
        call(token, "/bank", "{\"account\":\"wx-id\",\"tel\":\"13800000002\",\"name\":\"某公司\",\"types\":1,\"business\":1}");
        CrashoutActivity crashout = crashoutFromBalance();
        assertEquals("提现到微信", crashout.tvArrivalWay.getText().toString());
        assertEquals("微信帐户", crashout.tvAccountName.getText().toString());
        // Modify account finishes the withdraw screen and opens the form filled from the saved
        // account. destroy must also drop the old screen from ScreenManager's activity stack.
        click(crashout.findViewById(R.id.tv_modify_account));
        assertTrue(crashout.isFinishing());
        AccountActivity account = (AccountActivity) open(crashout);
        destroy(crashout);
        assertFalse(ScreenManager.getScreenManager().activityStack.contains(crashout));
        assertTrue(account.rbWx.isChecked());
        assertTrue(account.radioCompany.isChecked());
        assertEquals("wx-id", account.etAccount.getText().toString());
        assertEquals("某公司", account.etUsername.getText().toString());
        click(account.titleAccount.leftButton);
        assertTrue(account.isFinishing());
        // Going back from the form starts CrashoutActivity again and passes the balance on as the
        // "money" extra, "100.00".
        Intent back = shadowOf(account).getNextStartedActivity();
        assertEquals(CrashoutActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("100.00", back.getStringExtra("money"));
    }

    /**
     * Waits for the balance load and then for the screen the withdraw link opens. The callers seed
     * an account through /bank first, so that screen is CrashoutActivity rather than the
     * set-account dialog.
     */
    private CrashoutActivity crashoutFromBalance() {
        BalanceActivity balance = build(BalanceActivity.class, null);
        await(() -> LoadingDialog.instance == null);
        click(balance.findViewById(R.id.tv_crash_out));
        await(() -> nextActivity(balance) != null);
        return (CrashoutActivity) open(balance);
    }
}

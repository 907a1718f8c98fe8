/*
 * Connects an AccountActivity to its layout. Every form view is looked up by id and stored into
 * the activity's fields. The confirm view is both stored as tvSure and wired through a debounced
 * listener to addOrUpdateAccount. It is the only view with a listener, so it is the only view this
 * class keeps for unbind to detach. A missing id makes construction fail, and unbind may run only
 * once.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class AccountActivity_ViewBinding implements Unbinder {
  public AccountActivity target;

  public View viewSure;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must be set before
   * this constructor is called.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.titleAccount = Utils.findRequiredViewAsType(source, R.id.title_account, "field 'titleAccount'", TitleView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.radioPerson = Utils.findRequiredViewAsType(source, R.id.radio_person, "field 'radioPerson'", RadioButton.class);
    target.radioCompany = Utils.findRequiredViewAsType(source, R.id.radio_company, "field 'radioCompany'", RadioButton.class);
    target.rgAccountType = Utils.findRequiredViewAsType(source, R.id.rg_account_type, "field 'rgAccountType'", RadioGroup.class);
    target.rgPayWay = Utils.findRequiredViewAsType(source, R.id.rg_pay_way, "field 'rgPayWay'", RadioGroup.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
    target.etUsercard = Utils.findRequiredViewAsType(source, R.id.et_usercard, "field 'etUsercard'", EditText.class);
    target.etBankAddr = Utils.findRequiredViewAsType(source, R.id.et_bank_addr, "field 'etBankAddr'", EditText.class);
    // One lookup feeds both the tvSure field and the click binding, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'addOrUpdateAccount'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on. addOrUpdateAccount reads the form from the activity's
        // fields.
        target.addOrUpdateAccount();
      }
    });
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
    target.rbZfb = Utils.findRequiredViewAsType(source, R.id.rb_zfb, "field 'rbZfb'", RadioButton.class);
    target.rbBank = Utils.findRequiredViewAsType(source, R.id.rb_bank, "field 'rbBank'", RadioButton.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above, rather than clearing
    // the fields again.
    this.target = null;

    target.titleAccount = null;
    target.etAccount = null;
    target.radioPerson = null;
    target.radioCompany = null;
    target.rgAccountType = null;
    target.rgPayWay = null;
    target.etUsername = null;
    target.etPhone = null;
    target.etBank = null;
    target.etUsercard = null;
    target.etBankAddr = null;
    target.tvSure = null;
    target.rbWx = null;
    target.rbZfb = null;
    target.rbBank = null;

    // Removing the listener drops the view's link to the anonymous listener, which holds the
    // activity.
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}

/*
 * Lets the user enter or edit the account that a withdrawal is paid to. The account uses one of
 * three payout options (rbBank, rbWx, rbZfb) and belongs to either a person or a company.
 * handleIntent fills the form from an optional CrashoutWay extra and chooses the back behaviour.
 * The title button and the system back key share that behaviour through backClickListener.
 * addOrUpdateAccount validates the form and posts it as JSON to the server. On success it returns
 * to CrashoutActivity with the "money" extra received at launch.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.model.CrashoutWay;
import com.evrivik.lhxd.view.TitleView;

import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;
import app.util.AppUtils;

public class AccountActivity extends BaseActivity {

    /**
     * 标题
     */
    @BindView(R.id.title_account)
    public TitleView titleAccount;

    /**
     * 账户
     */
    @BindView(R.id.et_account)
    public EditText etAccount;
    /**
     * 个人
     */
    @BindView(R.id.radio_person)
    public RadioButton radioPerson;
    /**
     * 企业
     */
    @BindView(R.id.radio_company)
    public RadioButton radioCompany;
    /**
     * 账号类
     */
    @BindView(R.id.rg_account_type)
    public RadioGroup rgAccountType;
    /**
     * 提现方式选择类
     */
    @BindView(R.id.rg_pay_way)
    public RadioGroup rgPayWay;
    /**
     * 真实姓名
     */
    @BindView(R.id.et_username)
    public EditText etUsername;
    /**
     * 手机号码
     */
    @BindView(R.id.et_phone)
    public EditText etPhone;
    /**
     * 所属银行
     */
    @BindView(R.id.et_bank)
    public EditText etBank;
    /**
     * 身份证号
     */
    @BindView(R.id.et_usercard)
    public EditText etUsercard;
    /**
     * 开户地址
     */
    @BindView(R.id.et_bank_addr)
    public EditText etBankAddr;
    /**
     * 完成
     */
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    /**
     * 微信
     */
    @BindView(R.id.rb_wx)
    public RadioButton rbWx;
    /**
     * 支付宝
     */
    @BindView(R.id.rb_zfb)
    public RadioButton rbZfb;
    /**
     * 银行卡
     */
    @BindView(R.id.rb_bank)
    public RadioButton rbBank;
    /**
     * The amount given by the launching intent. It is never read or checked here, only carried
     * forward to CrashoutActivity.
     */
    public String money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Set in handleIntent and shared by the title's left button and onBackPressed. It stays null
     * until handleIntent runs.
     */
    public TitleView.OnLeftClickListener backClickListener = null;

    @Override
    public void handleIntent(Bundle bundle, Intent intent) {
        money = intent.getStringExtra("money");

        // The bank name and address fields show only while the bank option is checked. This
        // listener is registered before the options are pre-checked below, so the initial check
        // also sets their visibility.
        rgPayWay.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_bank) {
                etBank.setVisibility(View.VISIBLE);
                etBankAddr.setVisibility(View.VISIBLE);
            } else {
                etBank.setVisibility(View.GONE);
                etBankAddr.setVisibility(View.GONE);
            }
        });
        CrashoutWay crashoutWay = (CrashoutWay) intent.getSerializableExtra("crashoutWay");
        if (crashoutWay != null) {
            // types 1 selects rbWx, 2 selects rbZfb, and any other value selects bank. This
            // matches the numbering addOrUpdateAccount sends back: bank 0, rbWx 1, rbZfb 2.
            if (crashoutWay.getTypes() == 1) {
                rbWx.setChecked(true);
            } else if (crashoutWay.getTypes() == 2) {
                rbZfb.setChecked(true);
            } else {
                rbBank.setChecked(true);
                // Bank details are filled only for the bank option. For the other options those
                // fields stay empty and hidden.
                etBank.setText(crashoutWay.getBankName());
                etBankAddr.setText(crashoutWay.getBankAddress());
            }

            // 账户
            etAccount.setText(crashoutWay.getAccount());
            // 真实名称
            etUsername.setText(crashoutWay.getName());
            // 电话号码
            etPhone.setText(crashoutWay.getTel());
            // 身份证
            etUsercard.setText(crashoutWay.getIdCard());
            // 企业or个人
            if (crashoutWay.getBusiness() == 0) {
                // business 0 means a person. Any other value selects company, matching the 0/1
                // sent on save.
                radioPerson.setChecked(true);
            } else {
                radioCompany.setChecked(true);
            }
            // When account data exists, going back reopens CrashoutActivity carrying money and
            // closes this screen.
            backClickListener = v -> {
                Intent intentAccount = new Intent(AccountActivity.this, CrashoutActivity.class);
                intentAccount.putExtra("money", money);
                startActivity(intentAccount);
                finishActivity();
            };
            titleAccount.setLeftbtnClickListener(v -> {
                startActivity(new Intent(AccountActivity.this, CrashoutActivity.class));
                finishActivity();
            });
        } else {
            // A new account defaults to the rbZfb option and a person account. Checking rbZfb also
            // hides the bank fields through the listener above.
            rbZfb.setChecked(true);
            radioPerson.setChecked(true);

            backClickListener = v -> {
                finishActivity();
            };
        }
        // This runs after both branches, so the title's left button always ends up using
        // backClickListener.
        titleAccount.setLeftbtnClickListener(backClickListener);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before backClickListener, so both take effect.
        super.onBackPressed();
        if (backClickListener != null) {
            backClickListener.onClickListener(null);
        }
    }

    @OnClick(R.id.tv_sure)
    public void addOrUpdateAccount() {
        // The checks run in order and stop at the first failure: account, then phone, then name.
        // Only these three fields are required.
        if (StringUtils.isBlank(etAccount.getText().toString())) {
            toast(getResources().getString(R.string.input_crash_out_account));
            return;
        }

        // The phone must be one or more digits and nothing else. An empty field or "138 0000"
        // fails, while "13800000000" passes.
        if (!etPhone.getText().toString().matches("\\d+")) {
            toast(getResources().getString(R.string.input_phone));
            return;
        }

        if (StringUtils.isBlank(etUsername.getText().toString())) {
            // The prompt depends on whether the person or the company option is checked.
            toast(radioPerson.isChecked() ? getResources().getString(R.string.input_real_name) : getResources().getString(R.string.input_company));
            return;
        }

        // 保存信息
        LoadingDialog.showLoading(this, "正在保存信息");

        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("account", etAccount.getText().toString());
        // The bank fields are sent even when hidden, holding whatever text they contain, which may
        // be empty.
        mapParam.put("bankAddress", etBankAddr.getText().toString());
        mapParam.put("bankName", etBank.getText().toString());
        // The option is encoded as bank 0, rbWx 1, and 2 otherwise, so rbZfb, or no option at all,
        // sends 2.
        mapParam.put("types", rbBank.isChecked() ? 0 : rbWx.isChecked() ? 1 : 2);
        mapParam.put("business", radioPerson.isChecked() ? 0 : 1);
        mapParam.put("idCard", etUsercard.getText().toString());
        mapParam.put("name", etUsername.getText().toString());
        mapParam.put("tel", etPhone.getText().toString());

        OkHttpUtils.postString().url(AppUtils.SERVER + "/bank")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).content(JSON.toJSONString(mapParam))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LoadingDialog.stopLoading();
                toast(NET_ERROR);
            }

            @Override
            public void onResponse(String s, int i) {
                System.out.println("===" + s);
                LoadingDialog.stopLoading();
                JSONObject object = JSON.parseObject(s);
                int code = object.getIntValue("code");
                // Only code 0 leaves the screen. Other codes are passed with the server's msg to
                // handleRes, and the form stays open.
                if (code == 0) {
                    toast("保存成功!");
                    Intent intentAccount = new Intent(AccountActivity.this, CrashoutActivity.class);
                    intentAccount.putExtra("money", money);
                    startActivity(intentAccount);
                    finishActivity();
                } else {
                    String msg = object.getString("msg");
                    handleRes(code, msg);
                }
            }
        });
    }
}

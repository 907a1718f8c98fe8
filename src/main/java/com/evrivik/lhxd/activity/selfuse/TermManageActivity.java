/*
 * Shows one charging terminal's name, taken from the launching intent's "tname" extra, and offers
 * two actions: opening the charge record screen for the terminal's "sn", and renaming the
 * terminal. Renaming runs in two steps. modifyName opens a dialog that validates the input, and
 * only a valid name reaches updateTermName, which posts it with the "sn" and the stored token. On
 * a server code of 0 the new name is written back into termName. goChargeItem reads the name from
 * termName rather than from the intent, so a successful rename carries through to the charge
 * record screen.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.lang3.StringUtils;

import java.util.UUID;
import app.util.AppUtils;

public class TermManageActivity extends BaseActivity {

    /**
     * 终端名称
     */
    @BindView(R.id.term_name)
    public TextView termName;
    /**
     * 标题
     */
    @BindView(R.id.title_term_manage)
    public TitleView titleTermManage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_term_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers. termName and titleTermManage stay null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void handleIntent(Bundle bundle, Intent intent) {
        titleTermManage.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });

        // A missing extra gives null, which the TextView shows as empty text.
        String tname = intent.getStringExtra("tname");
        termName.setText(tname);
    }

    /**
     * 点击跳转到充电信息页面
     */
    @OnClick(R.id.charge_record)
    public void goChargeItem() {
        // sn is read from the launching intent on every click. If the extra is absent, null is
        // passed on.
        String sn = getIntent().getStringExtra("sn");
        String tname = termName.getText().toString();

        Intent toChargeItem = new Intent(TermManageActivity.this, ChargeItemActivity.class);
        toChargeItem.putExtra("sn", sn);
        toChargeItem.putExtra("tname", tname);
        startActivity(toChargeItem);
    }


    /**
     * 修改名称
     */
    @OnClick(R.id.modify_term_name)
    public void modifyName() {
        final Dialog dialog = myShowDialog(R.layout.dialog_modify_name, true);

        ImageButton ibCancel = dialog.findViewById(R.id.ib_cancel);
        ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EditText etNewName = dialog.findViewById(R.id.et_new_name);

        TextView ivSure = dialog.findViewById(R.id.iv_sure);
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before both checks, so "  A  " is accepted as "A" and input
                // made only of spaces counts as blank.
                String newName = etNewName.getText().toString().trim();
                if (StringUtils.isBlank(newName)) {
                    toast("请输入充电桩名称!");
                } else if (newName.length() > 12) {
                    toast("名称长度不要超过12个字符!");
                } else {
                    // The dialog closes only on valid input, and it closes before the request
                    // starts.
                    dialog.dismiss();
                    updateTermName(newName);
                }
            }
        });
    }

    /**
     * 提交修改后的名称
     */
    public final void updateTermName(final String name) {
        LoadingDialog.showLoading(this, "正在提交数据...");
        final String sn = getIntent().getStringExtra("sn");

        JSONObject params = new JSONObject();
        // Every request gets a fresh random msgId, so two submissions of the same name carry
        // different ids.
        params.put("msgId", UUID.randomUUID().toString());
        params.put("name", name);
        params.put("sn", sn);

        OkHttpUtils.postString().url(AppUtils.SERVER + "/piles/editTerminal")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .mediaType(MediaType.parse("application/json;charset=utf-8")).content(params.toJSONString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LoadingDialog.stopLoading();
                toast(NET_ERROR);
            }

            @Override
            public void onResponse(String s, int i) {
                // The loading dialog is stopped on both success and error paths, before the body
                // is parsed.
                LoadingDialog.stopLoading();
                JSONObject object = JSON.parseObject(s);
                int code = object.getIntValue("code");
                // Only code 0 updates the visible name. Any other code leaves the old name in
                // place.
                if (code == 0) {
                    termName.setText(name);
                    toast("名称修改成功!");

                } else {
                    toast("名称修改失败!");
                }
            }
        });
    }


}

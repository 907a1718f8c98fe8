/*
 * Handles the reply listing the owner's terminals and rebuilds the paged view from it. On JSON
 * code 0 it picks the terminal at the saved termIndex, falling back to index 0. It then sets the
 * title's left button, center click and text, stores the records on the activity, and creates one
 * MainFragment per terminal, each given its Terminal under "mData". The new fragments go to
 * pagerAdapter before the pager moves to termIndex. Any other code goes to handleRes.
 */
package app.listener.selfuse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.fragment.MainFragment;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;
import com.evrivik.lhxd.model.Terminal;

import app.data.model.TerminalPage;
import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class OwnerResponseCallback extends StringCallback {

    private final OwnerActivity activity;

    public OwnerResponseCallback(OwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("term1:" + response);
        LoadingDialog.stopLoading();
        JSONObject object = JSON.parseObject(response);
        int code = object.getIntValue("code");
        if (code == 0) {
            String data = object.getString("data");
            TerminalPage terminalPage = JSON.parseObject(data, TerminalPage.class);
            Terminal terminal;
            // An index is kept only if it fits the record list. For example, with 3 records, index
            // 2 is kept, while index 3 resets termIndex to 0. With no records, terminal stays null
            // and no title text is set.
            if (activity.termIndex <= terminalPage.getRecords().size() - 1) {
                terminal = terminalPage.getRecords().get(activity.termIndex);
            } else {
                List<Terminal> records = terminalPage.getRecords();
                // The reset index is kept on the activity only; "term_index" in prefs is not
                // rewritten here.
                activity.termIndex = 0;
                terminal = records.isEmpty() ? null : records.get(activity.termIndex);
            }

            // The left title button and the center click are enabled only when the total count is
            // above zero.
            if (terminalPage.getTotal() > 0) {
                activity.titleMain.showLeft();
                activity.titleMain.setCenterEnable(true);
            } else {
                activity.titleMain.hiddenLeft();
                activity.titleMain.setCenterEnable(false);
            }
            if (terminal != null) {
                activity.titleMain.setCenterText(terminal.getName());
            }
            activity.terminals = terminalPage.getRecords();
            // A new list is made on every reply, so fragments from an earlier reply are not
            // reused.
            if (activity.fragments == null) {
                activity.fragments = new ArrayList<>();
            } else {
                activity.fragments = new ArrayList<>();
            }
            for (int i = 0; i < terminalPage.getTotal(); i++) {
                Fragment fragment = new MainFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("mData", terminalPage.getRecords().get(i));
                fragment.setArguments(bundle);
                activity.fragments.add(fragment);
            }
            activity.pagerAdapter.setFragments(activity.fragments);
            // The move uses no smooth scroll and runs after setFragments, so termIndex points into
            // the newly set pages.
            activity.viewPager.setCurrentItem(activity.termIndex, false);
        } else {
            String msg = object.getString("msg");
            activity.handleRes(code, msg);
        }
    }
}

/*
 * Opens help from the share centre and checks that the backend's three notices are listed with
 * numbered titles and their text.
 */
package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.FrequentlyAskedActivity;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;

import org.junit.Test;

import app.ui.widget.LoadingDialog;
import backend.Backend;

public class FaqTest extends AppTest {

    @Test
    public void helpListsTheNotices() throws Exception {
        login(Backend.USER);
        ShareChargeActivity center = build(ShareChargeActivity.class, null);
        click(center.findViewById(R.id.ll_help));
        FrequentlyAskedActivity faq = (FrequentlyAskedActivity) open(center);
        // Three rows means all notices are laid out; each title carries its number as a prefix, 1
        // and 3 for the first and last.
        await(() -> LoadingDialog.instance == null && faq.listView.getChildCount() == 3);
        View first = faq.listView.getChildAt(0);
        assertEquals("1如何开始充电？", text(first, R.id.tv_title));
        assertEquals("插好充电枪后扫描充电桩上的二维码，确认后点击开始充电。", text(first, R.id.tv_content));
        assertEquals("3如何结束充电？", text(faq.listView.getChildAt(2), R.id.tv_title));
    }
}

/*
 * Opens the legal pages by clicking the spans in their host text. The privacy policy and the user
 * agreement open from the login consent line, the privacy policy from the splash consent dialog,
 * and the share agreement from a device's mode dialog. Each page must close with its back control
 * or the back key. The splash consent dialog must still be showing after its privacy page closes.
 */
package com.evrivik.lhxd.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.AgreementActivity;
import com.evrivik.lhxd.activity.HelloActvity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.PrivacyActivity;
import com.evrivik.lhxd.activity.selfuse.DevicesActivity;
import com.evrivik.lhxd.activity.share.ShareAgreementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PagesTest extends AccountTest {

    @Test
    public void privacyAndAgreementOpenFromTheirLinksAndCloseWithBack() {
        LoginActivity login = build(LoginActivity.class, null);
        Activity privacy = openLink(login, login.privacyTxt, "《用户隐私政策》", PrivacyActivity.class);
        click(privacy, R.id.back);
        assertTrue(privacy.isFinishing());
        Activity agreement = openLink(login, login.privacyTxt, "《用户协议》", AgreementActivity.class);
        agreement.onBackPressed();
        assertTrue(agreement.isFinishing());

        HelloActvity hello = build(HelloActvity.class, null);
        TextView three = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_three);
        // The link is given without its opening bracket, which still matches because openLink
        // compares by suffix.
        privacy = openLink(hello, three, "用户隐私政策》", PrivacyActivity.class);
        click(privacy, R.id.back);
        assertTrue(privacy.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareAgreementOpensFromTheShareSwitch() {
        // The owner account lists two piles; only the row with the given serial has its mode label
        // tapped, which raises the dialog holding the share agreement text.
        signIn("owner", "123456");
        DevicesActivity devices = build(DevicesActivity.class, null);
        ListView list = devices.listView;
        await(() -> list.getChildCount() == 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text(item, R.id.tv_sn).equals("100000000001")) {
                item.findViewById(R.id.tv_modal).performClick();
            }
        }
        TextView shareTxt = ShadowDialog.getLatestDialog().findViewById(R.id.share_txt);
        Activity share = openLink(devices, shareTxt, "《共享协议》", ShareAgreementActivity.class);
        click(share, R.id.back);
        assertTrue(share.isFinishing());
    }

    /** Taps the link covering the given text and builds the page it starts. */
    private <T extends Activity> T openLink(Activity from, TextView view, String link, Class<T> page) {
        // The view's text must be a Spanned, otherwise this cast throws ClassCastException.
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // A span matches when the text it covers ends with link, so a span over a longer
            // phrase ending in the link text also matches, and the first match wins.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().endsWith(link)) {
                span.onClick(view);
                // Returns after the first matching span, so one call opens exactly one page.
                return follow(from, page);
            }
        }
        // Reached only when no span ends with the link; the message carries the whole text so the
        // spans that were there can be seen.
        throw new AssertionError("no link " + link + " in " + text);
    }
}

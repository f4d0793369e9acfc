/*
 * One test of the invite screen. It creates two members, marks the second as invited by the first
 * through `invitePhone`, and signs the first in. It then checks the single invitation row, the
 * rules text and the share toast. Phone numbers are shown masked: the first 3 digits, then ****,
 * then the digits from index 7.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.login.AccountSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** X1 invite friends: who registered with my phone as inviter, the rules, sharing the app */
public class SharePoliteJobTest extends AccountSteps {

    @Test
    public void seeWhoIRegisteredTheRulesAndShare() {
        JsonObject me = member(newPhone(), null);
        String phone = me.get("memberPhone").getAsString();
        JsonObject friend = member(newPhone(), null);
        friend.addProperty("invitePhone", phone);
        // The creation time is in epoch milliseconds, and the row must show it as yyyy.MM.dd in
        // the default time zone.
        friend.addProperty("createDate", 1735689600000L);
        signIn(me);
        SharePoliteActivity share = open(SharePoliteActivity.class, new Intent(RuntimeEnvironment.getApplication(), SharePoliteActivity.class));

        ListView invited = share.findViewById(R.id.invitation_record_list);
        assertEquals(1, invited.getAdapter().getCount());
        // For an 11-digit number such as 13812345678, the mask keeps 138 and 5678, giving
        // 138****5678.
        String shown = friend.get("memberPhone").getAsString().substring(0, 3) + "****" + friend.get("memberPhone").getAsString().substring(7);
        View row = Screens.row(invited, shown);
        assertTrue(Screens.has(row, new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date(1735689600000L))));

        click(share.findViewById(R.id.rule_text));
        Activity rules = opened(share);
        assertTrue(((TextView) rules.findViewById(R.id.description)).getText().toString().contains(phone.substring(0, 3) + "****" + phone.substring(7)));

        click(share.findViewById(R.id.content_img));
        // In this environment sharing fails, so the image tap ends in the 分享失败 toast.
        assertEquals("分享失败", toast());
    }
}

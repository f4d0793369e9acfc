/*
 * Drives the launcher screen through a fresh install and through a later start, using the start,
 * click, next, settle and pass helpers the class inherits. On a fresh install no flags are stored,
 * so the splash shows its agreement dialog and then the guide. A later run is simulated by writing
 * both flags before the splash starts. Each test ends by asking which activity the previous screen
 * started.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.taltetor.utillibrary.util.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start from the launcher activity: first run and later runs. */
public class StartJobTest extends AppTest {

    @Test
    public void firstRunGoesThroughTheDialogAndTheGuideToMain() {
        SplashActivity splash = start(SplashActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.own_splash_agree));
        GuideActivity guide = (GuideActivity) next(splash);
        // The pager is moved straight to item 3 before the start button is tapped, and settle lets
        // that page change finish before the click.
        guide.mViewpager.setCurrentItem(3);
        settle();
        click(guide.findViewById(R.id.start));
        assertTrue(next(guide) instanceof MainActivity);
        // Going through the dialog and the guide stores both flags as true. These are the same two
        // flags the later-run test writes before it starts the splash.
        assertTrue(PreferenceUtil.getBoolean(App.getInstance(), "isFirst"));
        assertTrue(PreferenceUtil.getBoolean(App.getInstance(), "isFirstDialog"));
    }

    @Test
    public void skippingTheGuideLeavesItForMain() {
        SplashActivity splash = start(SplashActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.own_splash_agree));
        GuideActivity guide = (GuideActivity) next(splash);
        click(guide.findViewById(R.id.skip1));
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing()); // back on the main screen leaves the app, not to the guide
    }

    @Test
    public void laterRunShowsTheLaunchAdWithItsCountdownThenMain() {
        PreferenceUtil.putBoolean(App.getInstance(), "isFirst", true);
        PreferenceUtil.putBoolean(App.getInstance(), "isFirstDialog", true);
        SplashActivity splash = start(SplashActivity.class);
        TextView countDown = splash.findViewById(R.id.start_skip_count_down);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        // The countdown may already have ticked once when it is read, so either 5 or 6 seconds is
        // accepted in front of the fixed label.
        assertTrue(countDown.getText().toString().matches("[56]s 跳过"));
        pass(Duration.ofSeconds(3));
        // Three seconds into the countdown nothing has been started yet. A further 3 seconds, 6 in
        // all, must bring the main screen.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        pass(Duration.ofSeconds(3));
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
    }
}

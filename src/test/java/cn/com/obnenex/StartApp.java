package cn.com.obnenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import cn.com.obnenex.ui.main.activity.MainActivity;

/**
 * The app's start, as the README's start command runs it (not part of the test run): the stand-in
 * server starts, then the manifest's launcher activity in Robolectric with the App application.
 * A first run goes through the first-launch dialog and the guide to the main screen; a later run
 * shows the launch ad with its countdown, then the main screen. Each screen that comes to the
 * front is printed and saved as target/start/NN-Name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp extends AppTest {

    private int shots;
    private final Set<Dialog> shown = new HashSet<>();

    @Test
    public void start() throws Exception {
        System.out.println("stand-in shop server: " + server.url());
        System.out.println("-- first run --");
        Activity splash = front(launch());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.own_splash_agree));
        Activity guide = front(next(splash));
        click(guide.findViewById(R.id.skip1));
        Activity main = home(front(next(guide)));
        // the promotion mask over the main screen is closed, and the app left
        for (Dialog dialog : shown) {
            if (dialog.isShowing() && dialog.findViewById(R.id.cancel_img) != null) click(dialog.findViewById(R.id.cancel_img));
        }
        main.finish();

        System.out.println("-- later run --");
        splash = front(launch());
        pass(Duration.ofSeconds(2));
        shot(splash.getWindow().getDecorView(), "SplashActivity-countdown");
        pass(Duration.ofSeconds(4));
        home(front(next(splash)));
    }

    /** the whole home page as it scrolls, and the texts on it */
    private Activity home(Activity main) throws Exception {
        if (!(main instanceof MainActivity)) throw new AssertionError("the start did not reach MainActivity");
        View page = main.findViewById(R.id.home_content_view);
        shot(page, "MainActivity-home-page");
        System.out.println("  home shows: " + String.join(" | ", texts(page)));
        return main;
    }

    /** starts the activity the manifest names for MAIN/LAUNCHER, as the launcher would */
    private static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** prints the activity come to the front and saves its screen, and the dialog over it if one shows */
    private <T extends Activity> T front(T activity) throws Exception {
        pass(Duration.ofSeconds(1));
        System.out.println("front: " + activity.getClass().getName());
        shot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shown.add(dialog)) {
                shot(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-" + dialog.getClass().getSimpleName());
            }
        }
        return activity;
    }

    /** draws the view as the screen shows it and saves it under target/start */
    private void shot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + file);
    }
}

/*
 * Runs photo search end to end through the app's screens. Each test starts a fresh main screen,
 * opens its camera sheet and supplies a photo, either from the album picker or from the camera
 * screen, then checks what main starts next. searchWithPhoto writes a solid-colour 40×40 PNG into
 * the app's cache dir and hands its path back as the picker's "result" list, so the colour is the
 * only input that changes between album searches. forgetThePhoto runs after every test, so one
 * test's photo cannot start a search in the next.
 */
package cn.com.obnenex.ui.goods.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import cn.com.obnenex.R;
import cn.com.obnenex.manager.Camera.MyCameraActivity;
import cn.com.obnenex.ui.goods.ListSteps;
import cn.com.obnenex.ui.main.activity.MainActivity;
import de.greenrobot.event.EventBus;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D4 photo search: home camera button, a picture from the album, the goods that look like it */
public class PhotoSearchJobTest extends ListSteps {

    /** the camera's photo is posted sticky: later home screens would search with it again */
    @After
    public void forgetThePhoto() {
        // Clears every sticky event on the default bus, not only the photo, so the next test
        // starts with none.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aPhotoFromTheAlbumFindsTheGoodsOfItsColour() throws Exception {
        // a pink towelling photo: nearest the pink 纯棉毛巾布, then the near-white goods
        Activity results = searchWithPhoto(0xF0D0DA);
        // The results screen is whatever main started after the photo; its class is checked before
        // the casts below rely on it.
        assertEquals(PhotoSearchGoodsListActivity.class, results.getClass());
        // asList equality checks order as well as membership, so a change in ranking fails here
        // even when the same goods come back.
        assertEquals(asList("纯棉毛巾布", "40S精梳棉弹力汗布", "树脂四眼纽扣 15mm", "竹节棉T恤布", "全棉府绸"), goods(results));
        // loading more folds the header away; pulling to refresh brings it back with its search button
        ((PhotoSearchGoodsListActivity) results).loadMore();
        // A second of app time lets the load-more reply and the header's fold finish before
        // refresh starts, so the two do not overlap.
        pass(Duration.ofSeconds(1));
        ((PhotoSearchGoodsListActivity) results).refresh();
        pass(Duration.ofSeconds(1));
        View search = results.findViewById(R.id.search_img);
        // Alpha of exactly 1 together with enabled shows the search button is fully back, not part
        // way through a fade.
        assertEquals(1f, search.getAlpha(), 0);
        assertTrue(search.isEnabled());

        // The goods is tapped by its name rather than its position, so this step does not depend
        // on where the ranking puts it.
        tap(results.findViewById(R.id.goods_grid_list), "纯棉毛巾布");
        // The details intent is read but not launched; goodsId is carried as a String extra, so
        // "6115" is compared as text.
        Intent details = started(results);
        assertEquals(GoodsDetailsFabricActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("6115", details.getStringExtra("goodsId"));
    }

    @Test
    public void aPhotoLikeNoGoodsShowsTheEmptyState() throws Exception {
        // The assertions below expect this colour to match no goods, so the screen shows its
        // empty-state text and the grid stays empty.
        Activity results = searchWithPhoto(0x00A000);
        assertTrue(texts(results).contains("暂无数据"));
        assertEquals(asList(), goods(results));
    }

    @Test
    public void aPhotoThatCannotBeUploadedSaysSo() {
        // the album hands back a photo that is gone: the upload fails and its reply is no JSON
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.camera_layout));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The path points into the cache dir, but no file is ever written there, so the upload has
        // nothing to send.
        ArrayList<String> chosen = new ArrayList<>(asList(new File(main.getCacheDir(), "gone.png").getAbsolutePath()));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        settle();
        // The failure shows only as the latest toast; no results screen is looked for.
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestsCameraPhotoOpensTheResults() {
        // Registers camera 0 with a default CameraInfo and grants CAMERA up front, so the app
        // finds a camera and gets no permission prompt.
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.camera_layout));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // The sheet's 拍照 option starts the camera screen, which next(main) brings up and which is
        // cast to MyCameraActivity.
        MyCameraActivity camera = (MyCameraActivity) next(main);
        SurfaceView preview = camera.findViewById(R.id.camera_surface);
        // The shadow surface does not report itself ready, so each registered callback is told the
        // surface was created, letting the preview start before the shutter is clicked.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
        click(camera.findViewById(R.id.camera_take));
        // Polls at most 50 times at 100 ms each, about five seconds of app time, and stops as soon
        // as main has started a screen, because the reply's arrival time varies.
        for (int i = 0; i < 50 && shadowOf(main).peekNextStartedActivity() == null; i++) pass(Duration.ofMillis(100)); // the upload goes through xUtils
        assertEquals(PhotoSearchGoodsListActivity.class, next(main).getClass());
    }

    /** home → camera button → 从相册中选择 → the picker hands back a photo of that colour → the results */
    private static Activity searchWithPhoto(int rgb) throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.camera_layout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.getWindow().getDecorView(), "从相册中选择");
        // The picker intent is taken from the started-for-result queue so that receiveResult below
        // answers that exact request.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;

        // The colour in hex keeps each colour's file separate; for example, rgb 0x00A000 gives
        // photo-a000.png.
        File photo = new File(main.getCacheDir(), "photo-" + Integer.toHexString(rgb) + ".png");
        // TYPE_INT_RGB takes the int as plain 0xRRGGBB, and every pixel of the 40×40 image gets
        // the same colour.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) image.setRGB(x, y, rgb);
        ImageIO.write(image, "png", photo);
        ArrayList<String> chosen = new ArrayList<>(asList(photo.getAbsolutePath()));
        // RESULT_OK, with the path list under "result", is what the app reads back from its
        // picker.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        // settle lets the upload and its reply run before the screen main started is fetched.
        settle();
        return next(main);
    }
}

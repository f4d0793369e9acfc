/*
 * Runs the app's request models against the test server and collects each callback's outcome in
 * one list, so assertions read results by the order the settled requests answered. The upload test
 * fetches the returned URL to compare bytes. It then gives the member a new token on the server
 * and expects a sign error that also signs the app out. A second test fetches a captcha id and an
 * RSA key, decodes the captcha image and encrypts a password that the server decrypts. The last
 * reads the nested area tree.
 */
package cn.com.obnenex.data.remove;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.CaptchaIdData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FindAllArea;
import cn.com.obnenex.bean.Responses.RSAkeyBean;
import cn.com.obnenex.bean.Responses.SetLogoBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.taltetor.utillibrary.util.Base64Utils;
import cn.com.taltetor.utillibrary.util.RsaUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The common endpoints of the stand-in server, through the app's own request code. */
public class CommonApiTest extends AppTest {

    /** what a callback received: the bean, or the error's message */
    private final List<Object> got = new ArrayList<>();

    /**
     * Both outcomes append to got: a success adds the bean and an error adds only its message
     * string. That is why tests cast some entries to beans and compare others to text by index.
     */
    private <T> HttpCallBack<T> callback() {
        return new HttpCallBack<T>() {
            @Override
            public void businessSuccess(T result) {
                got.add(result);
            }

            @Override
            public void businessError(ErrorBean errorInfo) {
                got.add(errorInfo.getMsg());
            }
        };
    }

    @Test
    public void signedUploadIsKeptAndAWrongSignatureAnswersSignError() throws Exception {
        login();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A few fixed bytes, enough for the check: only their round trip is compared, so they need
        // not form a valid image.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        new APIFeedBackModelmpl().uploadImage(RuntimeEnvironment.getApplication(), photo.getPath(),
                new LoginIdentification().getLoginThreeElements(), new TypeToken<SetLogoBean>() {}, callback());
        // Lets the asynchronous upload and its callback finish before got is read.
        settle();
        String url = ((SetLogoBean) got.get(0)).getResponse().getUrl();
        // A plain client fetches the URL outside the app's code, which proves the server kept
        // exactly the uploaded bytes.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served);

        // Logging the member in again on the server replaces its token, so elements computed from
        // the app's stored token no longer sign.
        server.store.login(server.store.memberById("1001")); // signed in elsewhere: the app's token no longer signs
        new APIFeedBackModelmpl().uploadImage(RuntimeEnvironment.getApplication(), photo.getPath(),
                new LoginIdentification().getLoginThreeElements(), new TypeToken<SetLogoBean>() {}, callback());
        settle();
        assertEquals("签名错误", got.get(1));
        // The sign error also clears the app's login state.
        assertFalse(PreferenceManager.isLogin());
    }

    @Test
    public void captchaIsDrawnAndThePasswordEncryptedWithTheServersKeyDecrypts() throws Exception {
        // This model takes a raw Callback, so the response JSON is parsed here and only the
        // captcha id is kept.
        new APIRegisterModelmpl().getCaptchaId(new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                got.add(new Gson().<ResponseClass<CaptchaIdData>>fromJson(info.getRetDetail(),
                        new TypeToken<ResponseClass<CaptchaIdData>>() {}.getType()).getResponse().getCaptchaId());
            }

            @Override
            public void onFailure(HttpInfo info) {
            }
        });
        settle();
        // Settling between the two requests fixes the order: got[0] is the captcha id and got[1]
        // the key bean.
        new APIUniversalModelmpl(this).getRSAkeyV2(RuntimeEnvironment.getApplication(), null, new TypeToken<RSAkeyBean>() {}, callback());
        settle();
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + got.get(0)).build()).execute().body().bytes();
        Bitmap captcha = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(100, captcha.getWidth());
        // The server's stored answer for this id has four characters.
        assertEquals(4, server.store.captchas.get((String) got.get(0)).length());

        String publicKey = ((RSAkeyBean) got.get(1)).getResponse().getPublicKey();
        // Encrypts as the app would: Base64-decode the key, build the public key, RSA-encrypt the
        // bytes and Base64-encode the result.
        String enPassword = Base64Utils.encode(RsaUtil.encrypt(RsaUtil.generatePublicKey(Base64Utils.decode(publicKey)), "fabric123".getBytes()));
        assertEquals("fabric123", server.store.decrypt(enPassword));
    }

    @Test
    public void areasComeAsProvincesCitiesAndDistricts() {
        new APIUniversalModelmpl(this).getAllOverTheCountry(RuntimeEnvironment.getApplication(), null, new TypeToken<FindAllArea>() {}, callback());
        settle();
        // The tree nests province, city and district, so the district read is the first province's
        // second city's second child.
        FindAllArea.ResponseBean.ResultBean province = ((FindAllArea) got.get(0)).getResponse().getResult().get(0);
        assertEquals("浙江省", province.getName());
        assertEquals("柯桥区", province.getChildren().get(1).getChildren().get(1).getName());
    }
}

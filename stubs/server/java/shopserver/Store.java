/*
 * Stand-in for the shop's server: its state for the run, seeded from shop.json (catalogue,
 * categories, banners, coupons, stores, areas, the member account, ...), plus what requests add:
 * login tokens, captcha and SMS codes, uploaded files. The RSA key pair is made at start.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public class Store {

    /** the seed and everything that changes: members, goods, orders, ... as JSON trees */
    public final JsonObject data;
    /** captchaId -> code shown in the captcha image */
    public final Map<String, String> captchas = new HashMap<>();
    /** phone -> last SMS code sent (the SMS gateway's part: written to the log) */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final KeyPair keyPair;
    private long nextId = 10000;

    Store() {
        try {
            data = JsonParser.parseString(new String(ShopServer.resource("shop.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException("shop.json or RSA", e);
        }
    }

    public synchronized long nextId() {
        return ++nextId;
    }

    /** a list of the seed (or state) by name; created empty when absent */
    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** the element of a list whose field equals value (compared as strings) */
    public JsonObject find(String list, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    public JsonObject memberById(String memberId) {
        return find("members", "memberId", memberId);
    }

    public JsonObject memberByPhone(String phone) {
        return find("members", "memberPhone", phone);
    }

    /** a new login token for the member: the old one stops passing */
    public String login(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        member.addProperty("token", token);
        return token;
    }

    public void logout(JsonObject member) {
        member.remove("token");
    }

    // ---- RSA: the app encrypts passwords with the public key it is handed ----

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    public String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw ShopServer.error("密码解密失败");
        }
    }

    // ---- files: seed images and uploads ----

    /** keeps an upload and answers its address */
    public String upload(String name, byte[] bytes, String base) {
        String stored = nextId() + "-" + name;
        uploads.put("/files/" + stored, bytes);
        return base + "/files/" + stored;
    }

    public byte[] upload(String path) {
        return uploads.get(path);
    }

    /** a GET for a file: an upload, or a seed file (images, pages, the update package) under /img/, /page/ or /apk/ */
    byte[] file(String path) throws IOException {
        if (uploads.containsKey(path)) return uploads.get(path);
        if (path.startsWith("/img/") || path.startsWith("/page/") || path.startsWith("/apk/")) return ShopServer.resource(path.substring(1));
        return null;
    }

    static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".html")) return "text/html;charset=UTF-8";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }
}

/*
 * Drives HttpClient, LearnCallback and LogUpLoadListener against one LearnServer started for the
 * class: a code login, a profile upload with an avatar and its download, error codes, empty
 * payloads and damaged encrypted replies. Each call fills a Result from its callback, and await
 * runs the main looper through TestSupport until the callback sets done. The last test replaces
 * LearnServer with a one-reply HTTP server, so it can hand the callback envelopes built by hand.
 */
package com.evlalia.learn.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evlalia.learn.TestSupport;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.callback.LearnCallback;
import com.evlalia.learn.model.api.callback.LogUpLoadListener;
import com.evlalia.learn.model.api.callback.TemporaryModel;
import com.evlalia.learn.model.api.encryption.DigestUtils;
import com.evlalia.learn.model.api.encryption.SecurityHelper;
import com.evlalia.learn.model.po.LoginData;
import com.evlalia.learn.stub.server.LearnServer;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.HttpClient;

/** The request/response protocol between the app's HttpClient and callbacks and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiProtocolTest {

    /**
     * Shared by all tests; each test uses its own mobile number, so the users they create stay
     * apart.
     */
    private static LearnServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LearnServer.start();
    }

    @Before
    public void initClient() {
        // Runs before each test because Robolectric gives every test a new application, and the
        // client is initialised with that application.
        HttpClient.init3(RuntimeEnvironment.getApplication());
    }

    /** What a LearnCallback reported: the payload, or the error code and message. */
    static class Result {
        /**
         * onNext sets payload, onError sets code and message, and either one sets done, the flag
         * that await polls.
         */
        Object payload;
        String code;
        String message;
        boolean done;
    }

    /**
     * Posts data to a command path and blocks until a callback fires. type is the class the
     * payload is parsed into, handed to LearnCallback as a Type.
     */
    private static <T> Result post(String path, Map<String, Object> data, Class<T> type) throws Exception {
        final Result r = new Result();
        HttpClient.getInstance().post(path, data, new LearnCallback<T>((Type) type) {
            @Override
            public void onNext(Object tag, T t) {
                r.payload = t;
                r.done = true;
            }

            @Override
            public void onError(Object tag, String code, String message) {
                r.code = code;
                r.message = message;
                r.done = true;
            }
        });
        return await(r);
    }

    private static Result await(Result r) throws Exception {
        // Runs the main looper with its clock standing, pausing 20 ms a step, and fails with
        // "timed out" if done is still false after 1500 steps.
        TestSupport.await(() -> r.done);
        return r;
    }

    /**
     * Arguments alternate key and value: data("mobile", m, "code", c) gives {mobile=m, code=c}. An
     * odd count reads past the end and throws.
     */
    private static Map<String, Object> data(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static String smsCode(String mobile) {
        String sms = server.sms.lastTo(mobile);
        assertNotNull(sms);
        // Keeps only the six-digit code, e.g. "code 123456 ok" becomes "123456".
        return sms.replaceAll("\\D*(\\d{6}).*", "$1");
    }

    @Test
    public void codeLoginRegisterAndAvatarRoundTrip() throws Exception {
        String mobile = "13800000001";
        assertEquals("ok", post("login_send_code", data("mobile", mobile), Object.class).payload);
        LoginData login = (LoginData) post("user_login",
                data("mobile", mobile, "code", smsCode(mobile), "imel", "null"), LoginData.class).payload;
        assertNull("a new phone has no user yet", login.getUserInfo());

        File avatar = File.createTempFile("avatar", ".png");
        // Arbitrary bytes in a file named like a PNG; the round trip compares them byte for byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (OutputStream out = new FileOutputStream(avatar)) {
            out.write(png);
        }
        final Result up = new Result();
        HttpClient.getInstance().upload("file/update_info",
                data("mobile", mobile, "nickName", "小明", "sex", 0, "headImage", "", "openid", ""),
                avatar.getPath(), new LogUpLoadListener<User>() {
                    @Override
                    public void onNext(Object tag, User user) {
                        up.payload = user;
                        up.done = true;
                    }

                    @Override
                    public void onError(Object tag, String code, String message) {
                        up.code = code;
                        up.done = true;
                    }
                });
        User user = (User) await(up).payload;
        assertEquals("小明", user.getNickName());
        assertEquals(0, (int) user.getSex());

        final Result got = new Result();
        // Fetches the URL the server returned as headImage into downloaded.png, in the same
        // directory as the temp file.
        HttpClient.getInstance().download(user.getHeadImage(),
                new FileCallback(avatar.getParent(), "downloaded.png") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        got.payload = response.body();
                        got.done = true;
                    }
                });
        assertTrue(Arrays.equals(png, Files.readAllBytes(((File) await(got).payload).toPath())));

        User again = (User) post("is_register", data("userId", user.getUserId()), User.class).payload;
        assertEquals(mobile, again.getMobile());
    }

    @Test
    public void errorEnvelopesReachOnErrorWithTheServersCode() throws Exception {
        String mobile = "13800000002";
        Result free = post("select_by_mobile", data("mobile", mobile), Object.class);
        assertEquals(CallbackConstant.THE_USER_DOES_NOT_EXIST, free.code);

        // Asking for a code first means this mobile has one on the server when the wrong 000000x,
        // seven characters long, is tried.
        post("login_send_code", data("mobile", mobile), Object.class);
        Result wrong = post("user_login", data("mobile", mobile, "code", "000000x"), Map.class);
        assertEquals(CallbackConstant.PARAMETER_TRANSBOUNDARY, wrong.code);
        assertEquals(CallbackConstant.PARAMETER_IS_NULL, post("user_login", data("code", "1"), Map.class).code);
        assertEquals(CallbackConstant.THE_USER_DOES_NOT_EXIST,
                post("is_register", data("userId", "42"), Map.class).code);
    }

    @Test
    public void nullAndEmptyPayloadsBecomeTheClientsNoDataCodes() throws Exception {
        // Adds test commands to the shared server, one returning null and one an empty array, and
        // the client must map them to its own no-data codes.
        server.command("test_null", call -> null);
        server.command("test_empty", call -> new Object[0]);
        assertEquals(CallbackConstant.RESULT_NULL, post("test_null", data(), Object.class).code);
        assertEquals(CallbackConstant.RESULT_NULL_OF_LIST, post("test_empty", data(), java.util.List.class).code);
    }

    @Test
    public void wrongSaltOrTamperedReplyGivesTheHttpStatusAsCode() throws Exception {
        TemporaryModel good = new TemporaryModel();
        good.setRetCode(CallbackConstant.SUCCEED);
        good.setSalt("abcdefghij");
        // Built like a server envelope: AES-CBC keyed with the salt plus a fixed suffix, then
        // Base64. The good reply decodes to {"a":1}, and Gson reads the number into a Map as 1.0.
        good.setRetData(DigestUtils.encodeBase64(SecurityHelper.encryptAesByCBC(
                "abcdefghij" + "YOUR_KEY_SUFFIX", "{\"a\":1}".getBytes("UTF-8"))));
        assertEquals(1.0, fetch(new Gson().toJson(good)).get("a"));

        // Copied through a JSON round trip so good stays unchanged. Changing one letter of the
        // salt changes the key, so the callback reports the HTTP status 200 instead of a payload.
        TemporaryModel wrongSalt = new Gson().fromJson(new Gson().toJson(good), TemporaryModel.class);
        wrongSalt.setSalt("abcdefghik");
        assertEquals("200", fetchError(new Gson().toJson(wrongSalt)));

        TemporaryModel tampered = new Gson().fromJson(new Gson().toJson(good), TemporaryModel.class);
        // '#' is not a Base64 character, so the ciphertext can't be decoded.
        tampered.setRetData("#" + good.getRetData().substring(1));
        assertEquals("200", fetchError(new Gson().toJson(tampered)));
    }

    /** Serves one fixed reply and lets a LearnCallback read it. */
    private Result reply(String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below; the context at /
        // answers every path, /x included.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            byte[] b = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        try {
            final Result r = new Result();
            // Posts through OkGo directly, with a tag and a data parameter, so LearnCallback
            // parses whatever body this server sends.
            OkGo.<Map>post("http://127.0.0.1:" + http.getAddress().getPort() + "/x").tag("x")
                    .params("data", "{}").execute(new LearnCallback<Map>() {
                        @Override
                        public void onNext(Object tag, Map map) {
                            r.payload = map;
                            r.done = true;
                        }

                        @Override
                        public void onError(Object tag, String code, String message) {
                            r.code = code;
                            r.done = true;
                        }
                    });
            return await(r);
        } finally {
            // Runs in finally, also when await fails, so no server outlives the call.
            http.stop(0);
        }
    }

    private Map<?, ?> fetch(String body) throws Exception {
        return (Map<?, ?>) reply(body).payload;
    }

    private String fetchError(String body) throws Exception {
        Result r = reply(body);
        assertNull(r.payload);
        return r.code;
    }
}

// Part of the stand-in backend server (see LearnServer): the commands of the app's start and of the account.
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.encryption.MD5Util;
import com.evlalia.learn.model.api.exception.LearnApiException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * is_register, get_ad_img, login_send_code, verity_code, user_login, weixin_login,
 * select_by_mobile, file/update_info and user_login_out.
 */
final class AccountCommands {

    /** How long a sent code stays valid. */
    private static final long CODE_MILLIS = 5 * 60 * 1000;
    private static final int TEACHER = 2;

    private final LearnServer server;
    private final ServerState state;
    private final SecureRandom random = new SecureRandom();
    /** Openids of WeChat users that have no account yet, as weixin_login handed them out. */
    private final java.util.Set<String> weChatGuests = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    /** Phones from the setting LearnServer.TEACHERS: their users are made teachers when they register or log in. */
    private final java.util.Set<String> teachers = new java.util.HashSet<>();

    private AccountCommands(LearnServer server) {
        this.server = server;
        this.state = server.state;
        for (String phone : System.getProperty(LearnServer.TEACHERS, "").split(",")) {
            if (!phone.trim().isEmpty()) {
                teachers.add(phone.trim());
            }
        }
    }

    static void register(LearnServer server) {
        AccountCommands c = new AccountCommands(server);
        server.putFile("ad.png", "image/png", png(180, 320, 0xFFB74D));
        server.putFile("ad.html", "text/html;charset=utf-8",
                "<html><body><h1>Learn</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        server.command("is_register", c::isRegister);
        server.command("get_ad_img", c::adImage);
        server.command("login_send_code", c::sendCode);
        server.command("verity_code", c::verifyCode);
        server.command("user_login", c::login);
        server.command("weixin_login", c::weChatLogin);
        server.command("select_by_mobile", c::selectByMobile);
        server.command("file/update_info", c::updateInfo);
        server.command("user_login_out", c::logout);
    }

    /** The user with this id, for the auto-login at start. */
    private Object isRegister(ApiCall call) throws LearnApiException {
        return state.existingUser(call.text("userId"));
    }

    private Object adImage(ApiCall call) {
        Map<String, String> ad = new HashMap<>();
        ad.put("imgUrl", server.url("/files/ad.png"));
        ad.put("forwardUrl", server.url("/files/ad.html"));
        return ad;
    }

    /** Sends a new six-digit code to the phone. */
    private Object sendCode(ApiCall call) throws LearnApiException {
        String mobile = mobile(call);
        String code = String.format("%06d", random.nextInt(1000000));
        state.codes.put(mobile, new ServerState.Code(code, System.currentTimeMillis()));
        server.sms.send(mobile, "验证码 " + code + "，5 分钟内有效");
        return "ok";
    }

    private Object verifyCode(ApiCall call) throws LearnApiException {
        checkCode(mobile(call), call.text("code"));
        return "ok";
    }

    /** Logs in with phone and code: the user and settings, or no user yet for a new phone. */
    private Object login(ApiCall call) throws LearnApiException {
        String mobile = mobile(call);
        checkCode(mobile, call.text("code"));
        Map<String, Object> loginData = new HashMap<>();
        ServerState.UserRecord user = state.userByMobile(mobile);
        if (user != null) {
            user.imel = valueOr(call.text("imel"), user.imel);
            user.setOnline(true);
            makeTeacherIfListed(user);
            loginData.put("userInfo", user);
            loginData.put("sysSet", state.sysSets.get(user.userId));
        }
        return loginData;
    }

    /**
     * Logs in with a WeChat authorisation code. The openid is derived from the code; a WeChat user
     * with no account yet comes back with an empty userId, to bind a phone.
     */
    private Object weChatLogin(ApiCall call) throws LearnApiException {
        String code = call.text("code");
        if (empty(code)) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "code 为空");
        }
        String openid = "o" + MD5Util.encrypt("wx" + code).toLowerCase().substring(0, 27);
        ServerState.UserRecord user = state.userByOpenid(openid);
        if (user != null) {
            user.setOnline(true);
            makeTeacherIfListed(user);
            return user;
        }
        ServerState.UserRecord guest = new ServerState.UserRecord();
        guest.userId = "";
        guest.account = "";
        guest.openid = openid;
        weChatGuests.add(openid);
        guest.nickName = "微信用户";
        return guest;
    }

    /** Whether a phone is registered: always an error, 010010 taken or 010005 free. */
    private Object selectByMobile(ApiCall call) throws LearnApiException {
        String mobile = mobile(call);
        if (state.userByMobile(mobile) != null) {
            throw new LearnApiException(CallbackConstant.THE_USER_ALREADY_EXISTS, "手机号已注册");
        }
        throw new LearnApiException(CallbackConstant.THE_USER_DOES_NOT_EXIST, "手机号未注册");
    }

    /**
     * Registers or completes the user of a phone proved by a code (binding the WeChat openid if
     * sent), with the avatar from the "files" part when there is one. A WeChat user with no
     * account yet may also register without a phone.
     */
    private Object updateInfo(ApiCall call) throws LearnApiException {
        boolean weChatOnly = empty(call.text("mobile")) && weChatGuests.contains(call.text("openid"));
        String mobile = weChatOnly ? "" : mobile(call);
        if (!weChatOnly && !state.verifiedMobiles.contains(mobile)) {
            throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "手机号未验证");
        }
        ServerState.UserRecord user = state.userByMobile(mobile);
        if (user == null) {
            user = state.userByOpenid(call.text("openid"));
        }
        if (user == null) {
            user = state.newUser();
        }
        user.mobile = mobile;
        user.openid = valueOr(call.text("openid"), user.openid);
        user.nickName = valueOr(call.text("nickName"), user.nickName);
        user.sex = call.number("sex", user.sex);
        user.imel = valueOr(call.text("imel"), user.imel);
        user.lng = valueOr(call.text("lng"), user.lng);
        user.lat = valueOr(call.text("lat"), user.lat);
        user.headImage = valueOr(call.text("headImage"), user.headImage);
        ApiCall.Part avatar = call.files.get("files");
        if (avatar != null) {
            String type = avatar.contentType != null ? avatar.contentType : "image/jpeg";
            user.headImage = server.putFile("avatar_" + user.userId + "_" + System.currentTimeMillis(), type, avatar.bytes);
        }
        user.setOnline(true);
        makeTeacherIfListed(user);
        return user;
    }

    /** A user whose phone is in the setting LearnServer.TEACHERS becomes a teacher. */
    private void makeTeacherIfListed(ServerState.UserRecord user) {
        if (teachers.contains(user.mobile)) {
            user.role = TEACHER;
        }
    }

    private Object logout(ApiCall call) throws LearnApiException {
        state.existingUser(call.text("userId")).setOnline(false);
        return "ok";
    }


    /** The phone number sent, which must be 11 digits starting with 1. */
    private static String mobile(ApiCall call) throws LearnApiException {
        String mobile = call.text("mobile");
        if (empty(mobile)) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "手机号为空");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "手机号格式错误");
        }
        return mobile;
    }

    /** Uses up the code sent to the phone; the phone then counts as proved. */
    private void checkCode(String mobile, String code) throws LearnApiException {
        if (empty(code)) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "验证码为空");
        }
        ServerState.Code sent = state.codes.get(mobile);
        if (sent == null || !sent.value.equals(code) || System.currentTimeMillis() - sent.sentAt > CODE_MILLIS) {
            throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "验证码错误或已过期");
        }
        state.codes.remove(mobile);
        state.verifiedMobiles.add(mobile);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String valueOr(String value, String old) {
        return empty(value) ? old : value;
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

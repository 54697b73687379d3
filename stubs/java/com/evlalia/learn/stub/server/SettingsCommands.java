// Part of the stand-in backend server (see LearnServer): the parents' class news and the user's
// privacy and notification settings.
package com.evlalia.learn.stub.server;

import com.evlalia.learn.model.api.callback.CallbackConstant;
import com.evlalia.learn.model.api.exception.LearnApiException;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * system_set_service (one switch of a user: privateInfo, sysNotify or friendNotify, 0 or 1) and the
 * news server: POST /news/pageQuery (newsType 1 "class reaching" or 2 "wonderful activity", pageNum
 * from 1) answers a plain JSON array of at most PAGE_SIZE articles, empty past the last page; each
 * article's page is /news/detail.
 */
final class SettingsCommands {

    /** Articles of each news type, and articles a page. */
    static final int ARTICLES = 12;
    static final int PAGE_SIZE = 5;

    private final LearnServer server;
    private final Gson gson = new Gson();
    private String pictureUrl;

    private SettingsCommands(LearnServer server) {
        this.server = server;
    }

    static void register(LearnServer server) {
        SettingsCommands c = new SettingsCommands(server);
        server.command("system_set_service", c::systemSet);
        server.context("/news/", c::news);
    }

    private Object systemSet(ApiCall call) throws LearnApiException {
        String userId = call.text("userId");
        String type = call.text("type");
        int status = call.number("status", -1);
        if (userId == null || userId.isEmpty() || type == null) {
            throw new LearnApiException(CallbackConstant.PARAMETER_IS_NULL, "参数为空");
        }
        server.state.knownUser(userId);
        if (status != 0 && status != 1) {
            throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "status 越界");
        }
        ServerState.SysSet set = server.state.sysSets.get(userId);
        if (set == null) {
            set = new ServerState.SysSet();
            set.sysSetId = "set" + userId;
            set.userId = userId;
        }
        switch (type) {
            case "privateInfo":
                set.privateInfo = status;
                break;
            case "sysNotify":
                set.sysNotify = status;
                break;
            case "friendNotify":
                set.friendNotify = status;
                break;
            default:
                throw new LearnApiException(CallbackConstant.PARAMETER_TRANSBOUNDARY, "type 不存在: " + type);
        }
        server.state.sysSets.put(userId, set);
        return "ok";
    }

    private void news(HttpExchange exchange) throws IOException {
        ApiCall call = new ApiCall("news");
        call.parseForm(exchange.getRequestURI().getRawQuery());
        call.parseForm(new String(readAll(exchange), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        int type = number(call.fields.get("newsType"));
        byte[] body;
        String contentType;
        if (path.endsWith("/pageQuery")) {
            body = gson.toJson(page(type, number(call.fields.get("pageNum")))).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json;charset=utf-8";
            LearnServer.log("news/pageQuery " + call.fields + " -> " + new String(body, StandardCharsets.UTF_8));
        } else {
            int id = number(call.fields.get("id"));
            body = ("<html><body><h1>" + title(type, id) + "</h1><p>" + recommendation(id) + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            contentType = "text/html;charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Articles (pageNum - 1) * PAGE_SIZE + 1 .. of the type, the BaseClassroom JSON. */
    private List<Map<String, Object>> page(int type, int pageNum) throws IOException {
        List<Map<String, Object>> articles = new ArrayList<>();
        if (type != 1 && type != 2) {
            return articles;
        }
        for (int id = (pageNum - 1) * PAGE_SIZE + 1; id <= Math.min(pageNum * PAGE_SIZE, ARTICLES); id++) {
            if (id < 1) {
                continue;
            }
            Map<String, Object> article = new LinkedHashMap<>();
            article.put("title", title(type, id));
            article.put("recommand", recommendation(id));
            article.put("imgUrl", picture());
            article.put("pageDetailUrl", server.url("/news/detail?newsType=" + type + "&id=" + id));
            article.put("dateTime", String.format("2024-%02d-01", (id - 1) % 12 + 1));
            articles.add(article);
        }
        return articles;
    }

    private static String title(int type, int id) {
        return (type == 2 ? "Wonderful activity " : "Class reaching ") + id;
    }

    private static String recommendation(int id) {
        return id % 3 == 0 ? "" : "Tips for parents, part " + id;
    }

    /** One small picture for every article, made once. */
    private String picture() throws IOException {
        if (pictureUrl == null) {
            BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 6; y++) {
                    image.setRGB(x, y, 0x2E9BF0);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            pictureUrl = server.putFile("news.png", "image/png", png.toByteArray());
        }
        return pictureUrl;
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

/*
 * Stand-in for the app's backend server: the REST API under /front/ and the question-and-answer
 * WebSocket /front/websocket/{token}, on okhttp's MockWebServer at 127.0.0.1. Its state (users,
 * SMS codes, tokens, read flags, feedback, uploads, device status) lives in memory, starting from
 * the seed data /backend/seed.json; every answer is computed from that state and the request.
 * Replies are {code, msg, data}; code 200 is success, an unknown token gets 401. SMS codes that it
 * "sends" are printed to its log. A WeChat code stands for one WeChat account: openId "wx-" + code.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer extends Dispatcher {

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    /** 附近点位的范围（米） */
    private static final double NEARBY_METRES = 5000;

    private final MockWebServer server = new MockWebServer();
    private final JSONObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    public BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (String key : new String[]{"tokens", "codes", "devices"}) {
            data.put(key, new JSONObject());
        }
        data.put("advices", new JSONArray());
        server.setDispatcher(this);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start(InetAddress.getByName("127.0.0.1"), port);
        return backend;
    }

    /** The app's server setting for this server, e.g. http://127.0.0.1:8080/front/ */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/front/";
    }

    /** The server's state: the seed data plus tokens, codes ("type:phone"), devices and advices. */
    public JSONObject data() {
        return data;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** Runs the server alone: argument port (default 8080). */
    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("started: " + backend.url() + "  (app setting: -Dapp.server=" + backend.url() + ")");
        Thread.currentThread().join();
    }

    private static void log(String text) {
        System.out.println("[backend] " + text);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().replaceAll("/+", "/");
        if (!path.startsWith("/front/")) {
            return new MockResponse().setResponseCode(404);
        }
        path = path.substring("/front/".length());
        if (path.startsWith("websocket/")) {
            return new MockResponse().withWebSocketUpgrade(new QaSocket(path.substring("websocket/".length())));
        }
        if (path.startsWith("files/")) {
            return file(path.substring("files/".length()));
        }
        try {
            return route(path, request, params(request), userOfToken(request.getHeader("token")));
        } catch (Exception e) {
            log("error on " + path + ": " + e);
            return reply(500, "服务器错误", null);
        }
    }

    private MockResponse route(String path, RecordedRequest request, Map<String, String> p, JSONObject user) throws IOException {
        switch (path) {
            case "user/sendCode":
                return sendCode(p.get("phone"), p.get("type"));
            case "user/phoneLogin":
                if (!checkCode("login", p.get("phone"), p.get("captcha"))) return fail("验证码错误");
                JSONObject byPhone = find("phone", p.get("phone"));
                return login(byPhone != null ? byPhone : newUser(p.get("phone"), ""));
            case "user/wxLogin":
                if (isEmpty(p.get("code"))) return fail("微信授权失败");
                JSONObject byOpenId = find("openId", "wx-" + p.get("code"));
                return login(byOpenId != null ? byOpenId : newUser("", "wx-" + p.get("code")));
            case "config/agreement":
                return ok(one("content", data.getJSONObject("agreements").getString(p.get("type"))));
            case "appVersion/get":
                return ok(data.getJSONObject("version"));
            default:
        }
        if (user == null) {
            return reply(401, "登录已失效，请重新登录", null);
        }
        switch (path) {
            case "user/updateName":
                if (isEmpty(p.get("name"))) return fail("请输入昵称");
                user.put("name", p.get("name"));
                return reply(200, "修改成功", null);
            case "user/changePhone":
                if (!checkCode("changePhone", p.get("newPhone"), p.get("newCaptcha"))) return fail("验证码错误");
                if (find("phone", p.get("newPhone")) != null) return fail("该手机号已绑定其他账号");
                user.put("phone", p.get("newPhone"));
                return reply(200, "绑定成功", null);
            case "user/bindWx":
                if (isEmpty(p.get("code"))) return fail("微信授权失败");
                String openId = "wx-" + p.get("code");
                JSONObject owner = find("openId", openId);
                if (owner != null && owner != user) return fail("该微信已绑定其他账号");
                user.put("openId", openId);
                return reply(200, "绑定成功", openId);
            case "user/unbindWx":
                user.put("openId", "");
                return reply(200, "解绑成功", null);
            case "config/userGuide":
                return ok(one("configValue", data.getString("userGuide")));
            case "config/hotline":
                return ok(one("configValue", data.getString("hotline")));
            case "applies/getAppId":
                JSONObject appIds = data.getJSONObject("appIds");
                String appId = appIds.getString(p.get("jingQuName"));
                return ok(one("appliesId", appId != null ? appId : appIds.getString("")));
            case "message/list":
                return messages(user, Integer.parseInt(p.get("pageNum")), Integer.parseInt(p.get("pageSize")));
            case "message/info":
                for (JSONObject message : list("messages")) {
                    if (message.getString("id").equals(p.get("id"))) {
                        readIds(user).add(message.getIntValue("id"));
                        return ok(message(message, user));
                    }
                }
                return fail("消息不存在");
            case "message/allRead":
                for (JSONObject message : list("messages")) {
                    readIds(user).add(message.getIntValue("id"));
                }
                return reply(200, "操作成功", null);
            case "message/countNoRead":
                int unread = 0;
                for (JSONObject message : list("messages")) {
                    if (!readIds(user).contains(message.getIntValue("id"))) unread++;
                }
                return ok(unread);
            case "advice/add":
                if (isEmpty(p.get("content"))) return fail("请输入反馈内容");
                data.getJSONArray("advices").add(new JSONObject().fluentPut("userId", user.get("id"))
                        .fluentPut("content", p.get("content")).fluentPut("picture", p.get("picture")).fluentPut("createTime", now()));
                log("feedback from user " + user.get("id") + ": " + p.get("content"));
                return reply(200, "提交成功，感谢您的反馈", null);
            case "file/upload":
                return upload(request);
            case "device/operate":
                if (isEmpty(p.get("deviceId"))) return fail("设备编号不能为空");
                data.getJSONObject("devices").put(p.get("deviceId"), new JSONObject().fluentPut("userId", user.get("id"))
                        .fluentPut("status", Integer.parseInt(p.get("status"))).fluentPut("time", now()));
                log("device " + p.get("deviceId") + ("0".equals(p.get("status")) ? " connected" : " disconnected"));
                return reply(200, "操作成功", null);
            case "point/nearby":
                return nearby(Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse sendCode(String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        data.getJSONObject("codes").put(type + ":" + phone, code);
        log("SMS code " + code + " sent to " + phone + " (" + type + ")");
        return reply(200, "验证码已发送", null);
    }

    /** A code is good once, for the phone and purpose it was sent for. */
    private boolean checkCode(String type, String phone, String code) {
        String sent = data.getJSONObject("codes").getString(type + ":" + phone);
        if (sent == null || !sent.equals(code)) return false;
        data.getJSONObject("codes").remove(type + ":" + phone);
        return true;
    }

    private JSONObject newUser(String phone, String openId) {
        int id = 0;
        for (JSONObject user : list("users")) {
            id = Math.max(id, user.getIntValue("id"));
        }
        JSONObject user = new JSONObject().fluentPut("id", id + 1).fluentPut("name", "").fluentPut("phone", phone).fluentPut("openId", openId);
        data.getJSONArray("users").add(user);
        return user;
    }

    private MockResponse login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        data.getJSONObject("tokens").put(token, user.getIntValue("id"));
        String phone = user.getString("phone");
        return reply(200, "登录成功", new JSONObject().fluentPut("id", user.get("id")).fluentPut("token", token)
                .fluentPut("name", user.getString("name")).fluentPut("phone", isEmpty(phone) ? "未绑定" : phone)
                .fluentPut("openId", user.getString("openId")));
    }

    private JSONObject userOfToken(String token) {
        Integer id = token == null ? null : data.getJSONObject("tokens").getInteger(token);
        for (JSONObject user : list("users")) {
            if (id != null && id == user.getIntValue("id")) return user;
        }
        return null;
    }

    private JSONObject find(String key, String value) {
        for (JSONObject user : list("users")) {
            if (!isEmpty(value) && value.equals(user.getString(key))) return user;
        }
        return null;
    }

    private JSONArray readIds(JSONObject user) {
        if (!user.containsKey("readIds")) user.put("readIds", new JSONArray());
        return user.getJSONArray("readIds");
    }

    private MockResponse messages(JSONObject user, int pageNum, int pageSize) {
        List<JSONObject> messages = list("messages");
        messages.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < pageNum * pageSize && i < messages.size(); i++) {
            page.add(message(messages.get(i), user));
        }
        return ok(page);
    }

    private JSONObject message(JSONObject message, JSONObject user) {
        return new JSONObject(new HashMap<>(message)).fluentPut("readFlag", readIds(user).contains(message.getIntValue("id")));
    }

    private MockResponse nearby(double latitude, double longitude) {
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject place : list("places")) {
            double distance = distance(latitude, longitude, place.getDoubleValue("latitude"), place.getDoubleValue("longitude"));
            if (distance <= NEARBY_METRES) {
                points.add(new JSONObject().fluentPut("name", place.get("name")).fluentPut("latitude", place.get("latitude"))
                        .fluentPut("longitude", place.get("longitude")).fluentPut("distance", Math.round(distance)));
            }
        }
        points.sort((a, b) -> Long.compare(a.getLongValue("distance"), b.getLongValue("distance")));
        return ok(points);
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private MockResponse upload(RecordedRequest request) throws IOException {
        MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
        if (type == null || type.parameter("boundary") == null) return fail("请选择文件");
        MultipartReader reader = new MultipartReader(request.getBody(), type.parameter("boundary"));
        MultipartReader.Part part;
        while ((part = reader.nextPart()) != null) {
            Matcher filename = FILENAME.matcher(String.valueOf(part.headers().get("Content-Disposition")));
            if (filename.find()) {
                String name = filename.group(1);
                name = (uploads.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                uploads.put(name, part.body().readByteArray());
                log("file stored: " + name);
                return reply(200, "上传成功", one("fileUrl", url() + "files/" + name));
            }
        }
        return fail("请选择文件");
    }

    private MockResponse file(String name) {
        byte[] bytes = uploads.get(name);
        if (bytes == null && name.matches("[\\w.-]+")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + name)) {
                bytes = in == null ? null : in.readAllBytes();
            } catch (IOException e) {
                bytes = null;
            }
        }
        return bytes == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(bytes));
    }

    /** Query parameters, plus a form or JSON body. */
    private static Map<String, String> params(RecordedRequest request) throws IOException {
        Map<String, String> params = new HashMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String type = String.valueOf(request.getHeader("Content-Type"));
        String body = request.getBody().clone().readUtf8();
        if (type.startsWith("application/json") && !body.isEmpty()) {
            JSONObject json = JSON.parseObject(body);
            for (String key : json.keySet()) {
                params.put(key, json.getString(key));
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /** The WebSocket answers of a connection: "连接成功" on open, "pong" to "ping", answer chunks to a question. */
    private synchronized List<String> answer(String token, String text) {
        List<String> replies = new ArrayList<>();
        if (userOfToken(token) == null) {
            replies.add(new JSONObject().fluentPut("code", 401).fluentPut("msg", "登录已失效，请重新登录").toJSONString());
            return replies;
        }
        if (text == null) {
            replies.add("连接成功");
            return replies;
        }
        if (text.equals("ping")) {
            replies.add("pong");
            return replies;
        }
        JSONObject question;
        try {
            question = JSON.parseObject(text);
        } catch (Exception e) {
            replies.add(new JSONObject().fluentPut("code", 500).fluentPut("msg", "消息格式错误").toJSONString());
            return replies;
        }
        String msg = String.valueOf(question.getString("msg"));
        log("question " + question.getString("msgId") + ": " + msg.replace("\n", " "));
        // 问题里最先提到的景点（问题在前、位置在后）
        JSONObject place = null;
        int at = Integer.MAX_VALUE;
        for (JSONObject candidate : list("places")) {
            int i = msg.indexOf(candidate.getString("name"));
            if (i >= 0 && i < at) {
                place = candidate;
                at = i;
            }
        }
        String[] chunks = place == null ? new String[]{"抱歉，我暂时没有这方面的信息，您可以问问我附近的景点。"}
                : place.getString("intro").split("(?<=[。！？])");
        for (String chunk : chunks) {
            if (!chunk.trim().isEmpty()) {
                replies.add(new JSONObject().fluentPut("code", 200).fluentPut("msgid", question.getString("msgId"))
                        .fluentPut("answer", chunk.trim()).toJSONString());
            }
        }
        return replies;
    }

    private class QaSocket extends WebSocketListener {
        private final String token;

        QaSocket(String token) {
            this.token = token;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            for (String reply : answer(token, null)) webSocket.send(reply);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String reply : answer(token, text)) webSocket.send(reply);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : data.getJSONArray(key)) {
            list.add((JSONObject) item);
        }
        return list;
    }

    private static JSONObject one(String key, Object value) {
        return new JSONObject().fluentPut(key, value);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static MockResponse ok(Object data) {
        return reply(200, "操作成功", data);
    }

    private static MockResponse fail(String msg) {
        return reply(500, msg, null);
    }

    private static MockResponse reply(int code, String msg, Object data) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data).toJSONString());
    }
}

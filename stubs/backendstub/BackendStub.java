/*
 * Stand-in for the app's backend server (the one behind ComputeApi.BASE_URL), which can't be had here.
 * A small HTTP server on a loopback port that keeps its state in memory, seeded at start from
 * backendstub/seed.json (areas, schools, knowledge points with their questions, lectures, matches,
 * help topics, rules and charge options), and answers the app's POST endpoints in BaseModel's
 * shape: {"status": 1 on success, "message": ..., "data": ...}. Sessions: login and register hand
 * out a token; a call with an unknown token answers HTTP 401; logout ends the session. The SMS
 * gateway can't be had either: each code that it "sends" is written to the log, and checked when it
 * comes back.
 *
 * Run on its own: java -cp <classpath> backendstub.BackendStub [port]   (default 8081)
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

public class BackendStub {
    public static final Logger LOG = Logger.getLogger("backendstub");
    private static final Set<String> OPEN_PATHS = new HashSet<>(Arrays.asList(
            "userInfos/login", "userInfos/thirdPartyLogin", "userInfos/getCheckCode", "userInfos/registerCheck",
            "userInfos/register", "userInfos/bindPhone", "school/getByDistrict", "provinceCity/getProvinceCityDistrict"));

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject seed;
    private final Map<String, JsonObject> usersByPhone = new HashMap<>();
    private final Map<String, JsonObject> usersByThirdParty = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private long nextUserId = 1;
    private HttpServer server;

    public BackendStub() {
        InputStream in = BackendStub.class.getResourceAsStream("seed.json");
        seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        int port = new BackendStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        LOG.info("backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JsonObject body = readBody(exchange);
        JsonObject user = null;
        if (!OPEN_PATHS.contains(path)) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "").trim();
            user = sessions.get(token);
            if (user == null) {
                reply(exchange, 401, answer(401, "登录状态失效", null));
                return;
            }
            if (path.equals("userInfos/logout")) {
                sessions.remove(token);
                reply(exchange, 200, ok("已退出登录", null));
                return;
            }
        }
        JsonObject answer = route(path, body, user);
        if (answer == null) {
            reply(exchange, 404, answer(404, "接口不存在: " + path, null));
        } else {
            reply(exchange, 200, answer);
        }
    }

    private JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "userInfos/getCheckCode":
                return sendCode(str(body, "phoneNumber"), num(body, "type"));
            case "userInfos/registerCheck":
                if (!codeMatches(str(body, "phone"), str(body, "code"))) {
                    return fail("验证码错误");
                }
                return usersByPhone.containsKey(str(body, "phone")) ? fail("该手机号已注册") : ok("验证通过", null);
            case "userInfos/register":
                return register(body);
            case "userInfos/login":
                return login(body);
            case "userInfos/bindPhone":
                return bindPhone(body);
            case "userInfos/thirdPartyLogin": {
                JsonObject bound = usersByThirdParty.get(num(body, "loginType") + ":" + str(body, "thirdPartyId"));
                return bound == null ? fail("未绑定手机号") : ok("登录成功", token(bound));
            }
            case "provinceCity/getProvinceCityDistrict":
                return ok("", seed.get("areas"));
            case "school/getByDistrict": {
                JsonArray schools = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("schools")) {
                    if (num(e.getAsJsonObject(), "districtId") == num(body, "id")) {
                        schools.add(e);
                    }
                }
                return ok("", schools);
            }
            case "mine/getUserInfo":
                return ok("", userInfo(user));
            case "mine/getUserMyIndex":
                return ok("", myIndex(user));
            case "index/getIndexData":
                return ok("", indexData(user));
            case "index/getTaskMessage":
                return ok("", taskMessage(user));
            case "training/index":
                return ok("", trainingIndex(user));
            case "knowledge/getByClass":
                return ok("", knowledgeList((int) num(body, "grade"), (int) num(body, "trainingType")));
            case "match/index":
                return ok("", matchIndex((int) num(body, "grade")));
            default:
                return null;
        }
    }

    // ---- sign-in -------------------------------------------------------------------------------

    private JsonObject sendCode(String phone, long type) {
        if (phone.isEmpty()) {
            return fail("请输入正确的手机号");
        }
        if (type == 1 && usersByPhone.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        LOG.info("SMS code for " + phone + ": " + code);
        return ok("验证码已发送", new JsonObject());
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private JsonObject register(JsonObject body) {
        String phone = str(body, "phoneNumber");
        if (!codeMatches(phone, str(body, "checkCode"))) {
            return fail("验证码错误");
        }
        if (usersByPhone.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId++);
        user.addProperty("phoneNumber", phone);
        user.addProperty("nickname", str(body, "nickName"));
        user.addProperty("role", num(body, "role"));
        user.addProperty("grade", num(body, "grade"));
        user.addProperty("provinceId", num(body, "provinceId"));
        user.addProperty("cityId", num(body, "cityId"));
        user.addProperty("districtId", num(body, "districtId"));
        user.addProperty("schoolId", num(body, "schoolId"));
        user.addProperty("goldIngot", 0);
        user.addProperty("currentBonus", 0);
        user.addProperty("sumBonus", 0);
        usersByPhone.put(phone, user);
        return ok("注册成功", token(user));
    }

    private JsonObject login(JsonObject body) {
        String phone = str(body, "phoneNumber");
        if (!codeMatches(phone, str(body, "smsCode"))) {
            return fail("验证码错误");
        }
        JsonObject user = usersByPhone.get(phone);
        return user == null ? fail("该手机号未注册") : ok("登录成功", token(user));
    }

    /** An unregistered phone answers status 1 with "该手机号未注册": the app then registers it first. */
    private JsonObject bindPhone(JsonObject body) {
        String phone = str(body, "phone");
        if (!codeMatches(phone, str(body, "code"))) {
            return fail("验证码错误");
        }
        JsonObject user = usersByPhone.get(phone);
        if (user == null) {
            return ok("该手机号未注册", null);
        }
        long loginType = num(body, "loginType");
        usersByThirdParty.put(loginType + ":" + str(body, "thirdPartyId"), user);
        user.addProperty(loginType == 1 ? "isBindWechat" : loginType == 2 ? "isBindQQ" : "isBindZY", 1);
        return ok("绑定成功", token(user));
    }

    private JsonObject token(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", token);
        return login;
    }

    // ---- the user and the four tabs ------------------------------------------------------------

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("role", num(user, "role"));
        info.addProperty("nickname", str(user, "nickname"));
        info.addProperty("realName", str(user, "nickname"));
        info.addProperty("headImage", "");
        info.addProperty("phoneNumber", str(user, "phoneNumber"));
        info.addProperty("grade", String.valueOf(num(user, "grade")));
        info.addProperty("realGrade", String.valueOf(num(user, "grade")));
        info.addProperty("isBindWechat", num(user, "isBindWechat"));
        info.addProperty("isBindQQ", num(user, "isBindQQ"));
        info.addProperty("isBindZY", num(user, "isBindZY"));
        info.addProperty("districtId", num(user, "districtId"));
        for (JsonElement p : seed.getAsJsonArray("areas")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("children")) {
                    if (num(d.getAsJsonObject(), "id") == num(user, "districtId")) {
                        info.addProperty("province", str(p.getAsJsonObject(), "name"));
                        info.addProperty("city", str(c.getAsJsonObject(), "name"));
                        info.addProperty("district", str(d.getAsJsonObject(), "name"));
                    }
                }
            }
        }
        for (JsonElement s : seed.getAsJsonArray("schools")) {
            if (num(s.getAsJsonObject(), "id") == num(user, "schoolId")) {
                info.addProperty("school", str(s.getAsJsonObject(), "name"));
            }
        }
        return info;
    }

    private JsonObject myIndex(JsonObject user) {
        JsonObject mine = new JsonObject();
        mine.addProperty("headImage", "");
        mine.addProperty("nickname", str(user, "nickname"));
        mine.addProperty("currentBonus", num(user, "currentBonus"));
        mine.addProperty("goldIngot", num(user, "goldIngot"));
        mine.addProperty("sumBonus", num(user, "sumBonus"));
        mine.addProperty("grade", num(user, "grade"));
        mine.addProperty("role", num(user, "role"));
        mine.addProperty("isJoinClass", false);
        return mine;
    }

    private JsonObject taskMessage(JsonObject user) {
        JsonObject task = new JsonObject();
        task.addProperty("isInProgressTask", false);
        task.addProperty("isOnlyTask", false);
        task.addProperty("isJoinClass", false);
        task.addProperty("taskMessageNum", 0);
        task.addProperty("userRole", num(user, "role"));
        return task;
    }

    private JsonObject indexData(JsonObject user) {
        JsonObject index = taskMessage(user);
        JsonArray lectures = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("lectures")) {
            JsonObject l = e.getAsJsonObject();
            if (num(l, "grade") == gradeYear(num(user, "grade"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "title", "coverImg", "source", "goldIngot", "discountType", "discountIngot"}) {
                    item.add(key, l.get(key));
                }
                lectures.add(item);
            }
        }
        index.add("lectureVideoList", lectures);
        JsonArray matches = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            int state = matchState(m);
            if (state == 3) {
                index.addProperty("endMatchId", str(m, "id"));
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", m.get("id"));
            item.add("name", m.get("name"));
            item.addProperty("state", state);
            item.addProperty("attendNum", 0);
            matches.add(item);
        }
        index.add("matchInfoList", matches);
        return index;
    }

    private JsonObject trainingIndex(JsonObject user) {
        int grade = (int) num(user, "grade");
        JsonObject info = new JsonObject();
        info.addProperty("grade", grade);
        info.addProperty("trainingType", 1);
        info.add("knowledgePointList", knowledgeList(grade, 1));
        JsonArray specials = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("specials")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("isBuy", false);
            specials.add(s);
        }
        JsonObject index = new JsonObject();
        index.add("trainingInfo", info);
        index.addProperty("isFistTrain", true);
        index.add("specialList", specials);
        return index;
    }

    /** The knowledge points of a term-level grade (1..12) and training type, with their question counts. */
    private JsonArray knowledgeList(int grade, int trainingType) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("knowledgePoints")) {
            JsonObject k = e.getAsJsonObject();
            if (num(k, "grade") != grade || num(k, "trainingType") != trainingType) {
                continue;
            }
            JsonObject point = new JsonObject();
            point.add("id", k.get("id"));
            point.add("name", k.get("name"));
            JsonArray children = new JsonArray();
            int total = 0;
            for (JsonElement c : k.getAsJsonArray("children")) {
                JsonObject child = new JsonObject();
                int count = c.getAsJsonObject().getAsJsonArray("questions").size();
                child.add("id", c.getAsJsonObject().get("id"));
                child.add("name", c.getAsJsonObject().get("name"));
                child.addProperty("questionNum", count);
                children.add(child);
                total += count;
            }
            point.addProperty("questionNum", total);
            point.add("children", children);
            list.add(point);
        }
        return list;
    }

    private JsonObject matchIndex(int grade) {
        JsonObject index = new JsonObject();
        JsonArray soon = new JsonArray();
        JsonArray running = new JsonArray();
        JsonArray ended = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "grade") != gradeYear(grade)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", m.get("id"));
            item.add("name", m.get("name"));
            item.addProperty("enrollBeginDate", day(num(m, "enrollBeginDay")));
            item.addProperty("enrollEndDate", day(num(m, "enrollEndDay")));
            item.addProperty("matchBeginDate", day(num(m, "matchBeginDay")));
            item.addProperty("matchEndDate", day(num(m, "matchEndDay")));
            item.addProperty("enrollNum", 0);
            item.addProperty("isEnroll", false);
            item.addProperty("isEndEnroll", num(m, "enrollEndDay") < 0);
            item.addProperty("isFinish", false);
            int state = matchState(m);
            (state == 1 ? soon : state == 2 ? running : ended).add(item);
        }
        index.add("beginSoonList", soon);
        index.add("inProgressList", running);
        index.add("endList", ended);
        return index;
    }

    /** 1 about to start, 2 running, 3 ended: match days are offsets from today in the seed. */
    private static int matchState(JsonObject match) {
        if (num(match, "matchBeginDay") > 0) {
            return 1;
        }
        return num(match, "matchEndDay") >= 0 ? 2 : 3;
    }

    /** Users and knowledge points use term-level grades (1..12: two terms a year); matches and lectures a school year. */
    private static long gradeYear(long grade) {
        return (grade + 1) / 2;
    }

    private static String day(long offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, (int) offset);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(calendar.getTime());
    }

    // ---- plumbing -------------------------------------------------------------------------------

    private static JsonObject answer(int status, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return answer(1, message, data);
    }

    private static JsonObject fail(String message) {
        return answer(0, message, null);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : (long) Double.parseDouble(e.getAsString());
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        JsonElement parsed = text.isEmpty() ? null : new JsonParser().parse(text);
        return parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private void reply(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

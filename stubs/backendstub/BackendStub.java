/*
 * Stand-in for the app's backend server (the one behind ComputeApi.BASE_URL), which can't be had here.
 * A small HTTP server on a loopback port that keeps its state in memory, seeded at start from
 * backendstub/seed.json (areas, schools, users and classes, knowledge points with their questions,
 * lectures, matches, help topics, rules and charge options), and answers the app's POST endpoints
 * in BaseModel's shape: {"status": 1 on success, "message": ..., "data": ...}. Sessions: login and
 * register hand out a token; a call with an unknown token answers HTTP 401; logout ends the
 * session. The SMS gateway can't be had either: each code that it "sends" is written to the log,
 * and checked when it comes back. Files (uploads to the OSS stand-in, lecture videos) are kept in
 * memory and served back by GET at this server's own address.
 *
 * Each area's endpoints live in their own class (AccountRoutes, HomeRoutes, ...); route hands them
 * every path in turn. This class holds what the areas share:
 *   - users: JsonObjects with the fields of the register call (id, phoneNumber, nickname, role 1
 *     pupil / 2 teacher, grade 1..6 by school year, provinceId, cityId, districtId, schoolId), the
 *     balances goldIngot (coins, 元宝), currentBonus and sumBonus (points, 积分), and the arrays
 *     "ledger" (one entry per balance change, IntegralBean's fields plus "field": "goldIngot" or
 *     "currentBonus"), "purchases" (UserPurchaseBean's fields) and "downloads" (DownloadsBean's);
 *   - classes: {id, name, code, grade, classNum, schoolId, teacherId, students: [user ids],
 *     applies: [{userId, realName, state: 0 waiting, 1 approved, 2 rejected}]};
 *   - records: saved answer sheets of every kind, graded here (see saveRecord);
 *   - shares, files, and the money moves (change) that every purchase and reward goes through.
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

public class BackendStub {
    public static final Logger LOG = Logger.getLogger("backendstub");
    private static final Set<String> OPEN_PATHS = new HashSet<>(Arrays.asList(
            "userInfos/login", "userInfos/thirdPartyLogin", "userInfos/getCheckCode", "userInfos/registerCheck",
            "userInfos/register", "userInfos/bindPhone", "school/getByDistrict", "provinceCity/getProvinceCityDistrict"));

    private final Gson gson = new Gson();
    final JsonObject seed = new JsonParser().parse(new InputStreamReader(
            BackendStub.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    final Map<String, JsonObject> usersByPhone = new HashMap<>();
    final Map<String, JsonObject> sessions = new HashMap<>();
    final List<JsonObject> classes = new ArrayList<>();
    final List<JsonObject> records = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    /** Files by path (no leading slash), served by GET; the OSS stand-in's PUTs land here too. */
    final Map<String, byte[]> files = new HashMap<>();
    long nextId = 1;
    /** The month (Calendar.JANUARY..DECEMBER) that users' terms are read at; -1, today's. Tests set one. */
    int termMonth = -1;
    private HttpServer server;

    final AccountRoutes account = new AccountRoutes(this);
    final HomeRoutes home = new HomeRoutes(this);
    final PracticeRoutes practice = new PracticeRoutes(this);
    final MatchRoutes match = new MatchRoutes(this);
    final MineRoutes mine = new MineRoutes(this);
    final ClassRoutes classRoutes = new ClassRoutes(this);
    final TaskRoutes tasks = new TaskRoutes(this);
    final PayRoutes pay = new PayRoutes(this);
    private final List<Routes> areas = Arrays.asList(account, home, practice, match, mine, classRoutes, tasks, pay, new StudyReportRoutes(this));

    public BackendStub() {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            usersByPhone.put(str(user, "phoneNumber"), user);
            nextId = Math.max(nextId, num(user, "id") + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("classes")) {
            classes.add(e.getAsJsonObject().deepCopy());
            nextId = Math.max(nextId, num(e.getAsJsonObject(), "id") + 1);
        }
        match.seed();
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

    /** This server's address for a path, as the URLs that its answers hand out. */
    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        if (exchange.getRequestMethod().equals("PUT")) {
            // The OSS SDK's upload: the signature is only checked to be there.
            boolean signed = exchange.getRequestHeaders().getFirst("Authorization") != null;
            if (signed) {
                files.put(path, readBytes(exchange));
            }
            reply(exchange, signed ? 200 : 403, "application/octet-stream", new byte[0]);
            return;
        }
        if (exchange.getRequestMethod().equals("GET")) {
            byte[] file = files.get(path);
            // Served with the type that its bytes show (an HTML page as text/html, for a WebView).
            String type = file == null ? null : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
            reply(exchange, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file == null ? new byte[0] : file);
            return;
        }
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
        if (path.startsWith("ossToken/getOssToken/")) {
            return ok("", ossToken(path.substring("ossToken/getOssToken/".length())));
        }
        switch (path) {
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
            case "userInfos/shared": {
                JsonObject share = body.deepCopy();
                share.addProperty("userId", num(user, "id"));
                shares.add(share);
                return ok("分享成功", null);
            }
            default:
                for (Routes area : areas) {
                    JsonObject answer = area.route(path, body, user);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    // ---- what the areas share --------------------------------------------------------------------

    JsonObject token(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", token);
        return login;
    }

    /**
     * Upload credentials for the OSS stand-in, which is this server as the bucket's own domain:
     * the SDK PUTs to endpoint/folder/name, and the file is then served at that URL. The endpoint
     * names the host (the SDK sends an IP endpoint's requests to ip//key, which the HTTP server
     * refuses). type 1 avatar, 2 feedback, 3 teacher certificate, 4 task material.
     */
    private JsonObject ossToken(String type) {
        JsonObject token = new JsonObject();
        token.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("securityToken", UUID.randomUUID().toString());
        token.addProperty("expiration", day(1));
        token.addProperty("bucketName", "talkcompute");
        token.addProperty("endpoint", url("").replaceFirst("/$", "").replace("127.0.0.1", "localhost"));
        String[] folders = {"", "avatar", "feedback", "certificate", "task"};
        int index = type.matches("[1-4]") ? Integer.parseInt(type) : 0;
        token.addProperty("path", folders[index]);
        return token;
    }

    JsonObject userById(long id) {
        for (JsonObject user : usersByPhone.values()) {
            if (num(user, "id") == id) {
                return user;
            }
        }
        return null;
    }

    /**
     * Moves a balance ("goldIngot" or "currentBonus") by delta and writes the ledger entry; points
     * earned also count into sumBonus. The caller checks that a spend is covered.
     */
    void change(JsonObject user, String field, long delta, String content) {
        long balance = num(user, field) + delta;
        user.addProperty(field, balance);
        if (field.equals("currentBonus") && delta > 0) {
            user.addProperty("sumBonus", num(user, "sumBonus") + delta);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("field", field);
        entry.addProperty("changeType", delta > 0 ? 1 : 2);
        entry.addProperty("transactionNum", Math.abs(delta));
        entry.addProperty("transactionContent", content);
        entry.addProperty("transactionDate", now());
        entry.addProperty("transactionUnit", field.equals("goldIngot") ? "元宝" : "积分");
        entry.addProperty(field, balance);
        array(user, "ledger").add(entry);
    }

    /** Whether the user has bought the item: purchaseType 1 lecture, 2 special practice, 3 study report. */
    boolean bought(JsonObject user, long purchaseType, long sourceId) {
        for (JsonElement e : array(user, "purchases")) {
            if (num(e.getAsJsonObject(), "purchaseType") == purchaseType && num(e.getAsJsonObject(), "sourceId") == sourceId) {
                return true;
            }
        }
        return false;
    }

    /** A question of the seed's knowledge points by id, with its knowledge point ids; null when there is none. */
    JsonObject question(long id) {
        for (JsonElement k : seed.getAsJsonArray("knowledgePoints")) {
            JsonArray points = k.getAsJsonObject().getAsJsonArray("children").deepCopy();
            if (points.size() == 0) {
                points.add(k); // a group without children holds its questions itself
            }
            for (JsonElement c : points) {
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questions")) {
                    if (num(q.getAsJsonObject(), "id") == id) {
                        JsonObject question = q.getAsJsonObject().deepCopy();
                        question.add("knowledgeId", k.getAsJsonObject().get("id"));
                        question.add("knowledgePointId", c.getAsJsonObject().get("id"));
                        return question;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Saves an answer sheet as DoTasksActivity and BiSaoTiActivity send it (questionRecordList of
     * {id, question, answer, myAnswer, isCorrect}, beginDate, endDate, duration in seconds) and
     * grades it: each answer is compared with the seed's answer to that question, whatever the app
     * judged. kind is "training", "special", "task" or "match"; refId the id of the practice,
     * special, task or match. The record keeps {id, userId, kind, refId, beginDate, endDate,
     * duration, questions (with the seed's answer and the graded isCorrect), total,
     * correctNumber, accuracyRate, createDate}.
     */
    JsonObject saveRecord(JsonObject user, String kind, long refId, JsonObject body) {
        JsonArray questions = new JsonArray();
        int correct = 0;
        for (JsonElement e : array(body, "questionRecordList")) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject seeded = question(num(sent, "id"));
            JsonObject graded = new JsonObject();
            graded.add("id", sent.get("id"));
            graded.addProperty("question", seeded == null ? str(sent, "question") : str(seeded, "question"));
            graded.addProperty("answer", seeded == null ? "" : str(seeded, "answer"));
            graded.addProperty("myAnswer", str(sent, "myAnswer"));
            boolean right = seeded != null && str(seeded, "answer").equals(str(sent, "myAnswer").trim());
            graded.addProperty("isCorrect", right);
            if (seeded != null) {
                graded.add("knowledgeId", seeded.get("knowledgeId"));
                graded.add("knowledgePointId", seeded.get("knowledgePointId"));
            }
            questions.add(graded);
            correct += right ? 1 : 0;
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId++);
        record.addProperty("userId", num(user, "id"));
        record.addProperty("kind", kind);
        record.addProperty("refId", refId);
        record.addProperty("beginDate", str(body, "beginDate"));
        record.addProperty("endDate", str(body, "endDate"));
        record.addProperty("duration", num(body, "duration"));
        record.add("questions", questions);
        record.addProperty("total", questions.size());
        record.addProperty("correctNumber", correct);
        record.addProperty("accuracyRate", questions.size() == 0 ? 0 : (double) correct / questions.size());
        record.addProperty("createDate", now());
        records.add(record);
        return record;
    }

    /** A user's records of a kind, oldest first. */
    List<JsonObject> recordsOf(JsonObject user, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : records) {
            if (num(record, "userId") == num(user, "id") && str(record, "kind").equals(kind)) {
                list.add(record);
            }
        }
        return list;
    }

    // ---- plumbing -------------------------------------------------------------------------------

    /** 1 about to start, 2 running, 3 ended: match days are offsets from today in the seed. */
    static int matchState(JsonObject match) {
        if (num(match, "matchBeginDay") > 0) {
            return 1;
        }
        return num(match, "matchEndDay") >= 0 ? 2 : 3;
    }

    /** Knowledge points use terms (1..12: two terms a year), as do the grades that the practice and match tabs send; users, classes, matches and lectures a school year. */
    static long gradeYear(long grade) {
        return (grade + 1) / 2;
    }

    /** The term of a school year at today's date (or termMonth's): autumn (上) from September to January, spring (下) from February to August. */
    long gradeTerm(long year) {
        int month = termMonth >= 0 ? termMonth : Calendar.getInstance().get(Calendar.MONTH);
        return month >= Calendar.FEBRUARY && month <= Calendar.AUGUST ? year * 2 : year * 2 - 1;
    }

    static String day(long offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, (int) offset);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(calendar.getTime());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static JsonObject answer(int status, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static JsonObject ok(String message, JsonElement data) {
        return answer(1, message, data);
    }

    static JsonObject fail(String message) {
        return answer(0, message, null);
    }

    /** The page of a list that the request asks for (page from 0, as the app's lists count, and size), as BasePageModel has it. */
    static JsonObject page(JsonArray all, JsonObject body) {
        int size = (int) Math.max(1, num(body, "size") == 0 ? 10 : num(body, "size"));
        int number = (int) Math.max(0, num(body, "page")) + 1;
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.addProperty("hasNext", number * size < all.size());
        page.add("list", list);
        return page;
    }

    /** The same page as MatchTiList, RankUserList and ErrorTi have it: {content, hasNext}. */
    static JsonObject slice(JsonArray all, JsonObject body) {
        JsonObject page = page(all, body);
        JsonObject slice = new JsonObject();
        slice.add("content", page.get("list"));
        slice.add("hasNext", page.get("hasNext"));
        return slice;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : (long) Double.parseDouble(e.getAsString());
    }

    /** Whether the array holds the value, a number or a text. */
    static boolean has(JsonArray list, Object value) {
        for (JsonElement e : list) {
            if (value instanceof Number ? e.getAsDouble() == ((Number) value).doubleValue() : e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The array under key, made when it is missing. */
    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static byte[] readBytes(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(readBytes(exchange), StandardCharsets.UTF_8).trim();
        JsonElement parsed = text.isEmpty() ? null : new JsonParser().parse(text);
        return parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private void reply(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        reply(exchange, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

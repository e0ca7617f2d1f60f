/*
 * Part of the backend stand-in (see BackendStub): the competition tab's endpoints (match/*).
 * Matches come from the seed's "matches" (days as offsets from today; questions: the first
 * questionNum questions, or all, of the knowledge point knowledgeId; "enrolled": user ids; "prizes":
 * {prizeName, bonusPoints, count} handed out down the ranking). Enrolments are kept here; answer
 * sheets are BackendStub's records of kind "match" (refId the match), with "score" (accuracy out of
 * 100) and "rank" (1 up by score, then time used; none when over the time limit) on top. The
 * seed's "matchRecords" ({userId, matchId, answers, duration}) are saved at start as other
 * pupils' sheets.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backendstub.BackendStub.array;
import static backendstub.BackendStub.day;
import static backendstub.BackendStub.fail;
import static backendstub.BackendStub.gradeYear;
import static backendstub.BackendStub.matchState;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.slice;
import static backendstub.BackendStub.str;

class MatchRoutes implements Routes {
    private final BackendStub stub;
    /** Enrolled user ids by match id. */
    private final Map<Long, Set<Long>> enrolled = new HashMap<>();

    MatchRoutes(BackendStub stub) {
        this.stub = stub;
    }

    /** Called once the seed is read: the seeded enrolments and answer sheets. */
    void seed() {
        for (JsonElement e : stub.seed.getAsJsonArray("matches")) {
            for (JsonElement id : array(e.getAsJsonObject(), "enrolled")) {
                enrolledIn(num(e.getAsJsonObject(), "id")).add(id.getAsLong());
            }
        }
        for (JsonElement e : stub.seed.getAsJsonArray("matchRecords")) {
            JsonObject seeded = e.getAsJsonObject();
            JsonObject m = match(num(seeded, "matchId"));
            JsonArray sheet = new JsonArray();
            JsonArray questions = questions(m);
            for (int i = 0; i < questions.size(); i++) {
                JsonObject answer = questions.get(i).getAsJsonObject().deepCopy();
                answer.add("myAnswer", seeded.getAsJsonArray("answers").get(i));
                sheet.add(answer);
            }
            JsonObject body = new JsonObject();
            body.add("questionRecordList", sheet);
            Calendar begin = Calendar.getInstance();
            begin.add(Calendar.DAY_OF_MONTH, (int) num(m, "matchBeginDay"));
            body.addProperty("beginDate", time(begin));
            begin.add(Calendar.SECOND, (int) num(seeded, "duration"));
            body.addProperty("endDate", time(begin));
            body.add("duration", seeded.get("duration"));
            submit(stub.userById(num(seeded, "userId")), m, body);
        }
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "match/index":
                return ok("", matchIndex(user, (int) num(body, "grade")));
            case "match/getMatchRule":
                return ok("", stub.seed.get("rules"));
            case "match/getMatch":
            case "match/enroll":
            case "match/exercise":
            case "match/saveRecord":
            case "match/rankingList":
            case "match/userRanking":
            case "match/prizeList":
            case "match/myResult":
            case "match/myResultQuestion":
            case "match/showError":
                return ofMatch(path, body, user);
            default:
                return null;
        }
    }

    private JsonObject ofMatch(String path, JsonObject body, JsonObject user) {
        JsonObject m = match(num(body, path.equals("match/saveRecord") ? "matchId" : "id"));
        if (m == null) {
            return fail("比赛不存在");
        }
        JsonObject record = recordOf(user, m);
        switch (path) {
            case "match/getMatch":
                return ok("", detail(user, m));
            case "match/enroll":
                return enroll(user, m);
            case "match/exercise":
            case "match/saveRecord": {
                String refused = !enrolledIn(num(m, "id")).contains(num(user, "id")) ? "请先报名再参赛"
                        : matchState(m) == 1 ? "比赛还未开始" : matchState(m) == 3 ? "比赛已经结束"
                        : record != null ? "你已经参加过本次比赛" : null;
                if (refused != null) {
                    return fail(refused);
                }
                if (path.equals("match/saveRecord")) {
                    submit(user, m, body);
                    return ok("提交成功", null);
                }
                JsonObject exercise = new JsonObject();
                exercise.add("timeLimit", m.get("timeLimit"));
                exercise.add("questionList", questions(m));
                return ok("", exercise);
            }
            case "match/rankingList":
                return ok("", myRow(user, m, record));
            case "match/userRanking": {
                JsonArray rows = new JsonArray();
                for (JsonObject r : ranked(m)) {
                    JsonObject row = row(r);
                    row.addProperty("name", str(stub.userById(num(r, "userId")), "nickname"));
                    row.addProperty("isNeedHighlight", num(r, "userId") == num(user, "id"));
                    rows.add(row);
                }
                return ok("", slice(rows, body));
            }
            case "match/prizeList": {
                JsonObject prizes = new JsonObject();
                prizes.add("matchPrizeUser", prizes(m));
                return ok("", prizes);
            }
            default:
                break;
        }
        if (record == null) {
            return fail("你还没有参加本次比赛");
        }
        switch (path) {
            case "match/myResult":
                return ok("", myResult(m, record));
            case "match/myResultQuestion":
                return ok("", slice(record.getAsJsonArray("questions"), body));
            case "match/showError": {
                JsonArray wrong = new JsonArray();
                for (JsonElement q : record.getAsJsonArray("questions")) {
                    if (!q.getAsJsonObject().get("isCorrect").getAsBoolean()) {
                        wrong.add(q);
                    }
                }
                JsonObject errors = slice(wrong, body);
                errors.addProperty("totalCount", wrong.size());
                return ok("", errors);
            }
            default:
                return null;
        }
    }

    private JsonObject matchIndex(JsonObject user, int grade) {
        JsonObject index = new JsonObject();
        JsonArray soon = new JsonArray();
        JsonArray running = new JsonArray();
        JsonArray ended = new JsonArray();
        for (JsonElement e : stub.seed.getAsJsonArray("matches")) {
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
            item.addProperty("enrollNum", enrolledIn(num(m, "id")).size());
            item.addProperty("isEnroll", enrolledIn(num(m, "id")).contains(num(user, "id")));
            item.addProperty("isEndEnroll", num(m, "enrollEndDay") < 0);
            item.addProperty("isFinish", recordOf(user, m) != null);
            int state = matchState(m);
            (state == 1 ? soon : state == 2 ? running : ended).add(item);
        }
        index.add("beginSoonList", soon);
        index.add("inProgressList", running);
        index.add("endList", ended);
        return index;
    }

    private JsonObject detail(JsonObject user, JsonObject m) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"id", "name", "description", "questionType", "timeLimit"}) {
            detail.add(key, m.get(key));
        }
        detail.addProperty("enrollEndDate", day(num(m, "enrollEndDay")));
        detail.addProperty("matchBeginDate", day(num(m, "matchBeginDay")));
        detail.addProperty("matchEndDate", day(num(m, "matchEndDay")));
        detail.addProperty("state", matchState(m));
        detail.addProperty("isEnroll", enrolledIn(num(m, "id")).contains(num(user, "id")));
        detail.addProperty("isEndEnroll", num(m, "enrollEndDay") < 0);
        detail.addProperty("isFinish", recordOf(user, m) != null);
        return detail;
    }

    private JsonObject enroll(JsonObject user, JsonObject m) {
        if (num(m, "enrollBeginDay") > 0) {
            return fail("报名还未开始");
        }
        if (num(m, "enrollEndDay") < 0) {
            return fail("报名已截止");
        }
        if (!enrolledIn(num(m, "id")).add(num(user, "id"))) {
            return fail("您已报名，请勿重复报名");
        }
        return ok("报名成功", null);
    }

    /** Saves and grades the sheet, scores it and ranks the match's sheets again. */
    private void submit(JsonObject user, JsonObject m, JsonObject body) {
        JsonObject record = stub.saveRecord(user, "match", num(m, "id"), body);
        record.addProperty("score", Math.round(record.get("accuracyRate").getAsDouble() * 100));
        int rank = 0;
        for (JsonObject r : ranked(m)) {
            r.addProperty("rank", ++rank);
        }
    }

    /** The match's sheets within the time limit, best first: by score, then time used, then who was first. */
    private List<JsonObject> ranked(JsonObject m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : stub.records) {
            if (str(r, "kind").equals("match") && num(r, "refId") == num(m, "id") && num(r, "duration") <= num(m, "timeLimit")) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject r) -> -num(r, "score")).thenComparingLong(r -> num(r, "duration"))
                .thenComparingLong(r -> num(r, "id")));
        return list;
    }

    /** The figures of a sheet as RankBean has them. */
    private static JsonObject row(JsonObject record) {
        JsonObject row = new JsonObject();
        row.add("score", record.get("score"));
        row.add("correctNum", record.get("correctNumber"));
        row.add("totalNum", record.get("total"));
        row.add("duration", record.get("duration"));
        row.add("accuracyRate", record.get("accuracyRate"));
        return row;
    }

    /** RankList: the match and, when I have answered it, my own row. */
    private JsonObject myRow(JsonObject user, JsonObject m, JsonObject record) {
        JsonObject row = record == null ? new JsonObject() : row(record);
        row.add("name", m.get("name"));
        row.add("questionType", m.get("questionType"));
        row.add("timeLimit", m.get("timeLimit"));
        row.addProperty("totalNum", record == null ? questions(m).size() : num(record, "total"));
        row.add("ranking", record == null ? null : record.get("rank"));
        row.addProperty("isEnroll", enrolledIn(num(m, "id")).contains(num(user, "id")));
        row.addProperty("isFinish", record != null);
        return row;
    }

    /** MyChenJi; awardType 1 with the prize's name when my rank won one. */
    private JsonObject myResult(JsonObject m, JsonObject record) {
        JsonObject result = row(record);
        result.add("title", m.get("name"));
        result.add("name", m.get("name"));
        result.add("questionType", m.get("questionType"));
        result.add("timeLimit", m.get("timeLimit"));
        result.add("endDate", record.get("endDate"));
        result.addProperty("errorNum", num(record, "total") - num(record, "correctNumber"));
        result.add("ranking", record.get("rank"));
        result.addProperty("awardType", 0);
        for (JsonElement prize : prizes(m)) {
            for (JsonElement winner : prize.getAsJsonObject().getAsJsonArray("prizeUserList")) {
                if (num(winner.getAsJsonObject(), "id") == num(record, "userId")) {
                    result.addProperty("awardType", 1);
                    result.add("prizeName", prize.getAsJsonObject().get("prizeName"));
                }
            }
        }
        return result;
    }

    /** PrizeList entries with their winners, down the ranking; none before the match has ended. */
    private JsonArray prizes(JsonObject m) {
        JsonArray prizes = new JsonArray();
        if (matchState(m) != 3) {
            return prizes;
        }
        List<JsonObject> ranked = ranked(m);
        int next = 0;
        for (JsonElement e : array(m, "prizes")) {
            JsonObject prize = new JsonObject();
            prize.add("prizeName", e.getAsJsonObject().get("prizeName"));
            prize.add("bonusPoints", e.getAsJsonObject().get("bonusPoints"));
            JsonArray winners = new JsonArray();
            for (long i = 0; i < num(e.getAsJsonObject(), "count") && next < ranked.size(); i++, next++) {
                JsonObject winner = new JsonObject();
                winner.add("id", ranked.get(next).get("userId"));
                winner.addProperty("userName", str(stub.userById(num(ranked.get(next), "userId")), "nickname"));
                winners.add(winner);
            }
            prize.add("prizeUserList", winners);
            prizes.add(prize);
        }
        return prizes;
    }

    /** TiBean list: id, question, answer and isNumber (a whole-number answer). */
    private JsonArray questions(JsonObject m) {
        JsonArray questions = new JsonArray();
        for (JsonElement k : stub.seed.getAsJsonArray("knowledgePoints")) {
            if (num(k.getAsJsonObject(), "id") != num(m, "knowledgeId")) {
                continue;
            }
            for (JsonElement c : k.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questions")) {
                    if (!m.has("questionNum") || questions.size() < num(m, "questionNum")) {
                        JsonObject question = q.getAsJsonObject().deepCopy();
                        question.addProperty("isNumber", str(question, "answer").matches("\\d+"));
                        questions.add(question);
                    }
                }
            }
        }
        return questions;
    }

    private JsonObject match(long id) {
        for (JsonElement e : stub.seed.getAsJsonArray("matches")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    Set<Long> enrolledIn(long matchId) {
        return enrolled.computeIfAbsent(matchId, k -> new HashSet<>());
    }

    /** My sheet of the match; null when I have not answered it. */
    private JsonObject recordOf(JsonObject user, JsonObject m) {
        for (JsonObject r : stub.recordsOf(user, "match")) {
            if (num(r, "refId") == num(m, "id")) {
                return r;
            }
        }
        return null;
    }

    private static String time(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(calendar.getTime());
    }
}

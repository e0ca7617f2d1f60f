/*
 * Part of the backend stand-in (see BackendStub): study reports (studyReport/*). A pupil has a report for each month
 * in which he saved answer sheets (BackendStub.records); each is computed from that month's records: clock-ins are
 * training records, practice the special ones, matches the match records, wrong answers those of every kind. A report
 * is bought like a lecture (PayRoutes, buyType 3, at the seed's studyReportPrice); its knowledge points, match results
 * and wrong answers are answered only once it is bought. The reports made so far are kept in the seed object's
 * "studyReports" ({id, userId, month} and the price sheet's fields), where PayRoutes' price sheets find them.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static backendstub.BackendStub.array;
import static backendstub.BackendStub.fail;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.str;

class StudyReportRoutes implements Routes {
    private static final String[] KINDS = {"training", "special", "task", "match"};
    private final BackendStub stub;

    StudyReportRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        if (path.equals("studyReport/getInfoList")) {
            return ok("", infoList(user));
        }
        if (!path.startsWith("studyReport/")) {
            return null;
        }
        JsonObject report = report(user, num(body, "id"));
        if (report == null) {
            return fail("学情报告不存在");
        }
        boolean bought = stub.bought(user, 3, num(report, "id"));
        switch (path) {
            case "studyReport/buy":
                return bought ? fail("您已购买该报告") : ok("", stub.pay.priceSheet(3, num(report, "id")));
            case "studyReport/getSummary":
                return ok("", summary(user, report, bought));
            default:
                if (!bought) {
                    return fail("请先购买学情报告");
                }
                break;
        }
        switch (path) {
            case "studyReport/getKnowledgeList":
                return ok("", knowledge(user, str(report, "month")));
            case "studyReport/getMatchList":
                return ok("", matches(user, str(report, "month")));
            case "studyReport/getErrorQuestion": {
                JsonArray wrong = new JsonArray();
                for (JsonObject record : records(user, str(report, "month"), KINDS)) {
                    for (JsonElement q : record.getAsJsonArray("questions")) {
                        if (!q.getAsJsonObject().get("isCorrect").getAsBoolean()) {
                            wrong.add(q);
                        }
                    }
                }
                JsonObject page = BackendStub.page(wrong, body);
                JsonObject errors = new JsonObject();
                errors.add("questionList", page.get("list"));
                errors.addProperty("totalCount", wrong.size());
                errors.add("hasNext", page.get("hasNext"));
                return ok("", errors);
            }
            default:
                return null;
        }
    }

    /** The pupil's reports, newest first: one for each month with records; a month's report keeps its id. */
    private JsonObject infoList(JsonObject user) {
        TreeSet<String> months = new TreeSet<>();
        for (JsonObject record : records(user, "", KINDS)) {
            months.add(str(record, "createDate").substring(0, 7));
        }
        JsonArray list = new JsonArray();
        for (String month : months.descendingSet()) {
            JsonObject report = null;
            for (JsonElement e : array(stub.seed, "studyReports")) {
                if (num(e.getAsJsonObject(), "userId") == num(user, "id") && str(e.getAsJsonObject(), "month").equals(month)) {
                    report = e.getAsJsonObject();
                }
            }
            if (report == null) {
                report = stub.seed.getAsJsonObject("studyReportPrice").deepCopy();
                report.addProperty("id", stub.nextId++);
                report.addProperty("userId", num(user, "id"));
                report.addProperty("month", month);
                report.addProperty("name", "学情报告 " + month);
                array(stub.seed, "studyReports").add(report);
            }
            JsonObject bean = new JsonObject();
            bean.add("id", report.get("id"));
            bean.addProperty("state", stub.bought(user, 3, num(report, "id")) ? 2 : 0);
            bean.addProperty("reportDate", month);
            list.add(bean);
        }
        JsonObject reports = new JsonObject();
        reports.add("reportList", list);
        return reports;
    }

    private JsonObject report(JsonObject user, long id) {
        for (JsonElement e : array(stub.seed, "studyReports")) {
            if (num(e.getAsJsonObject(), "id") == id && num(e.getAsJsonObject(), "userId") == num(user, "id")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** SummaryBean: the month's counts, the price, and status 2 once bought (0 before). */
    private JsonObject summary(JsonObject user, JsonObject report, boolean bought) {
        String month = str(report, "month");
        JsonObject summary = new JsonObject();
        summary.add("id", report.get("id"));
        summary.addProperty("date", month);
        summary.addProperty("status", bought ? 2 : 0);
        summary.addProperty("clockinNum", records(user, month, "training").size());
        summary.addProperty("trainingNum", records(user, month, "special").size());
        summary.addProperty("matchNum", records(user, month, "match").size());
        int wrong = 0;
        for (JsonObject record : records(user, month, KINDS)) {
            wrong += num(record, "total") - num(record, "correctNumber");
        }
        summary.addProperty("errorQuestionNum", wrong);
        for (String field : new String[]{"goldIngot", "discountType", "discountIngot"}) {
            summary.add(field, report.get(field));
        }
        return summary;
    }

    /** KnowledgeBean per knowledge point that the pupil answered in the month: his accuracy and everyone's. */
    private JsonArray knowledge(JsonObject user, String month) {
        Map<Long, long[]> mine = tally(records(user, month, KINDS));
        List<JsonObject> everyone = new ArrayList<>();
        for (JsonObject record : stub.records) {
            if (str(record, "createDate").startsWith(month)) {
                everyone.add(record);
            }
        }
        Map<Long, long[]> all = tally(everyone);
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, long[]> point : mine.entrySet()) {
            JsonObject bean = new JsonObject();
            bean.addProperty("knowledgeName", pointName(point.getKey()));
            bean.addProperty("myAccuracyRate", (double) point.getValue()[0] / point.getValue()[1]);
            long[] whole = all.get(point.getKey());
            bean.addProperty("wholeAccuracyRate", (double) whole[0] / whole[1]);
            list.add(bean);
        }
        return list;
    }

    /** Right and answered counts by knowledge point. */
    private static Map<Long, long[]> tally(List<JsonObject> records) {
        Map<Long, long[]> counts = new LinkedHashMap<>();
        for (JsonObject record : records) {
            for (JsonElement e : record.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (q.has("knowledgePointId")) {
                    long[] count = counts.computeIfAbsent(num(q, "knowledgePointId"), k -> new long[2]);
                    count[0] += q.get("isCorrect").getAsBoolean() ? 1 : 0;
                    count[1]++;
                }
            }
        }
        return counts;
    }

    /** StudyReportMatchBean per match record of the month, ranked among everyone's records of that match. */
    private JsonArray matches(JsonObject user, String month) {
        JsonArray list = new JsonArray();
        for (JsonObject record : records(user, month, "match")) {
            int rank = 1;
            for (JsonObject other : stub.records) {
                if (str(other, "kind").equals("match") && num(other, "refId") == num(record, "refId") && other != record
                        && (num(other, "correctNumber") > num(record, "correctNumber") || num(other, "correctNumber") == num(record, "correctNumber")
                        && num(other, "duration") < num(record, "duration"))) {
                    rank++;
                }
            }
            JsonObject bean = new JsonObject();
            for (JsonElement m : stub.seed.getAsJsonArray("matches")) {
                if (num(m.getAsJsonObject(), "id") == num(record, "refId")) {
                    bean.add("matchName", m.getAsJsonObject().get("name"));
                }
            }
            bean.addProperty("duration", String.format("用时：%d分%02d秒", num(record, "duration") / 60, num(record, "duration") % 60));
            bean.addProperty("correctNum", String.valueOf(num(record, "correctNumber")));
            bean.addProperty("rankingNum", String.valueOf(rank));
            bean.addProperty("accuracyRate", Math.round(record.get("accuracyRate").getAsDouble() * 100) + "%");
            list.add(bean);
        }
        return list;
    }

    private String pointName(long pointId) {
        for (JsonElement k : stub.seed.getAsJsonArray("knowledgePoints")) {
            for (JsonElement c : k.getAsJsonObject().getAsJsonArray("children")) {
                if (num(c.getAsJsonObject(), "id") == pointId) {
                    return str(c.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    /** The user's records of the kinds, saved in the month ("yyyy-MM"; "" for all), oldest first. */
    private List<JsonObject> records(JsonObject user, String month, String... kinds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : stub.records) {
            for (String kind : kinds) {
                if (num(record, "userId") == num(user, "id") && str(record, "kind").equals(kind) && str(record, "createDate").startsWith(month)) {
                    list.add(record);
                }
            }
        }
        return list;
    }
}

/*
 * Part of the backend stand-in (see BackendStub): the practice tab's endpoints (training/*, special/*, knowledge/*).
 * A practice (training/generate) is a paper of up to questionNum questions of one knowledge point;
 * its answer sheet and a special's are saved and graded by BackendStub.saveRecord (kinds
 * "training", refId the practice's id, and "special", refId the special's id). The first practice
 * saved on a day is the clock-in and earns the points of the seed's rule "打卡练习". A training report is
 * found by the practice's id, a special's by its record's id (specialTrainingId).
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backendstub.BackendStub.fail;
import static backendstub.BackendStub.now;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.page;
import static backendstub.BackendStub.str;

class PracticeRoutes implements Routes {
    private final BackendStub stub;
    /** Practices made by training/generate: {id, userId, knowledgePointId, parentKnowledgeName, knowledgeName, questions}. */
    final List<JsonObject> trainings = new ArrayList<>();

    PracticeRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        long id = num(body, "id");
        switch (path) {
            case "training/index":
                return ok("", trainingIndex(user));
            case "knowledge/getByClass":
                return ok("", knowledgeList((int) num(body, "grade"), (int) num(body, "trainingType")));
            case "training/generate":
                return generate(user, body);
            case "training/exercise": {
                JsonObject training = training(user, id);
                return training == null ? fail("练习不存在") : ok("", paper(training.getAsJsonArray("questions")));
            }
            case "training/saveRecord":
                return saveTraining(user, body);
            case "training/trainingDetailExercise":
            case "special/trainingDetailExercise": {
                JsonObject record = record(user, path.startsWith("training") ? "training" : "special", id);
                return record == null ? fail("记录不存在") : ok("", detail(record));
            }
            case "training/trainingDetailQuestion":
            case "special/trainingHistoryList":
            case "training/showError":
            case "special/showError": {
                JsonObject record = record(user, path.startsWith("training") ? "training" : "special", id);
                if (record == null) {
                    return fail("记录不存在");
                }
                boolean errors = path.endsWith("showError");
                JsonArray questions = new JsonArray();
                for (JsonElement q : record.getAsJsonArray("questions")) {
                    if (!errors || !q.getAsJsonObject().get("isCorrect").getAsBoolean()) {
                        questions.add(q);
                    }
                }
                JsonObject page = page(questions, body);
                page.add("questionList", page.remove("list"));
                page.addProperty("totalCount", questions.size());
                return ok("", page);
            }
            case "training/getHistory":
                return ok("", history(user, body));
            case "special/exercise":
            case "special/saveRecord": {
                JsonObject special = special(path.equals("special/exercise") ? id : num(body, "specialId"));
                if (special == null) {
                    return fail("专项练习不存在");
                }
                if (!stub.bought(user, 2, num(special, "id"))) {
                    return fail("请先购买该专项练习");
                }
                if (path.equals("special/exercise")) {
                    return ok("", paper(questionsOf(point(num(special, "knowledgeId"))[1], 0)));
                }
                JsonObject saved = new JsonObject();
                saved.add("specialTrainingId", stub.saveRecord(user, "special", num(special, "id"), body).get("id"));
                return ok("", saved);
            }
            default:
                return null;
        }
    }

    private JsonObject trainingIndex(JsonObject user) {
        int grade = (int) stub.gradeTerm(num(user, "grade"));
        JsonObject info = new JsonObject();
        info.addProperty("grade", grade);
        info.addProperty("trainingType", 1);
        info.add("knowledgePointList", knowledgeList(grade, 1));
        JsonArray specials = new JsonArray();
        for (JsonElement e : stub.seed.getAsJsonArray("specials")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("isBuy", stub.bought(user, 2, num(s, "id")));
            specials.add(s);
        }
        JsonObject index = new JsonObject();
        index.add("trainingInfo", info);
        index.addProperty("isFistTrain", !clockedInToday(user));
        index.add("specialList", specials);
        return index;
    }

    /** The knowledge points of a term-level grade (1..12) and training type, with their question counts. */
    private JsonArray knowledgeList(int grade, int trainingType) {
        JsonArray list = new JsonArray();
        for (JsonElement e : stub.seed.getAsJsonArray("knowledgePoints")) {
            JsonObject k = e.getAsJsonObject();
            if (num(k, "grade") != grade || num(k, "trainingType") != trainingType) {
                continue;
            }
            JsonObject point = new JsonObject();
            point.add("id", k.get("id"));
            point.add("name", k.get("name"));
            JsonArray children = new JsonArray();
            for (JsonElement c : k.getAsJsonArray("children")) {
                JsonObject child = new JsonObject();
                child.add("id", c.getAsJsonObject().get("id"));
                child.add("name", c.getAsJsonObject().get("name"));
                child.addProperty("questionNum", questionsOf(c.getAsJsonObject(), 0).size());
                children.add(child);
            }
            point.addProperty("questionNum", questionsOf(k, 0).size());
            point.add("children", children);
            list.add(point);
        }
        return list;
    }

    /** The group and the knowledge point (a child, or the group itself) of a knowledge point id; null when there is none. */
    private JsonObject[] point(long id) {
        for (JsonElement e : stub.seed.getAsJsonArray("knowledgePoints")) {
            JsonObject k = e.getAsJsonObject();
            if (num(k, "id") == id) {
                return new JsonObject[]{k, k};
            }
            for (JsonElement c : k.getAsJsonArray("children")) {
                if (num(c.getAsJsonObject(), "id") == id) {
                    return new JsonObject[]{k, c.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** Up to max questions (all when max is 0) of a knowledge point and of its children. */
    private static JsonArray questionsOf(JsonObject point, long max) {
        JsonArray all = new JsonArray();
        if (point.has("questions")) {
            all.addAll(point.getAsJsonArray("questions"));
        }
        for (JsonElement c : point.has("children") ? point.getAsJsonArray("children") : new JsonArray()) {
            all.addAll(c.getAsJsonObject().getAsJsonArray("questions"));
        }
        JsonArray some = new JsonArray();
        for (int i = 0; i < all.size() && (max == 0 || i < max); i++) {
            some.add(all.get(i));
        }
        return some;
    }

    /** Questions as TiBean has them; isNumber when the answer is a whole number. */
    private static JsonArray paper(JsonArray questions) {
        JsonArray paper = new JsonArray();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.addProperty("isNumber", str(q, "answer").matches("\\d+"));
            paper.add(q);
        }
        return paper;
    }

    private JsonObject generate(JsonObject user, JsonObject body) {
        JsonObject[] point = point(num(body, "knowledgePointId"));
        if (point == null) {
            return fail("请选择知识点");
        }
        JsonObject training = new JsonObject();
        training.addProperty("id", stub.nextId++);
        training.addProperty("userId", num(user, "id"));
        training.addProperty("knowledgePointId", num(point[1], "id"));
        training.addProperty("parentKnowledgeName", str(point[0], "name"));
        training.addProperty("knowledgeName", str(point[1], "name"));
        training.add("questions", questionsOf(point[1], num(body, "questionNum")));
        trainings.add(training);
        JsonObject created = new JsonObject();
        created.add("id", training.get("id"));
        return ok("", created);
    }

    private JsonObject training(JsonObject user, long id) {
        for (JsonObject training : trainings) {
            if (num(training, "id") == id && num(training, "userId") == num(user, "id")) {
                return training;
            }
        }
        return null;
    }

    private JsonObject special(long id) {
        for (JsonElement e : stub.seed.getAsJsonArray("specials")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean clockedInToday(JsonObject user) {
        for (JsonObject record : stub.recordsOf(user, "training")) {
            if (str(record, "createDate").startsWith(now().substring(0, 10))) {
                return true;
            }
        }
        return false;
    }

    /** Saves a practice's answer sheet; the first of the day earns the clock-in points (DakaInterBean's addbonus). */
    private JsonObject saveTraining(JsonObject user, JsonObject body) {
        JsonObject training = training(user, num(body, "trainingId"));
        if (training == null) {
            return fail("练习不存在");
        }
        long bonus = clockedInToday(user) ? 0 : stub.mine.rulePoints("打卡练习");
        stub.saveRecord(user, "training", num(training, "id"), body);
        if (bonus > 0) {
            stub.change(user, "currentBonus", bonus, "打卡练习");
        }
        JsonObject earned = new JsonObject();
        earned.addProperty("addbonus", String.valueOf(bonus));
        return ok("", earned);
    }

    /** The user's record of a kind by the id that the reports use: a practice's id for training, the record's own for special. */
    private JsonObject record(JsonObject user, String kind, long id) {
        JsonObject found = null;
        for (JsonObject record : stub.recordsOf(user, kind)) {
            if (num(record, kind.equals("training") ? "refId" : "id") == id) {
                found = record;
            }
        }
        return found;
    }

    /** The knowledge names of a record: {parentKnowledgeName, knowledgeName}; a special's name for both. */
    private String[] names(JsonObject record) {
        if (str(record, "kind").equals("special")) {
            JsonObject special = special(num(record, "refId"));
            String name = special == null ? "" : str(special, "name");
            return new String[]{name, name};
        }
        for (JsonObject training : trainings) {
            if (num(training, "id") == num(record, "refId")) {
                return new String[]{str(training, "parentKnowledgeName"), str(training, "knowledgeName")};
            }
        }
        return new String[]{"", ""};
    }

    /** A report as DakaBean has it; moreThan is the share of other pupils' records of the kind with a lower accuracy. */
    private JsonObject detail(JsonObject record) {
        String[] names = names(record);
        int others = 0;
        int below = 0;
        for (JsonObject other : stub.records) {
            if (str(other, "kind").equals(str(record, "kind")) && num(other, "userId") != num(record, "userId")) {
                others++;
                below += other.get("accuracyRate").getAsDouble() < record.get("accuracyRate").getAsDouble() ? 1 : 0;
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("name", names[0]);
        detail.addProperty("parentKnowledgeName", names[0]);
        detail.addProperty("knowledgeName", names[1]);
        detail.add("beginDate", record.get("beginDate"));
        detail.add("totalNum", record.get("total"));
        detail.add("correctNum", record.get("correctNumber"));
        detail.add("accuracyRate", record.get("accuracyRate"));
        detail.add("duration", record.get("duration"));
        detail.addProperty("moreThan", others == 0 ? 0 : (double) below / others);
        return detail;
    }

    /** The user's training and special records, newest first, as LianHisBean pages them (type 1 training, 2 special). */
    private JsonObject history(JsonObject user, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (int i = stub.records.size() - 1; i >= 0; i--) {
            JsonObject record = stub.records.get(i);
            boolean training = str(record, "kind").equals("training");
            if (num(record, "userId") != num(user, "id") || !training && !str(record, "kind").equals("special")) {
                continue;
            }
            String[] names = names(record);
            JsonObject row = new JsonObject();
            row.add("id", record.get(training ? "refId" : "id"));
            row.addProperty("type", training ? 1 : 2);
            row.addProperty("parentKnowledgeName", names[0]);
            row.addProperty("knowledgeName", training ? names[1] : "");
            row.add("correctNum", record.get("correctNumber"));
            row.add("questionNum", record.get("total"));
            row.add("duration", record.get("duration"));
            row.addProperty("trainingTime", str(record, "createDate").substring(0, 10));
            row.addProperty("year", str(record, "createDate").substring(0, 4));
            rows.add(row);
        }
        JsonObject page = page(rows, body);
        page.add("trainingList", page.remove("list"));
        return page;
    }
}

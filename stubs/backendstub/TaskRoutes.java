/*
 * Part of the backend stand-in (see BackendStub): class tasks (task/*): the teacher's publishing and following, the pupils' answering, and
 * the home tab's task banner (index/getTaskMessage).
 *
 * A task: {id, teacherId, classIds, status (1 unpublished or draft, 2 published), title, description, endDate, releaseDate, createTime
 * (millis), questionNum (asked for in step 1), answerTime (seconds), audioUrl and imgList (OSS object keys), audioDuration (seconds),
 * knowledgeList [{id, name, questionIds}]}; a published one has ended once its endDate has passed. The seed's "tasks" give releaseDay and
 * endDay as offsets from today. A pupil's answer sheet is BackendStub's "task" record (refId the task id) plus classId, and the teacher's
 * viewed, evaluate (score 1..5) and comment.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backendstub.BackendStub.array;
import static backendstub.BackendStub.day;
import static backendstub.BackendStub.fail;
import static backendstub.BackendStub.has;
import static backendstub.BackendStub.now;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.slice;
import static backendstub.BackendStub.str;

class TaskRoutes implements Routes {
    private final BackendStub stub;
    private List<JsonObject> tasks;
    private long nextTaskId = 1;

    TaskRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "index/getTaskMessage":
                return ok("", taskMessage(user));
            case "task/incompleteTask":
                return ok("", taskPage(pupilTasks(user, false, false)));
            case "task/completedTask":
                return ok("", taskPage(pupilTasks(user, true, true)));
            case "task/timeOutTask":
                return ok("", taskPage(pupilTasks(user, false, true)));
            case "task/exercise":
                return exercise(user, body);
            case "task/saveRecord":
                return saveRecord(user, body);
            case "task/finishCompletedDetail":
                return completedDetail(user, body);
            case "task/finishUncompletedDetail":
                return uncompletedDetail(user, body);
            case "task/showError":
                return showError(user, body);
            case "task/saveFirst":
                return saveFirst(user, body);
            case "task/getFirstStep":
                return firstStep(user, body);
            case "task/getSecondStep":
                return secondStep(user, body);
            case "task/previewTask":
                return preview(user, body);
            case "task/releaseTask":
                return release(user, body);
            case "task/getTaskList":
                return ok("", teacherTasks(user, body));
            case "task/deleteTask":
                return delete(user, body);
            case "task/getClassTaskInfo":
                return classTaskInfo(user, body);
            case "task/getClassTaskStudentsInfo":
                return studentsInfo(user, body);
            case "task/getClassTaskQusetionSituation":
                return questionSituation(user, body);
            case "task/getTaskInfoQuestion":
                return taskQuestions(user, body);
            case "task/showStudentDetail":
                return studentDetail(user, body);
            case "task/evaluateStudent":
                return evaluate(user, body);
            default:
                return null;
        }
    }

    /** The home tab's banner: a teacher's new submissions to view, a pupil's pending tasks. */
    JsonObject taskMessage(JsonObject user) {
        JsonObject task = new JsonObject();
        boolean teacher = num(user, "role") == 2;
        int count = 0;
        boolean inProgress = false;
        long onlyTask = 0;
        if (teacher) {
            for (JsonObject t : tasks()) {
                if (num(t, "teacherId") == num(user, "id") && state(t) == 2) {
                    inProgress = true;
                    for (JsonObject record : records(t, 0)) {
                        if (!record.has("viewed")) {
                            count++;
                            onlyTask = count == 1 || onlyTask == num(t, "id") ? num(t, "id") : -1;
                        }
                    }
                }
            }
        } else {
            count = pupilTasks(user, false, false).size();
        }
        task.addProperty("isInProgressTask", inProgress);
        task.addProperty("isOnlyTask", onlyTask > 0);
        task.addProperty("taskId", Math.max(onlyTask, 0));
        task.addProperty("isJoinClass", !classesOf(user).isEmpty());
        task.addProperty("taskMessageNum", count);
        task.addProperty("userRole", num(user, "role"));
        return task;
    }

    // ---- the pupil's side -----------------------------------------------------------------------

    /** The pupil's tasks (IncompletetaskBean's fields) that are done or not, and ended or not (done ones whether ended or not). */
    private JsonArray pupilTasks(JsonObject user, boolean done, boolean ended) {
        JsonArray list = new JsonArray();
        for (JsonObject c : classesOf(user)) {
            for (JsonObject t : tasks()) {
                if (state(t) < 2 || !has(array(t, "classIds"), num(c, "id"))) {
                    continue;
                }
                boolean did = recordOf(user, t, num(c, "id")) != null;
                if (did == done && (done || (state(t) == 3) == ended)) {
                    JsonObject item = detail(t, num(c, "id"));
                    item.add("imgList", paths(t));
                    list.add(item);
                }
            }
        }
        return list;
    }

    private JsonObject exercise(JsonObject user, JsonObject body) {
        JsonObject t = task(num(body, "id"));
        String refused = refuse(user, t, num(body, "classId"));
        if (refused != null) {
            return fail(refused);
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(t)) {
            JsonObject ti = new JsonObject();
            ti.add("id", q.get("id"));
            ti.add("question", q.get("question"));
            ti.add("answer", q.get("answer"));
            ti.addProperty("isNumber", str(q, "answer").matches("\\d+"));
            ti.addProperty("index", list.size());
            list.add(ti);
        }
        return ok("", list);
    }

    private JsonObject saveRecord(JsonObject user, JsonObject body) {
        JsonObject t = task(num(body, "taskId"));
        String refused = refuse(user, t, num(body, "classId"));
        if (refused != null) {
            return fail(refused);
        }
        JsonObject record = stub.saveRecord(user, "task", num(t, "id"), body);
        record.addProperty("classId", num(body, "classId"));
        return ok("提交成功", null);
    }

    /** Why a pupil may not answer a task for a class now, or null. */
    private String refuse(JsonObject user, JsonObject t, long classId) {
        JsonObject c = classById(classId);
        if (t == null || state(t) < 2 || c == null || !has(array(t, "classIds"), classId)) {
            return "任务不存在";
        }
        if (!has(array(c, "students"), num(user, "id"))) {
            return "你不在该班级";
        }
        if (state(t) == 3) {
            return "任务已结束";
        }
        return recordOf(user, t, classId) == null ? null : "你已完成该任务";
    }

    private JsonObject completedDetail(JsonObject user, JsonObject body) {
        JsonObject t = task(num(body, "id"));
        long classId = num(body, "classId");
        JsonObject mine = t == null ? null : recordOf(user, t, classId);
        if (mine == null) {
            return fail("你还没有完成该任务");
        }
        JsonObject detail = detail(t, classId);
        detail.add("imgList", paths(t));
        List<JsonObject> ranked = ranked(records(t, classId));
        JsonArray top = new JsonArray();
        for (JsonObject record : ranked) {
            JsonObject pupil = stub.userById(num(record, "userId"));
            JsonObject row = new JsonObject();
            row.addProperty("name", str(pupil, "nickname"));
            row.addProperty("realName", realName(classById(classId), pupil));
            row.add("accuracyRate", record.get("accuracyRate"));
            row.add("duration", record.get("duration"));
            top.add(row);
        }
        detail.add("TopList", top);
        detail.add("questionList", mine.get("questions"));
        detail.add("myDuration", mine.get("duration"));
        detail.add("myCorrectNum", mine.get("correctNumber"));
        detail.add("myAccuracyRate", mine.get("accuracyRate"));
        detail.addProperty("teacherComment", str(mine, "comment"));
        detail.addProperty("taskDate", str(mine, "createDate"));
        // Classmates beaten: those ranked below, and those who have not answered.
        int others = array(classById(classId), "students").size() - 1;
        int beaten = others - ranked.indexOf(mine);
        detail.addProperty("moreThan", others <= 0 ? 0 : (double) beaten / others);
        return ok("", detail);
    }

    private JsonObject uncompletedDetail(JsonObject user, JsonObject body) {
        JsonObject t = task(num(body, "id"));
        if (t == null || state(t) < 2) {
            return fail("任务不存在");
        }
        JsonObject detail = detail(t, num(body, "classId"));
        detail.add("imgList", paths(t));
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(t)) {
            JsonObject row = new JsonObject();
            row.add("question", q.get("question"));
            row.addProperty("myAnswer", "");
            row.addProperty("isCorrect", false);
            list.add(row);
        }
        detail.add("questionList", list);
        return ok("", detail);
    }

    private JsonObject showError(JsonObject user, JsonObject body) {
        JsonObject t = task(num(body, "id"));
        JsonObject mine = t == null ? null : recordOf(user, t, num(body, "classId"));
        if (mine == null) {
            return fail("你还没有完成该任务");
        }
        JsonArray wrong = new JsonArray();
        for (JsonElement e : array(mine, "questions")) {
            if (!e.getAsJsonObject().get("isCorrect").getAsBoolean()) {
                wrong.add(e);
            }
        }
        JsonObject page = slice(wrong, body);
        page.addProperty("totalCount", wrong.size());
        return ok("", page);
    }

    // ---- the teacher's side: publishing ---------------------------------------------------------

    private JsonObject saveFirst(JsonObject user, JsonObject body) {
        JsonArray classIds = array(body, "classIds");
        for (JsonElement id : classIds) {
            JsonObject c = classById(id.getAsLong());
            if (c == null || num(c, "teacherId") != num(user, "id")) {
                return fail("请选择发布对象");
            }
        }
        if (classIds.size() == 0 || str(body, "title").trim().isEmpty()) {
            return fail(classIds.size() == 0 ? "请选择发布对象" : "请输入任务标题");
        }
        JsonObject t;
        if (body.has("id")) {
            t = own(user, num(body, "id"));
            if (t == null || state(t) != 1) {
                return fail(t == null ? "任务不存在" : "任务已发布，不能修改");
            }
        } else {
            t = new JsonObject();
            tasks().add(t);
            t.addProperty("id", nextTaskId++);
            t.addProperty("teacherId", num(user, "id"));
            t.addProperty("status", 1);
            t.addProperty("createTime", System.currentTimeMillis());
        }
        t.addProperty("title", str(body, "title"));
        t.addProperty("endDate", str(body, "endDate"));
        t.addProperty("description", str(body, "description"));
        t.add("imgList", array(body, "imgList"));
        t.addProperty("audioUrl", str(body, "audioUrl"));
        if (body.has("audioDuration")) {
            t.addProperty("audioDuration", num(body, "audioDuration"));
        }
        t.add("classIds", classIds);
        t.addProperty("questionNum", num(body, "questionNum"));
        t.addProperty("answerTime", num(body, "answerTime"));
        JsonObject id = new JsonObject();
        id.add("id", t.get("id"));
        return ok("", id);
    }

    private JsonObject firstStep(JsonObject user, JsonObject body) {
        JsonObject t = own(user, num(body, "id"));
        if (t == null) {
            return fail("任务不存在");
        }
        JsonObject first = new JsonObject();
        first.add("title", t.get("title"));
        first.addProperty("description", str(t, "description"));
        first.addProperty("endDate", str(t, "endDate").split(" ")[0]);
        first.addProperty("audioPath", media(str(t, "audioUrl")));
        first.addProperty("questionNum", num(t, "questionNum"));
        first.addProperty("answerTime", num(t, "answerTime"));
        JsonArray images = new JsonArray();
        for (JsonElement key : array(t, "imgList")) {
            images.add(media(key.getAsString()));
        }
        first.add("imgList", images);
        first.add("classIds", array(t, "classIds"));
        JsonArray classList = new JsonArray();
        for (JsonElement e : teacherClasses(user)) {
            JsonObject c = new JsonObject();
            c.add("id", e.getAsJsonObject().get("id"));
            c.addProperty("grade", str(e.getAsJsonObject(), "grade"));
            c.addProperty("classNum", str(e.getAsJsonObject(), "classNum"));
            classList.add(c);
        }
        first.add("classList", classList);
        return ok("", first);
    }

    /** The chosen points by grade, each grade's whole point list with the chosen ones selected and their counts. */
    private JsonObject secondStep(JsonObject user, JsonObject body) {
        JsonObject t = own(user, num(body, "id"));
        if (t == null) {
            return fail("任务不存在");
        }
        List<Long> grades = new ArrayList<>();
        for (JsonObject point : chosenPoints(t)) {
            if (!grades.contains(num(point, "grade"))) {
                grades.add(num(point, "grade"));
            }
        }
        if (grades.isEmpty()) {
            grades.add(stub.gradeTerm(Math.max(1, num(user, "grade"))));
        }
        JsonArray selected = new JsonArray();
        for (long grade : grades) {
            JsonArray points = new JsonArray();
            for (JsonElement k : stub.seed.getAsJsonArray("knowledgePoints")) {
                if (num(k.getAsJsonObject(), "grade") != grade || num(k.getAsJsonObject(), "trainingType") != 1) {
                    continue;
                }
                JsonObject point = new JsonObject();
                point.add("id", k.getAsJsonObject().get("id"));
                point.add("name", k.getAsJsonObject().get("name"));
                JsonArray children = new JsonArray();
                int total = 0;
                for (JsonElement c : k.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject child = new JsonObject();
                    int count = c.getAsJsonObject().getAsJsonArray("questions").size();
                    JsonObject chosen = chosen(t, num(c.getAsJsonObject(), "id"));
                    child.add("id", c.getAsJsonObject().get("id"));
                    child.add("name", c.getAsJsonObject().get("name"));
                    child.addProperty("questionNum", count);
                    child.addProperty("expectNum", chosen == null ? 0 : array(chosen, "questionIds").size());
                    child.addProperty("isSelect", chosen != null);
                    children.add(child);
                    total += count;
                }
                point.addProperty("questionNum", total);
                point.add("children", children);
                points.add(point);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("grade", grade);
            entry.add("choosedKnowledges", points);
            selected.add(entry);
        }
        JsonObject two = new JsonObject();
        two.add("selectedKnowledges", selected);
        return ok("", two);
    }

    /** Draws each chosen point's count of questions from the seed's questions of that point, at random. */
    private JsonObject preview(JsonObject user, JsonObject body) {
        JsonObject t = own(user, num(body, "id"));
        if (t == null) {
            return fail("任务不存在");
        }
        JsonArray knowledgeList = new JsonArray();
        for (JsonElement g : array(body, "gradeDataList")) {
            for (JsonElement e : array(g.getAsJsonObject(), "knowledgeList")) {
                JsonObject seeded = seedPoint(num(e.getAsJsonObject(), "id"));
                if (seeded == null) {
                    continue;
                }
                List<JsonElement> pool = new ArrayList<>();
                for (JsonElement q : seeded.getAsJsonArray("questions")) {
                    pool.add(q);
                }
                Collections.shuffle(pool);
                JsonArray drawn = new JsonArray();
                for (int i = 0; i < Math.min(pool.size(), num(e.getAsJsonObject(), "questionNum")); i++) {
                    JsonObject q = new JsonObject();
                    q.add("id", pool.get(i).getAsJsonObject().get("id"));
                    q.add("question", pool.get(i).getAsJsonObject().get("question"));
                    drawn.add(q);
                }
                JsonObject point = new JsonObject();
                point.add("id", seeded.get("id"));
                point.add("name", seeded.get("name"));
                point.add("questionList", drawn);
                knowledgeList.add(point);
            }
        }
        JsonObject pre = new JsonObject();
        pre.add("id", t.get("id"));
        pre.add("knowledgeList", knowledgeList);
        return ok("", pre);
    }

    /** status 1 keeps the task as a draft, 2 publishes it to its classes. */
    private JsonObject release(JsonObject user, JsonObject body) {
        JsonObject t = own(user, num(body, "id"));
        if (t == null || state(t) != 1) {
            return fail(t == null ? "任务不存在" : "任务已发布");
        }
        JsonArray knowledgeList = new JsonArray();
        for (JsonElement e : array(body, "knowledgeList")) {
            JsonObject point = new JsonObject();
            point.add("id", e.getAsJsonObject().get("id"));
            point.add("name", e.getAsJsonObject().get("name"));
            point.add("questionIds", array(e.getAsJsonObject(), "questionIds"));
            if (point.getAsJsonArray("questionIds").size() > 0) {
                knowledgeList.add(point);
            }
        }
        if (knowledgeList.size() == 0) {
            return fail("请选择题目");
        }
        t.add("knowledgeList", knowledgeList);
        if (num(body, "status") == 2) {
            t.addProperty("status", 2);
            t.addProperty("releaseDate", now());
            return ok("发布成功", null);
        }
        return ok("已保存到草稿", null);
    }

    // ---- the teacher's side: following ----------------------------------------------------------

    /** TaskBean rows of one class: status 1 unpublished, 2 in progress, 3 ended. */
    private JsonArray teacherTasks(JsonObject user, JsonObject body) {
        long classId = num(body, "classId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasks()) {
            if (num(t, "teacherId") == num(user, "id") && state(t) == num(body, "status") && has(array(t, "classIds"), classId)) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingLong(t -> -num(t, "createTime")));
        JsonArray rows = new JsonArray();
        for (JsonObject t : list) {
            JsonObject row = new JsonObject();
            row.add("id", t.get("id"));
            row.addProperty("classId", classId);
            row.add("title", t.get("title"));
            row.add("endDate", t.get("endDate"));
            row.add("createTime", t.get("createTime"));
            List<JsonObject> records = records(t, classId);
            int fresh = 0;
            for (JsonObject record : records) {
                fresh += record.has("viewed") ? 0 : 1;
            }
            if (!records.isEmpty()) {
                JsonObject last = records.get(records.size() - 1);
                JsonObject pupil = stub.userById(num(last, "userId"));
                row.addProperty("lastsubmitName", str(pupil, "nickname"));
                row.addProperty("lastsubmitTime", millis(str(last, "createDate")));
                row.addProperty("photoUrl", str(pupil, "headImage"));
            }
            row.addProperty("finishNum", records.size());
            row.addProperty("newSubmitNum", fresh);
            rows.add(row);
        }
        return rows;
    }

    private JsonObject delete(JsonObject user, JsonObject body) {
        JsonObject t = own(user, num(body, "id"));
        if (t == null) {
            return fail("任务不存在");
        }
        tasks().remove(t);
        return ok("删除成功", null);
    }

    private JsonObject classTaskInfo(JsonObject user, JsonObject body) {
        JsonObject t = own(user, num(body, "id"));
        if (t == null) {
            return fail("任务不存在");
        }
        JsonObject info = detail(t, 0);
        JsonArray classes = new JsonArray();
        for (JsonElement id : array(t, "classIds")) {
            JsonObject c = classById(id.getAsLong());
            if (c == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("grade", c.get("grade"));
            row.add("classNum", c.get("classNum"));
            classes.add(row);
        }
        info.add("taskClassList", classes);
        info.add("taskImageList", paths(t));
        return ok("", info);
    }

    /** The class's answer sheets of the task (TaskStudentBean.Info: id is the sheet's), pages from 0. */
    private JsonObject studentsInfo(JsonObject user, JsonObject body) {
        JsonObject t = own(user, num(body, "id"));
        if (t == null) {
            return fail("任务不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject record : records(t, num(body, "classId"))) {
            JsonObject row = new JsonObject();
            row.add("id", record.get("id"));
            row.addProperty("name", str(stub.userById(num(record, "userId")), "nickname"));
            row.add("duration", record.get("duration"));
            row.add("accuracyRate", record.get("accuracyRate"));
            rows.add(row);
        }
        return ok("", slice(rows, body));
    }

    /** Per question: how many of the class got it wrong, and who. */
    private JsonObject questionSituation(JsonObject user, JsonObject body) {
        JsonObject t = own(user, num(body, "id"));
        if (t == null) {
            return fail("任务不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions(t)) {
            List<String> names = new ArrayList<>();
            for (JsonObject record : records(t, num(body, "classId"))) {
                for (JsonElement e : array(record, "questions")) {
                    JsonObject answered = e.getAsJsonObject();
                    if (num(answered, "id") == num(q, "id") && !answered.get("isCorrect").getAsBoolean()) {
                        names.add(str(stub.userById(num(record, "userId")), "nickname"));
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.add("question", q.get("question"));
            row.addProperty("errorNum", names.size());
            row.addProperty("errorNames", String.join("、", names));
            rows.add(row);
        }
        return ok("", rows);
    }

    private JsonObject taskQuestions(JsonObject user, JsonObject body) {
        JsonObject t = own(user, num(body, "id"));
        if (t == null) {
            return fail("任务不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions(t)) {
            JsonObject row = new JsonObject();
            row.add("question", q.get("question"));
            rows.add(row);
        }
        return ok("", slice(rows, body));
    }

    /** One pupil's answer sheet (by its id), which the teacher has now seen. */
    private JsonObject studentDetail(JsonObject user, JsonObject body) {
        JsonObject record = sheet(user, num(body, "id"));
        if (record == null) {
            return fail("记录不存在");
        }
        record.addProperty("viewed", true);
        JsonObject c = classById(num(record, "classId"));
        JsonObject detail = new JsonObject();
        detail.addProperty("title", str(stub.userById(num(record, "userId")), "nickname"));
        detail.addProperty("comment", str(record, "comment"));
        detail.add("endDate", record.get("endDate"));
        detail.add("grade", c.get("grade"));
        detail.add("classNum", c.get("classNum"));
        detail.add("duration", record.get("duration"));
        detail.addProperty("evaluate", num(record, "evaluate"));
        detail.add("accuracyRate", record.get("accuracyRate"));
        detail.add("questionList", record.get("questions"));
        return ok("", detail);
    }

    private JsonObject evaluate(JsonObject user, JsonObject body) {
        JsonObject record = sheet(user, num(body, "id"));
        if (record == null) {
            return fail("记录不存在");
        }
        if (num(body, "evaluate") < 1 || num(body, "evaluate") > 5) {
            return fail("请打分");
        }
        record.addProperty("evaluate", num(body, "evaluate"));
        record.addProperty("comment", str(body, "comment"));
        record.addProperty("viewed", true);
        return ok("评价成功", null);
    }

    /** The teacher's classes as TeacherManagerBean. */
    private JsonArray teacherClasses(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject c : stub.classes) {
            if (num(c, "teacherId") != num(user, "id")) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "grade", "classNum"}) {
                row.add(key, c.get(key));
            }
            row.addProperty("studentNum", array(c, "students").size());
            row.addProperty("classCode", str(c, "code"));
            for (JsonElement s : stub.seed.getAsJsonArray("schools")) {
                if (num(s.getAsJsonObject(), "id") == num(c, "schoolId")) {
                    row.add("schoolName", s.getAsJsonObject().get("name"));
                }
            }
            list.add(row);
        }
        return list;
    }

    // ---- shared by both sides -------------------------------------------------------------------

    /** The seed's tasks, read at first use (the seed is not loaded yet when the areas are made). */
    private List<JsonObject> tasks() {
        if (tasks == null) {
            tasks = new ArrayList<>();
            for (JsonElement e : stub.seed.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("releaseDate", day(num(t, "releaseDay")));
                t.addProperty("createTime", millis(day(num(t, "releaseDay"))));
                t.addProperty("endDate", day(num(t, "endDay")).split(" ")[0] + " 23:59:59");
                tasks.add(t);
                nextTaskId = Math.max(nextTaskId, num(t, "id") + 1);
            }
        }
        return tasks;
    }

    private JsonObject task(long id) {
        for (JsonObject t : tasks()) {
            if (num(t, "id") == id) {
                return t;
            }
        }
        return null;
    }

    /** The teacher's own task, or null. */
    private JsonObject own(JsonObject user, long id) {
        JsonObject t = task(id);
        return t != null && num(t, "teacherId") == num(user, "id") ? t : null;
    }

    /** 1 unpublished, 2 in progress, 3 ended. */
    private static int state(JsonObject t) {
        if (num(t, "status") != 2) {
            return 1;
        }
        return str(t, "endDate").compareTo(now()) < 0 ? 3 : 2;
    }

    /** The fields that IncompletetaskBean, StudentTaskBean and TaskDetalBean share, for a class (0 all). */
    private JsonObject detail(JsonObject t, long classId) {
        JsonObject d = new JsonObject();
        d.add("id", t.get("id"));
        d.addProperty("classId", classId);
        d.add("title", t.get("title"));
        d.addProperty("description", str(t, "description"));
        d.addProperty("questionRange", range(t));
        d.addProperty("releaseBy", str(stub.userById(num(t, "teacherId")), "nickname"));
        d.addProperty("endDate", str(t, "endDate"));
        d.addProperty("releaseDate", str(t, "releaseDate"));
        d.addProperty("audioPath", media(str(t, "audioUrl")));
        d.addProperty("audioDuration", num(t, "audioDuration"));
        d.addProperty("finishNum", records(t, classId).size());
        d.addProperty("questionNum", questions(t).size());
        d.addProperty("answerTime", num(t, "answerTime"));
        return d;
    }

    /** The task's images as [{path}]. */
    private JsonArray paths(JsonObject t) {
        JsonArray list = new JsonArray();
        for (JsonElement key : array(t, "imgList")) {
            JsonObject image = new JsonObject();
            image.addProperty("path", media(key.getAsString()));
            list.add(image);
        }
        return list;
    }

    /** The address at which the OSS stand-in serves an object key. */
    private String media(String key) {
        return key.isEmpty() ? "" : stub.url(key);
    }

    private String range(JsonObject t) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : array(t, "knowledgeList")) {
            names.add(str(e.getAsJsonObject(), "name"));
        }
        return String.join("、", names);
    }

    /** The task's questions from the seed, with their answers, in order. */
    private List<JsonObject> questions(JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(t, "knowledgeList")) {
            for (JsonElement id : array(e.getAsJsonObject(), "questionIds")) {
                JsonObject q = stub.question(id.getAsLong());
                if (q != null) {
                    list.add(q);
                }
            }
        }
        return list;
    }

    /** A second-level knowledge point of the seed, with its questions. */
    private JsonObject seedPoint(long id) {
        for (JsonElement k : stub.seed.getAsJsonArray("knowledgePoints")) {
            for (JsonElement c : k.getAsJsonObject().getAsJsonArray("children")) {
                if (num(c.getAsJsonObject(), "id") == id) {
                    JsonObject point = c.getAsJsonObject().deepCopy();
                    point.add("grade", k.getAsJsonObject().get("grade"));
                    return point;
                }
            }
        }
        return null;
    }

    private List<JsonObject> chosenPoints(JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(t, "knowledgeList")) {
            JsonObject point = seedPoint(num(e.getAsJsonObject(), "id"));
            if (point != null) {
                list.add(point);
            }
        }
        return list;
    }

    private static JsonObject chosen(JsonObject t, long pointId) {
        for (JsonElement e : array(t, "knowledgeList")) {
            if (num(e.getAsJsonObject(), "id") == pointId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The classes that the user teaches or learns in. */
    private List<JsonObject> classesOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : stub.classes) {
            if (num(c, "teacherId") == num(user, "id") || has(array(c, "students"), num(user, "id"))) {
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject classById(long id) {
        for (JsonObject c : stub.classes) {
            if (num(c, "id") == id) {
                return c;
            }
        }
        return null;
    }

    /** The task's answer sheets of a class (0 every class), oldest first. */
    private List<JsonObject> records(JsonObject t, long classId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : stub.records) {
            if (str(record, "kind").equals("task") && num(record, "refId") == num(t, "id")
                    && (classId == 0 || num(record, "classId") == classId)) {
                list.add(record);
            }
        }
        return list;
    }

    private JsonObject recordOf(JsonObject user, JsonObject t, long classId) {
        for (JsonObject record : records(t, classId)) {
            if (num(record, "userId") == num(user, "id")) {
                return record;
            }
        }
        return null;
    }

    /** An answer sheet of one of the teacher's tasks, by its id. */
    private JsonObject sheet(JsonObject user, long id) {
        for (JsonObject record : stub.records) {
            if (str(record, "kind").equals("task") && num(record, "id") == id && own(user, num(record, "refId")) != null) {
                return record;
            }
        }
        return null;
    }

    /** Best first: the higher accuracy, then the shorter time. */
    private static List<JsonObject> ranked(List<JsonObject> records) {
        List<JsonObject> list = new ArrayList<>(records);
        list.sort(Comparator.comparingDouble((JsonObject r) -> -r.get("accuracyRate").getAsDouble()).thenComparingLong(r -> num(r, "duration")));
        return list;
    }

    /** The name that the pupil gave when joining the class, or "". */
    private static String realName(JsonObject c, JsonObject pupil) {
        for (JsonElement e : array(c, "applies")) {
            if (num(e.getAsJsonObject(), "userId") == num(pupil, "id")) {
                return str(e.getAsJsonObject(), "realName");
            }
        }
        return "";
    }

    private static JsonObject taskPage(JsonArray list) {
        JsonObject page = new JsonObject();
        page.add("taskList", list);
        page.addProperty("pages", 1);
        page.addProperty("hasNext", false);
        return page;
    }

    private static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

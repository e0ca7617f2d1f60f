/*
 * Part of the backend stand-in (see BackendStub): the home tab's dashboard (index/*), lectures
 * (lecture/*), their comments as the me tab lists them (mine/getUserComments,
 * mine/deleteUserComment), the users' downloads (myDownloads*, kept in the user's "downloads") and
 * the lectures they watched to the end (the user's "viewed": {lectureId, date}). Each lecture's
 * video is a file of the seed's size (in KB, as the app reads it), made on first use and served
 * at this server's address under the seed's "source" path.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backendstub.BackendStub.array;
import static backendstub.BackendStub.fail;
import static backendstub.BackendStub.matchState;
import static backendstub.BackendStub.now;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.page;
import static backendstub.BackendStub.str;

class HomeRoutes implements Routes {
    private final BackendStub stub;
    /** Comments on lectures, oldest first: {id, userId, sourceId, title, type, comment, createdDate}. */
    private final List<JsonObject> comments = new ArrayList<>();
    /** The users who like each lecture, by lecture id. */
    private final Map<Long, Set<Long>> thumbsUp = new HashMap<>();
    /** Discount activities run from the stand-in's start for the seed's activityDays. */
    private final long started = System.currentTimeMillis();

    HomeRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "index/getIndexData":
                return ok("", indexData(user));
            case "lecture/getInfoList":
                return ok("", infoList());
            case "mine/getUserComments":
                return ok("", page(userComments(user), body));
            case "mine/deleteUserComment":
                return deleteComments(user, body);
            case "myDownloads":
                return ok("", page(array(user, "downloads"), body));
            case "myDownloads/delete":
                return deleteDownloads(user, body);
            default:
                break;
        }
        if (!path.matches("lecture/(getInfo|thumbsUp|evaluate|viewed)|myDownloads/save")) {
            return null;
        }
        JsonObject lecture = lecture(num(body, path.equals("myDownloads/save") ? "resourceId" : "id"));
        if (lecture == null) {
            return fail("讲座不存在");
        }
        long id = num(lecture, "id");
        boolean bought = stub.bought(user, 1, id);
        switch (path) {
            case "lecture/getInfo":
                return ok("", info(user, lecture, bought));
            case "lecture/thumbsUp": {
                Set<Long> users = thumbsUpOf(id);
                if (users.remove(num(user, "id"))) {
                    return ok("已取消点赞", null);
                }
                users.add(num(user, "id"));
                return ok("点赞成功", null);
            }
            case "lecture/evaluate":
                if (!bought) {
                    return fail("购买讲座后才能评论哦～");
                }
                if (str(body, "comment").trim().isEmpty()) {
                    return fail("请输入评论内容");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", stub.nextId++);
                comment.addProperty("userId", num(user, "id"));
                comment.addProperty("sourceId", id);
                comment.addProperty("title", str(lecture, "title"));
                comment.addProperty("type", num(body, "type"));
                comment.addProperty("comment", str(body, "comment").trim());
                comment.addProperty("createdDate", now());
                comments.add(comment);
                return ok("评论成功", null);
            case "lecture/viewed": {
                if (!bought) {
                    return fail("购买讲座后才能进行观看哦～");
                }
                JsonObject view = new JsonObject();
                view.addProperty("lectureId", id);
                view.addProperty("date", now());
                array(user, "viewed").add(view);
                return ok("", null);
            }
            case "myDownloads/save":
                return saveDownload(user, lecture, bought);
            default:
                return null;
        }
    }

    private JsonObject indexData(JsonObject user) {
        JsonObject index = stub.tasks.taskMessage(user);
        JsonArray lectures = new JsonArray();
        for (JsonElement e : stub.seed.getAsJsonArray("lectures")) {
            JsonObject l = e.getAsJsonObject();
            if (num(l, "grade") == num(user, "grade")) {
                JsonObject item = listItem(l);
                item.addProperty("source", source(l));
                lectures.add(item);
            }
        }
        index.add("lectureVideoList", lectures);
        JsonArray matches = new JsonArray();
        for (JsonElement e : stub.seed.getAsJsonArray("matches")) {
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
            item.addProperty("attendNum", stub.match.enrolledIn(num(m, "id")).size());
            matches.add(item);
        }
        index.add("matchInfoList", matches);
        return index;
    }

    /** Every lecture, grouped by school year as BasePageModel's gradeList of ChairBean. */
    private JsonObject infoList() {
        Map<Long, JsonArray> byGrade = new TreeMap<>();
        for (JsonElement e : stub.seed.getAsJsonArray("lectures")) {
            JsonObject l = e.getAsJsonObject();
            if (!byGrade.containsKey(num(l, "grade"))) {
                byGrade.put(num(l, "grade"), new JsonArray());
            }
            byGrade.get(num(l, "grade")).add(listItem(l));
        }
        JsonArray grades = new JsonArray();
        for (Map.Entry<Long, JsonArray> grade : byGrade.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("grade", grade.getKey());
            row.add("lectureList", grade.getValue());
            grades.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pages", 1);
        page.addProperty("hasNext", false);
        page.add("gradeList", grades);
        return page;
    }

    /** ChairDetailBean's fields: the lecture, its price or discount, likes, comments (newest first), bought or not. */
    private JsonObject info(JsonObject user, JsonObject lecture, boolean bought) {
        long id = num(lecture, "id");
        JsonObject info = listItem(lecture);
        info.addProperty("source", source(lecture));
        info.addProperty("description", str(lecture, "description"));
        for (String key : new String[]{"duration", "size", "addBouns", "activityId"}) {
            info.addProperty(key, num(lecture, key));
        }
        long end = started + num(lecture, "activityDays") * 24 * 3600 * 1000;
        info.addProperty("activitySpaceTime", Math.max(0, end - System.currentTimeMillis()));
        info.addProperty("isBuy", bought);
        info.addProperty("isThumbsUp", thumbsUpOf(id).contains(num(user, "id")));
        info.addProperty("thumbsUpNum", thumbsUpOf(id).size());
        JsonArray list = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (num(c, "sourceId") == id) {
                JsonObject author = stub.userById(num(c, "userId"));
                JsonObject item = new JsonObject();
                item.addProperty("photoUrl", author == null ? "" : str(author, "headImage"));
                item.addProperty("userName", author == null ? "" : str(author, "nickname"));
                item.add("comment", c.get("comment"));
                item.add("createdDate", c.get("createdDate"));
                list.add(item);
            }
        }
        info.add("commentList", list);
        return info;
    }

    /** The user's comments, newest first, as CommentBean. */
    private JsonArray userComments(JsonObject user) {
        JsonArray list = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (num(comments.get(i), "userId") == num(user, "id")) {
                JsonObject c = comments.get(i).deepCopy();
                c.remove("userId");
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject deleteComments(JsonObject user, JsonObject body) {
        Set<Long> ids = ids(body);
        int deleted = 0;
        for (Iterator<JsonObject> it = comments.iterator(); it.hasNext(); ) {
            JsonObject c = it.next();
            if (num(c, "userId") == num(user, "id") && ids.contains(num(c, "id"))) {
                it.remove();
                deleted++;
            }
        }
        return deleted == 0 ? fail("请选择要删除的评论") : ok("删除成功", null);
    }

    /** Keeps one DownloadsBean per lecture in the user's "downloads", newest first; saving again moves it up. */
    private JsonObject saveDownload(JsonObject user, JsonObject lecture, boolean bought) {
        if (!bought) {
            return fail("购买讲座后才能下载哦～");
        }
        JsonArray downloads = array(user, "downloads");
        removeDownloads(downloads, Collections.singleton(num(lecture, "id")));
        JsonObject item = new JsonObject();
        item.addProperty("resourceId", num(lecture, "id"));
        item.addProperty("resourceName", str(lecture, "title"));
        item.addProperty("resourceUrl", source(lecture));
        item.addProperty("resourceTime", num(lecture, "duration"));
        item.addProperty("resourceSize", num(lecture, "size"));
        JsonArray updated = new JsonArray();
        updated.add(item);
        updated.addAll(downloads);
        user.add("downloads", updated);
        return ok("", null);
    }

    private JsonObject deleteDownloads(JsonObject user, JsonObject body) {
        return removeDownloads(array(user, "downloads"), ids(body)) == 0 ? fail("请选择要删除的下载") : ok("删除成功", null);
    }

    private static int removeDownloads(JsonArray downloads, Set<Long> ids) {
        int removed = 0;
        for (Iterator<JsonElement> it = downloads.iterator(); it.hasNext(); ) {
            if (ids.contains(num(it.next().getAsJsonObject(), "resourceId"))) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private static Set<Long> ids(JsonObject body) {
        Set<Long> ids = new HashSet<>();
        for (JsonElement e : array(body, "ids")) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    private static JsonObject listItem(JsonObject lecture) {
        JsonObject item = new JsonObject();
        item.addProperty("title", str(lecture, "title"));
        item.addProperty("coverImg", str(lecture, "coverImg"));
        for (String key : new String[]{"id", "goldIngot", "discountType", "discountIngot"}) {
            item.addProperty(key, num(lecture, key));
        }
        return item;
    }

    private JsonObject lecture(long id) {
        for (JsonElement e : stub.seed.getAsJsonArray("lectures")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Set<Long> thumbsUpOf(long id) {
        if (!thumbsUp.containsKey(id)) {
            thumbsUp.put(id, new HashSet<Long>());
        }
        return thumbsUp.get(id);
    }

    /** The video's address; its file (the seed's size of KB) is made the first time. */
    private String source(JsonObject lecture) {
        String path = str(lecture, "source");
        if (!stub.files.containsKey(path)) {
            stub.files.put(path, new byte[(int) num(lecture, "size") * 1024]);
        }
        return stub.url(path);
    }
}

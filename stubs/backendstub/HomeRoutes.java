/*
 * Part of the backend stand-in (see BackendStub): the home tab's dashboard (index/*) and lectures (lecture/*).
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backendstub.BackendStub.gradeYear;
import static backendstub.BackendStub.matchState;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.str;

class HomeRoutes implements Routes {
    private final BackendStub stub;

    HomeRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "index/getIndexData":
                return ok("", indexData(user));
            default:
                return null;
        }
    }

    private JsonObject indexData(JsonObject user) {
        JsonObject index = stub.tasks.taskMessage(user);
        JsonArray lectures = new JsonArray();
        for (JsonElement e : stub.seed.getAsJsonArray("lectures")) {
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
            item.addProperty("attendNum", 0);
            matches.add(item);
        }
        index.add("matchInfoList", matches);
        return index;
    }
}

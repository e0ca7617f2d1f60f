/*
 * Part of the backend stand-in (see BackendStub): the competition tab's endpoints (match/*).
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backendstub.BackendStub.day;
import static backendstub.BackendStub.gradeYear;
import static backendstub.BackendStub.matchState;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;

class MatchRoutes implements Routes {
    private final BackendStub stub;

    MatchRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "match/index":
                return ok("", matchIndex((int) num(body, "grade")));
            default:
                return null;
        }
    }

    private JsonObject matchIndex(int grade) {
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
}

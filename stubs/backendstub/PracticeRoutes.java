/*
 * Part of the backend stand-in (see BackendStub): the practice tab's endpoints (training/*, special/*, knowledge/*).
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;

class PracticeRoutes implements Routes {
    private final BackendStub stub;

    PracticeRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "training/index":
                return ok("", trainingIndex(user));
            case "knowledge/getByClass":
                return ok("", knowledgeList((int) num(body, "grade"), (int) num(body, "trainingType")));
            default:
                return null;
        }
    }

    private JsonObject trainingIndex(JsonObject user) {
        int grade = (int) num(user, "grade");
        JsonObject info = new JsonObject();
        info.addProperty("grade", grade);
        info.addProperty("trainingType", 1);
        info.add("knowledgePointList", knowledgeList(grade, 1));
        JsonArray specials = new JsonArray();
        for (JsonElement e : stub.seed.getAsJsonArray("specials")) {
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
        for (JsonElement e : stub.seed.getAsJsonArray("knowledgePoints")) {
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
}

/*
 * Part of the backend stand-in (see BackendStub): the me tab's endpoints (mine/*, myMistakes/*).
 */
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.str;

class MineRoutes implements Routes {
    private final BackendStub stub;

    MineRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "mine/getUserInfo":
                return ok("", userInfo(user));
            case "mine/getUserMyIndex":
                return ok("", myIndex(user));
            default:
                return null;
        }
    }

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
        for (JsonElement p : stub.seed.getAsJsonArray("areas")) {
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
        for (JsonElement s : stub.seed.getAsJsonArray("schools")) {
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
        mine.addProperty("isJoinClass", stub.classRoutes.inClass(user));
        return mine;
    }
}

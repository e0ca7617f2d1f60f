/*
 * Part of the backend stand-in (see BackendStub): class tasks (task/*): the teacher's publishing and following, the pupils' answering, and
 * the home tab's task banner (index/getTaskMessage).
 */
package backendstub;

import com.google.gson.JsonObject;

import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;

class TaskRoutes implements Routes {
    private final BackendStub stub;

    TaskRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "index/getTaskMessage":
                return ok("", taskMessage(user));
            default:
                return null;
        }
    }

    JsonObject taskMessage(JsonObject user) {
        JsonObject task = new JsonObject();
        task.addProperty("isInProgressTask", false);
        task.addProperty("isOnlyTask", false);
        task.addProperty("isJoinClass", false);
        task.addProperty("taskMessageNum", 0);
        task.addProperty("userRole", num(user, "role"));
        return task;
    }
}

package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * What the class jobs' tests read of the backend stand-in's state that no endpoint hands out,
 * and the pupils' saved answer sheets that the study reports are computed from (no endpoint that
 * saves them has landed yet).
 */
public class ClassJobsState {
    public static List<JsonObject> shares(BackendStub stub) {
        return stub.shares;
    }

    /** Saves the pupil's answers (question id, answer, ...) as a record of the kind, through saveRecord. */
    public static void record(BackendStub stub, String phone, String kind, long refId, long duration, Object... answers) {
        JsonObject body = new JsonObject();
        JsonArray sheet = new JsonArray();
        for (int i = 0; i < answers.length; i += 2) {
            JsonObject answer = new JsonObject();
            answer.addProperty("id", (Number) answers[i]);
            answer.addProperty("myAnswer", (String) answers[i + 1]);
            sheet.add(answer);
        }
        body.add("questionRecordList", sheet);
        body.addProperty("duration", duration);
        stub.saveRecord(stub.usersByPhone.get(phone), kind, refId, body);
    }
}

package backendstub;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * What the match jobs' tests read of the backend stand-in's state that no endpoint hands out.
 */
public class MatchJobsState {
    public static List<JsonObject> shares(BackendStub stub) {
        return stub.shares;
    }
}

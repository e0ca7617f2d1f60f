package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;

/**
 * What the job tests read of the backend stand-in's state that no endpoint hands out, and the
 * direct calls that give a test's user coins or points or save its answer sheets.
 */
public class StandInState {
    public static JsonObject user(BackendStub stub, String phone) {
        return stub.usersByPhone.get(phone);
    }

    /** Gives the user coins ("goldIngot") or points ("currentBonus"), written to the ledger. */
    public static void give(BackendStub stub, String phone, String field, long amount, String content) {
        stub.change(user(stub, phone), field, amount, content);
    }

    public static List<JsonObject> shares(BackendStub stub) {
        return stub.shares;
    }

    /** The uploaded file at a URL that the stand-in handed out; null when there is none. */
    public static byte[] file(BackendStub stub, String url) {
        return stub.files.get(url.replaceFirst("^http://[^/]+/", ""));
    }

    /** The WeChat Pay and Alipay orders that the stand-in made. */
    public static Collection<JsonObject> orders(BackendStub stub) {
        return stub.pay.orders.values();
    }

    /** Reads users' terms at this month (Calendar.JANUARY..DECEMBER) rather than today's. */
    public static void termMonth(BackendStub stub, int month) {
        stub.termMonth = month;
    }

    /** Adds count questions ("1+1=" with answer "2" on) to the seed's child knowledge point of that id. */
    public static void addQuestions(BackendStub stub, long pointId, int count) {
        for (JsonElement point : stub.seed.getAsJsonArray("knowledgePoints")) {
            for (JsonElement child : point.getAsJsonObject().getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("id").getAsLong() == pointId) {
                    JsonArray questions = child.getAsJsonObject().getAsJsonArray("questions");
                    for (int i = 1; i <= count; i++) {
                        JsonObject question = new JsonObject();
                        question.addProperty("id", pointId * 1000 + i);
                        question.addProperty("question", i + "+1=");
                        question.addProperty("answer", String.valueOf(i + 1));
                        questions.add(question);
                    }
                }
            }
        }
    }

    /** Saves and grades an answer sheet as the stand-in's saveRecord does. */
    public static void saveRecord(BackendStub stub, String phone, String kind, long refId, JsonObject sheet) {
        stub.saveRecord(user(stub, phone), kind, refId, sheet);
    }
}

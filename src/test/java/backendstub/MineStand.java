package backendstub;

import com.google.gson.JsonObject;

import java.util.Collection;

/**
 * The me tab's tests reach the backend stand-in's state here: a user's record as the stand-in
 * keeps it, uploaded files, payment orders, and the direct calls that give a test's user coins or
 * points or save its answer sheets.
 */
public class MineStand {

    public static JsonObject user(BackendStub stub, String phone) {
        return stub.usersByPhone.get(phone);
    }

    /** Gives the user coins ("goldIngot") or points ("currentBonus"), written to the ledger. */
    public static void give(BackendStub stub, String phone, String field, long amount, String content) {
        stub.change(user(stub, phone), field, amount, content);
    }

    /** The uploaded file at a URL that the stand-in handed out; null when there is none. */
    public static byte[] file(BackendStub stub, String url) {
        return stub.files.get(url.replaceFirst("^http://[^/]+/", ""));
    }


    /** The WeChat Pay and Alipay orders that the stand-in made. */
    public static Collection<JsonObject> orders(BackendStub stub) {
        return stub.pay.orders.values();
    }

    /**
     * Saves and grades an answer sheet as the stand-in's saveRecord does, for the kinds of record
     * whose saving endpoint (training, task, special) is not in the stand-in yet.
     */
    public static void saveRecord(BackendStub stub, String phone, String kind, JsonObject sheet) {
        stub.saveRecord(user(stub, phone), kind, 1, sheet);
    }
}

package backendstub;

import com.google.gson.JsonObject;

import java.util.List;

/** What PracticeJobsTest reads of the backend stand-in's state, and the coins that it gives its user. */
public class PracticeJobsState {
    public static JsonObject user(BackendStub stub, String phone) {
        return stub.usersByPhone.get(phone);
    }

    public static void giveCoins(BackendStub stub, String phone, long coins) {
        stub.change(user(stub, phone), "goldIngot", coins, "测试赠送");
    }

    public static List<JsonObject> shares(BackendStub stub) {
        return stub.shares;
    }
}

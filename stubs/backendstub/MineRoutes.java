/*
 * Part of the backend stand-in (see BackendStub): the me tab's endpoints (mine/*, myMistakes/*).
 * What it keeps on the user: headImage, signDays ("yyyy-MM-dd"), messageTipOpen, feedbacks (what
 * the feedback form sent), and the ids of deleted messages and mistakes and of read messages.
 * Messages are made from the stand-in's own events: one for each move of coins or points (a
 * purchase, a sign-in, a reward), numbered by its place in the ledger. Mistakes are the wrong
 * answers of the user's saved records, numbered record id * 1000 + the question's place.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static backendstub.BackendStub.array;
import static backendstub.BackendStub.day;
import static backendstub.BackendStub.fail;
import static backendstub.BackendStub.has;
import static backendstub.BackendStub.now;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.page;
import static backendstub.BackendStub.str;

class MineRoutes implements Routes {
    /** The mistakes book's tabs 1..3 by the kind of record; any other kind is tab 0 (其他错题). */
    private static final List<String> MISTAKE_TABS = Arrays.asList("training", "match", "task");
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
            case "mine/updateUserInfo":
                for (String key : new String[]{"nickname", "grade", "provinceId", "cityId", "districtId", "schoolId", "role"}) {
                    if (body.has(key)) {
                        user.add(key, body.get(key));
                    }
                }
                if (body.has("headImageUrl")) {
                    // The app sends the key of the object that it uploaded to the OSS stand-in.
                    user.addProperty("headImage", stub.url(str(body, "headImageUrl")));
                }
                return ok("修改成功", null);
            case "mine/userSign": {
                JsonArray days = array(user, "signDays");
                if (has(days, today())) {
                    return fail("今天已经签到过了");
                }
                days.add(today());
                stub.change(user, "currentBonus", rulePoints("每日签到"), "每日签到");
                return ok("签到成功", null);
            }
            case "mine/getSignInfo": {
                JsonObject sign = new JsonObject();
                sign.addProperty("isSign", has(array(user, "signDays"), today()) ? 1 : 0);
                sign.addProperty("signIntegral", rulePoints("每日签到"));
                StringBuilder list = new StringBuilder();
                for (JsonElement d : array(user, "signDays")) {
                    list.append(list.length() == 0 ? "" : ",").append(d.getAsString());
                }
                sign.addProperty("signList", list.toString());
                return ok("", sign);
            }
            case "mine/levelAndIntegral":
                return ok("", stub.seed.get("integralRules"));
            case "mine/getIntegralDetail":
                return ok("", page(ledger(user, "currentBonus"), body));
            case "mine/userAccountDetail":
                return ok("", page(ledger(user, "goldIngot"), body));
            case "mine/myWallet": {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("currentBonus", num(user, "currentBonus"));
                wallet.addProperty("goldIngot", num(user, "goldIngot"));
                return ok("", wallet);
            }
            case "mine/getChargeData": {
                JsonObject charge = new JsonObject();
                charge.addProperty("curCoin", num(user, "goldIngot"));
                JsonArray list = new JsonArray();
                for (JsonElement e : stub.seed.getAsJsonArray("charges")) {
                    JsonObject option = new JsonObject();
                    option.add("price", e.getAsJsonObject().get("price"));
                    option.add("addBonus", e.getAsJsonObject().get("addBonus"));
                    list.add(option);
                }
                charge.add("list", list);
                return ok("", charge);
            }
            case "mine/getMessageList":
                return ok("", page(messages(user), body));
            case "mine/messageDetail":
                return messageDetail(user, num(body, "messageId"));
            case "mine/deleteMessage/batchDelete":
                array(user, "deletedMessages").addAll(array(body, "ids"));
                return ok("删除成功", null);
            case "mine/getAssistList":
                return ok("", stub.seed.get("help"));
            case "mine/feedbackSubmit": {
                if (str(body, "context").trim().isEmpty()) {
                    return fail("请描述您遇到的问题");
                }
                JsonObject feedback = body.deepCopy();
                feedback.addProperty("createdDate", now());
                array(user, "feedbacks").add(feedback);
                return ok("提交成功，感谢您的反馈", null);
            }
            case "mine/getUserPurchase":
                return ok("", page(newestFirst(array(user, "purchases")), body));
            case "mine/getSettingList": {
                JsonObject setting = new JsonObject();
                setting.addProperty("MessageTipOpen", !user.has("messageTipOpen") || user.get("messageTipOpen").getAsBoolean());
                return ok("", setting);
            }
            case "mine/setSystemOption":
                user.addProperty("messageTipOpen", body.has("messageTipOpen") && body.get("messageTipOpen").getAsBoolean());
                return ok("设置成功", null);
            case "myMistakes/list":
                return ok("", page(mistakes(user, num(body, "type")), body));
            case "myMistakes/delete":
                array(user, "deletedMistakes").addAll(array(body, "ids"));
                return ok("删除成功", null);
            default:
                return null;
        }
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("role", num(user, "role"));
        info.addProperty("nickname", str(user, "nickname"));
        info.addProperty("realName", str(user, "nickname"));
        info.addProperty("headImage", str(user, "headImage"));
        info.addProperty("phoneNumber", str(user, "phoneNumber"));
        info.addProperty("grade", String.valueOf(num(user, "grade")));
        info.addProperty("realGrade", String.valueOf(stub.gradeTerm(num(user, "grade"))));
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
        mine.addProperty("headImage", str(user, "headImage"));
        mine.addProperty("nickname", str(user, "nickname"));
        mine.addProperty("currentBonus", num(user, "currentBonus"));
        mine.addProperty("goldIngot", num(user, "goldIngot"));
        mine.addProperty("sumBonus", num(user, "sumBonus"));
        mine.addProperty("grade", num(user, "grade"));
        mine.addProperty("role", num(user, "role"));
        mine.addProperty("isJoinClass", stub.classRoutes.inClass(user));
        return mine;
    }

    private static String today() {
        return day(0).substring(0, 10);
    }

    /** The points that a rule of the seed's points rules gives ("每日签到", "打卡练习", ...). */
    long rulePoints(String title) {
        for (JsonElement rule : stub.seed.getAsJsonArray("integralRules")) {
            if (str(rule.getAsJsonObject(), "title").equals(title)) {
                return num(rule.getAsJsonObject(), "value");
            }
        }
        return 0;
    }

    /** The user's ledger entries of a balance ("goldIngot" or "currentBonus"), newest first. */
    private static JsonArray ledger(JsonObject user, String field) {
        JsonArray list = new JsonArray();
        for (JsonElement e : newestFirst(array(user, "ledger"))) {
            if (str(e.getAsJsonObject(), "field").equals(field)) {
                list.add(e);
            }
        }
        return list;
    }

    /** The user's messages that are not deleted, newest first. */
    private static JsonArray messages(JsonObject user) {
        JsonArray ledger = array(user, "ledger");
        JsonArray list = new JsonArray();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            if (!has(array(user, "deletedMessages"), i + 1)) {
                JsonObject message = new JsonObject();
                message.addProperty("messageId", i + 1);
                message.add("title", ledger.get(i).getAsJsonObject().get("transactionContent"));
                message.add("createdDate", ledger.get(i).getAsJsonObject().get("transactionDate"));
                list.add(message);
            }
        }
        return list;
    }

    /** A message's text, which marks it read. */
    private static JsonObject messageDetail(JsonObject user, long id) {
        JsonArray ledger = array(user, "ledger");
        if (id < 1 || id > ledger.size() || has(array(user, "deletedMessages"), id)) {
            return fail("消息不存在");
        }
        if (!has(array(user, "readMessages"), id)) {
            array(user, "readMessages").add(id);
        }
        JsonObject entry = ledger.get((int) id - 1).getAsJsonObject();
        String unit = str(entry, "transactionUnit");
        JsonObject detail = new JsonObject();
        detail.addProperty("messageContext", "<p>" + str(entry, "transactionContent") + "：" + (num(entry, "changeType") == 1 ? "+" : "-")
                + num(entry, "transactionNum") + unit + "，余额" + num(entry, str(entry, "field")) + unit + "</p>");
        return ok("", detail);
    }

    /** The wrong answers of the user's saved records on a tab of the mistakes book, newest first. */
    private JsonArray mistakes(JsonObject user, long tab) {
        JsonArray list = new JsonArray();
        for (int r = stub.records.size() - 1; r >= 0; r--) {
            JsonObject record = stub.records.get(r);
            if (num(record, "userId") != num(user, "id") || MISTAKE_TABS.indexOf(str(record, "kind")) + 1 != tab) {
                continue;
            }
            JsonArray questions = record.getAsJsonArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JsonObject question = questions.get(i).getAsJsonObject();
                long id = num(record, "id") * 1000 + i;
                if (!question.get("isCorrect").getAsBoolean() && !has(array(user, "deletedMistakes"), id)) {
                    JsonObject mistake = new JsonObject();
                    mistake.addProperty("id", id);
                    mistake.add("question", question.get("question"));
                    mistake.add("myAnswer", question.get("myAnswer"));
                    list.add(mistake);
                }
            }
        }
        return list;
    }

    private static JsonArray newestFirst(JsonArray all) {
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            list.add(all.get(i));
        }
        return list;
    }

}

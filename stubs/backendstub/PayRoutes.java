/*
 * Part of the backend stand-in (see BackendStub): the price sheets of what can be bought
 * (lecture/buy, special/buy) and the payments (pay/*). Coins (元宝) and points (积分) are the
 * backend's own money and are spent here for real; a short balance is refused. WeChat Pay and
 * Alipay are billing services that can't be had: the stand-in makes the order that the app hands
 * to their SDKs, and the order stays unpaid.
 */
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backendstub.BackendStub.fail;
import static backendstub.BackendStub.now;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.str;

class PayRoutes implements Routes {
    private final BackendStub stub;
    /** WeChat Pay and Alipay orders by number; none of them is ever paid. */
    final Map<String, JsonObject> orders = new HashMap<>();

    PayRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "lecture/buy":
                return sheetAnswer(priceSheet(1, num(body, "id")));
            case "special/buy":
                return sheetAnswer(priceSheet(2, num(body, "id")));
            case "pay/coinPay":
                return payWith(user, body, "goldIngot", "元宝不足，请先充值", 3);
            case "pay/bonusPay":
                return payWith(user, body, "currentBonus", "积分不足", 4);
            case "pay/getWXPaySign": {
                String order = order(user, body, 1);
                JsonObject sign = new JsonObject();
                sign.addProperty("prepayid", order);
                sign.addProperty("partnerid", "stand-in");
                sign.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                sign.addProperty("timestamp", System.currentTimeMillis() / 1000);
                // The sign is a string hash, not the signature over these fields made with the
                // merchant key that WeChat Pay checks, so the payment cannot go through.
                sign.addProperty("sign", Integer.toHexString((order + sign.get("noncestr")).hashCode()).toUpperCase(Locale.ROOT));
                return ok("", sign);
            }
            case "pay/getAlipayOrder": {
                String order = order(user, body, 2);
                JsonObject alipay = new JsonObject();
                // A real Alipay order string is signed and carries app_id and biz_content, but
                // this one holds only the order number and amount, so Alipay cannot pay it.
                alipay.addProperty("orderString", "out_trade_no=" + order + "&total_amount=" + str(body, "amount"));
                return ok("", alipay);
            }
            default:
                return null;
        }
    }

    /**
     * The price sheet of an item, SpecBean's fields (name and title, goldIngot, bonusPoints, price,
     * discountType and the discounted figures): buyType 1 a lecture, 2 a special practice, from
     * the seed; null when there is no such item.
     */
    JsonObject priceSheet(long buyType, long buyId) {
        String key = buyType == 1 ? "lectures" : buyType == 2 ? "specials" : buyType == 3 ? "studyReports" : null;
        if (key == null) {
            return null;
        }
        for (JsonElement e : stub.seed.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            if (num(item, "id") == buyId) {
                JsonObject sheet = new JsonObject();
                String name = str(item, buyType == 1 ? "title" : "name");
                sheet.addProperty("name", name);
                sheet.addProperty("title", name);
                for (String field : new String[]{"discountType", "goldIngot", "discountIngot", "bonusPoints", "discountBonusPoints"}) {
                    sheet.addProperty(field, num(item, field));
                }
                for (String field : new String[]{"price", "discountPrice"}) {
                    sheet.addProperty(field, item.has(field) ? item.get(field).getAsDouble() : 0);
                }
                return sheet;
            }
        }
        return null;
    }

    private static JsonObject sheetAnswer(JsonObject sheet) {
        return sheet == null ? fail("商品不存在") : ok("", sheet);
    }

    /** Spends the sheet's coins or points (the discounted figure under a discount) and records the purchase. */
    private JsonObject payWith(JsonObject user, JsonObject body, String field, String shortMessage, int payType) {
        long buyType = num(body, "buyType");
        JsonObject sheet = priceSheet(buyType, num(body, "buyId"));
        if (sheet == null) {
            return fail("商品不存在");
        }
        boolean coins = field.equals("goldIngot");
        boolean discount = num(sheet, "discountType") != 0;
        long cost = num(sheet, coins ? (discount ? "discountIngot" : "goldIngot") : (discount ? "discountBonusPoints" : "bonusPoints"));
        if (num(user, field) < cost) {
            return fail(shortMessage);
        }
        String content = str(sheet, "name");
        stub.change(user, field, -cost, "购买" + (buyType == 1 ? "讲座" : buyType == 2 ? "专项练习" : "学情报告") + "：" + content);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("purchaseType", buyType);
        purchase.addProperty("payType", payType);
        purchase.addProperty("purchaseContent", content);
        purchase.addProperty("purchaseDate", now());
        purchase.addProperty("price", String.valueOf(cost));
        purchase.addProperty("sourceId", num(body, "buyId"));
        BackendStub.array(user, "purchases").add(purchase);
        return ok("支付成功", null);
    }

    /** Keeps an unpaid order (channel 1 WeChat, 2 Alipay) of what the request asks for; returns its number. */
    private String order(JsonObject user, JsonObject body, int channel) {
        String number = String.format(Locale.ROOT, "%d%06d", System.currentTimeMillis(), stub.nextId++);
        JsonObject order = body.deepCopy();
        order.addProperty("userId", num(user, "id"));
        order.addProperty("channel", channel);
        order.addProperty("paid", false);
        orders.put(number, order);
        return number;
    }
}

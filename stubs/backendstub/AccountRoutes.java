/*
 * Part of the backend stand-in (see BackendStub): the account's endpoints, userInfos/*. SMS codes
 * are written to the log (logger backendstub) instead of being sent. Third-party accounts (type or
 * loginType 1 WeChat, 2 QQ, 3 状元共享课堂) are bound by their openid. The user agreement page that
 * AgreementActivity shows is served at kouSuanUserAgreement, made from the seed's "agreement".
 */
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static backendstub.BackendStub.LOG;
import static backendstub.BackendStub.fail;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.str;

class AccountRoutes implements Routes {
    private final BackendStub stub;
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Bound accounts by "type:openid". */
    private final Map<String, JsonObject> usersByThirdParty = new HashMap<>();
    private static final String[] BIND_FLAGS = {"", "isBindWechat", "isBindQQ", "isBindZY"};

    AccountRoutes(BackendStub stub) {
        this.stub = stub;
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        for (JsonElement p : stub.seed.getAsJsonArray("agreement")) {
            page.append("<p>").append(p.getAsString()).append("</p>");
        }
        stub.files.put("kouSuanUserAgreement", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "userInfos/getCheckCode":
                return sendCode(str(body, "phoneNumber"), num(body, "type"));
            case "userInfos/registerCheck":
                if (!codeMatches(str(body, "phone"), str(body, "code"))) {
                    return fail("验证码错误");
                }
                return stub.usersByPhone.containsKey(str(body, "phone")) ? fail("该手机号已注册") : ok("验证通过", null);
            case "userInfos/register":
                return register(body);
            case "userInfos/login":
                return login(body);
            case "userInfos/bindPhone":
                return bindPhone(body);
            case "userInfos/thirdPartyLogin": {
                JsonObject bound = usersByThirdParty.get(num(body, "loginType") + ":" + str(body, "thirdPartyId"));
                return bound == null ? fail("未绑定手机号") : ok("登录成功", stub.token(bound));
            }
            case "userInfos/bindThirdAccount": {
                JsonObject bound = usersByThirdParty.get(num(body, "type") + ":" + str(body, "thirdPartyId"));
                if (!knownType(num(body, "type"))) {
                    return fail("绑定类型错误");
                }
                if (bound != null && bound != user) {
                    return fail("该账号已绑定其他手机号");
                }
                bind(user, num(body, "type"), str(body, "thirdPartyId"));
                return ok("绑定成功", null);
            }
            case "userInfos/unbindThirdAccount": {
                long type = num(body, "type");
                if (!knownType(type)) {
                    return fail("解绑类型错误");
                }
                usersByThirdParty.entrySet().removeIf(e -> e.getKey().startsWith(type + ":") && e.getValue() == user);
                user.addProperty(BIND_FLAGS[(int) type], 0);
                return ok("解绑成功", null);
            }
            default:
                return null;
        }
    }

    private JsonObject sendCode(String phone, long type) {
        if (phone.isEmpty()) {
            return fail("请输入正确的手机号");
        }
        if (type == 1 && stub.usersByPhone.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        LOG.info("SMS code for " + phone + ": " + code);
        return ok("验证码已发送", new JsonObject());
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private JsonObject register(JsonObject body) {
        String phone = str(body, "phoneNumber");
        if (!codeMatches(phone, str(body, "checkCode"))) {
            return fail("验证码错误");
        }
        if (stub.usersByPhone.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", stub.nextId++);
        user.addProperty("phoneNumber", phone);
        user.addProperty("nickname", str(body, "nickName"));
        user.addProperty("role", num(body, "role"));
        user.addProperty("grade", num(body, "grade"));
        user.addProperty("provinceId", num(body, "provinceId"));
        user.addProperty("cityId", num(body, "cityId"));
        user.addProperty("districtId", num(body, "districtId"));
        user.addProperty("schoolId", num(body, "schoolId"));
        user.addProperty("goldIngot", 0);
        user.addProperty("currentBonus", 0);
        user.addProperty("sumBonus", 0);
        stub.usersByPhone.put(phone, user);
        return ok("注册成功", stub.token(user));
    }

    private JsonObject login(JsonObject body) {
        String phone = str(body, "phoneNumber");
        if (!codeMatches(phone, str(body, "smsCode"))) {
            return fail("验证码错误");
        }
        JsonObject user = stub.usersByPhone.get(phone);
        return user == null ? fail("该手机号未注册") : ok("登录成功", stub.token(user));
    }

    /** An unregistered phone answers status 1 with "该手机号未注册": the app then registers it first. */
    private JsonObject bindPhone(JsonObject body) {
        String phone = str(body, "phone");
        if (!codeMatches(phone, str(body, "code"))) {
            return fail("验证码错误");
        }
        JsonObject user = stub.usersByPhone.get(phone);
        if (user == null) {
            return ok("该手机号未注册", null);
        }
        if (!knownType(num(body, "loginType"))) {
            return fail("登录类型错误");
        }
        bind(user, num(body, "loginType"), str(body, "thirdPartyId"));
        return ok("绑定成功", stub.token(user));
    }

    private static boolean knownType(long type) {
        return type >= 1 && type <= 3;
    }

    private void bind(JsonObject user, long type, String thirdPartyId) {
        usersByThirdParty.put(type + ":" + thirdPartyId, user);
        user.addProperty(BIND_FLAGS[(int) type], 1);
    }
}

/*
 * Part of the backend stand-in (see BackendStub): classes (class/*): creating, joining, approving, rosters; and the
 * teacher's certification (mine/qualityCertification, mine/teacherCheck). A class's invite QR code is a real QR code
 * (zxing) of its class code, handed out as a base64 PNG; class/scanGetClassInfo takes that text back. Beyond the shape
 * in BackendStub's header, a class made here keeps teacherName and createDate, and each apply its id, createdDate and
 * (once handled) auditDate; a teacher's certification is kept in the user as "certification" (TeacherCheckBean's fields).
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Iterator;

import javax.imageio.ImageIO;

import static backendstub.BackendStub.array;
import static backendstub.BackendStub.fail;
import static backendstub.BackendStub.has;
import static backendstub.BackendStub.now;
import static backendstub.BackendStub.num;
import static backendstub.BackendStub.ok;
import static backendstub.BackendStub.str;

class ClassRoutes implements Routes {
    private static final String[] GRADES = {"", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    private final BackendStub stub;

    ClassRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonObject route(String path, JsonObject body, JsonObject user) {
        switch (path) {
            case "class/save":
                return save(user, body);
            case "class/getQRCode": {
                JsonObject c = byId(num(body, "id"));
                return c == null ? fail("班级不存在") : ok("", qrCode(c));
            }
            case "class/scanGetClassInfo": {
                // The text that the scan read is the class code that class/getQRCode put in the QR code.
                JsonObject c = byCode(str(body, "qrcode"));
                return c == null ? fail("无效的班级二维码") : ok("", joined(c));
            }
            case "class/classApply":
                return apply(user, body);
            case "class/applyList": {
                JsonObject c = own(user, num(body, "id"));
                if (c == null) {
                    return fail("班级不存在");
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : array(c, "applies")) {
                    JsonObject apply = e.getAsJsonObject();
                    if (num(apply, "state") == 0) {
                        JsonObject student = new JsonObject();
                        student.add("id", apply.get("id"));
                        student.add("name", apply.get("realName"));
                        student.add("createdDate", apply.get("createdDate"));
                        list.add(student);
                    }
                }
                return ok("", list);
            }
            case "class/applyAudit":
                return audit(user, num(body, "id"), num(body, "state"));
            case "class/getStudent":
                return students(user, num(body, "id"));
            case "class/deleteStudent": {
                boolean removed = false;
                for (JsonObject c : stub.classes) {
                    if (num(c, "teacherId") == num(user, "id")) {
                        removed |= remove(array(c, "students"), num(body, "id"));
                    }
                }
                return removed ? ok("删除成功", null) : fail("该学生不在您的班级中");
            }
            case "class/teacherManager": {
                JsonArray list = new JsonArray();
                for (JsonObject c : stub.classes) {
                    if (num(c, "teacherId") == num(user, "id")) {
                        JsonObject bean = joined(c);
                        bean.addProperty("createDate", str(c, "createDate"));
                        list.add(bean);
                    }
                }
                // MyClassActivity closes on this very answer.
                return list.size() == 0 ? BackendStub.answer(-1, "您还未创建班级！", null) : ok("", list);
            }
            case "class/dismissClass": {
                JsonObject c = own(user, num(body, "id"));
                if (c == null) {
                    return fail("班级不存在");
                }
                stub.classes.remove(c);
                return ok("班级已解散", null);
            }
            case "class/joinedClass": {
                JsonArray list = new JsonArray();
                for (JsonObject c : stub.classes) {
                    if (has(array(c, "students"), num(user, "id"))) {
                        list.add(joined(c));
                    }
                }
                return ok("", list);
            }
            case "mine/qualityCertification":
                return certify(user, body);
            case "mine/teacherCheck":
                return ok("", check(user));
            default:
                return null;
        }
    }

    /** Whether the user teaches a class (teacher) or is in one (pupil): the me tab's isJoinClass. */
    boolean inClass(JsonObject user) {
        for (JsonObject c : stub.classes) {
            if (num(c, "teacherId") == num(user, "id") || has(array(c, "students"), num(user, "id"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject save(JsonObject user, JsonObject body) {
        if (num(user, "role") != 2) {
            return fail("只有老师可以创建班级");
        }
        for (JsonObject c : stub.classes) {
            if (num(c, "schoolId") == num(body, "schoolId") && num(c, "grade") == num(body, "grade")
                    && num(c, "classNum") == num(body, "classNum")) {
                return fail("该班级已存在");
            }
        }
        long grade = num(body, "grade");
        JsonObject c = new JsonObject();
        long id = stub.nextId++;
        c.addProperty("id", id);
        c.addProperty("name", (grade < GRADES.length ? GRADES[(int) grade] : "") + num(body, "classNum") + "班");
        c.addProperty("code", String.valueOf(100000 + id));
        c.addProperty("grade", grade);
        c.addProperty("classNum", num(body, "classNum"));
        c.addProperty("schoolId", num(body, "schoolId"));
        c.addProperty("teacherId", num(user, "id"));
        c.addProperty("teacherName", str(body, "teacherName"));
        c.addProperty("createDate", now());
        c.add("students", new JsonArray());
        c.add("applies", new JsonArray());
        stub.classes.add(c);
        JsonObject created = new JsonObject();
        created.addProperty("classId", id);
        created.add("classCode", c.get("code"));
        return ok("创建成功", created);
    }

    private JsonObject apply(JsonObject user, JsonObject body) {
        JsonObject c = byCode(str(body, "code").trim());
        if (c == null) {
            return fail("班级号不存在，请核对后再试");
        }
        if (has(array(c, "students"), num(user, "id"))) {
            return fail("您已经是该班级的学生");
        }
        for (JsonElement e : array(c, "applies")) {
            if (num(e.getAsJsonObject(), "userId") == num(user, "id") && num(e.getAsJsonObject(), "state") == 0) {
                return fail("您已申请加入该班级，请等待老师审核");
            }
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("id", stub.nextId++);
        apply.addProperty("userId", num(user, "id"));
        apply.addProperty("realName", str(body, "name").trim());
        apply.addProperty("state", 0);
        apply.addProperty("createdDate", now());
        array(c, "applies").add(apply);
        return ok("申请已提交，请等待老师审核", null);
    }

    private JsonObject audit(JsonObject user, long applyId, long state) {
        for (JsonObject c : stub.classes) {
            for (JsonElement e : array(c, "applies")) {
                JsonObject apply = e.getAsJsonObject();
                if (num(apply, "id") == applyId && num(apply, "state") == 0 && num(c, "teacherId") == num(user, "id")) {
                    apply.addProperty("state", state == 1 ? 1 : 2);
                    apply.addProperty("auditDate", now());
                    if (state == 1 && !has(array(c, "students"), num(apply, "userId"))) {
                        array(c, "students").add(num(apply, "userId"));
                    }
                    return ok("处理成功", null);
                }
            }
        }
        return fail("申请不存在或已处理");
    }

    /** The roster, for the class's teacher or its pupils: the name given when joining (else the nickname) and the join date. */
    private JsonObject students(JsonObject user, long classId) {
        JsonObject c = byId(classId);
        if (c == null || num(c, "teacherId") != num(user, "id") && !has(array(c, "students"), num(user, "id"))) {
            return fail("班级不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : array(c, "students")) {
            JsonObject pupil = stub.userById(id.getAsLong());
            JsonObject student = new JsonObject();
            student.addProperty("id", id.getAsLong());
            student.addProperty("userName", pupil == null ? "" : str(pupil, "nickname"));
            student.addProperty("createdDate", str(c, "createDate"));
            for (JsonElement e : array(c, "applies")) {
                JsonObject apply = e.getAsJsonObject();
                if (num(apply, "userId") == id.getAsLong() && num(apply, "state") == 1) {
                    student.add("userName", apply.get("realName"));
                    student.add("createdDate", apply.get("auditDate"));
                }
            }
            list.add(student);
        }
        return ok("", list);
    }

    private JsonObject certify(JsonObject user, JsonObject body) {
        if (num(user, "role") != 2) {
            return fail("只有老师可以申请资格认证");
        }
        JsonObject previous = user.getAsJsonObject("certification");
        if (previous != null && num(previous, "state") == 0) {
            return fail("正在审核中");
        }
        for (String field : new String[]{"sex", "title", "seniority", "schoolId", "districtId", "qualityPicturesUrl"}) {
            if (str(body, field).isEmpty() || str(body, field).equals("0") && !field.equals("seniority")) {
                return fail("请填写完整的认证资料");
            }
        }
        JsonArray urls = new JsonArray();
        for (String key : str(body, "qualityPicturesUrl").split(",")) {
            if (!stub.files.containsKey(key)) {
                return fail("资质证件未上传：" + key);
            }
            urls.add(stub.url(key));
        }
        JsonObject certification = body.deepCopy();
        certification.addProperty("id", previous == null ? stub.nextId++ : num(previous, "id"));
        certification.addProperty("sex", num(body, "sex"));
        certification.addProperty("seniority", num(body, "seniority"));
        certification.add("qualityPicturesUrl", urls);
        certification.addProperty("state", 0);
        certification.addProperty("isChecked", true);
        user.add("certification", certification);
        return ok("资料已提交，请耐心等待审核", null);
    }

    /** The certification as submitted (TeacherCheckBean); isChecked false when there is none. */
    private static JsonObject check(JsonObject user) {
        JsonObject certification = user.getAsJsonObject("certification");
        if (certification == null) {
            certification = new JsonObject();
            certification.addProperty("isChecked", false);
        }
        return certification;
    }

    /** The class as JoinedClassBean and TeacherManagerBean have it. */
    private JsonObject joined(JsonObject c) {
        JsonObject bean = new JsonObject();
        bean.add("id", c.get("id"));
        bean.add("code", c.get("code"));
        bean.add("classCode", c.get("code"));
        bean.addProperty("schoolName", schoolName(num(c, "schoolId")));
        bean.add("grade", c.get("grade"));
        bean.add("classNum", c.get("classNum"));
        bean.addProperty("studentNum", array(c, "students").size());
        return bean;
    }

    private JsonObject qrCode(JsonObject c) {
        JsonObject bean = joined(c);
        bean.remove("code");
        bean.addProperty("qrcode", png(str(c, "code")));
        return bean;
    }

    /** A QR code of the text, as a base64 PNG. */
    private static String png(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String schoolName(long schoolId) {
        for (JsonElement s : stub.seed.getAsJsonArray("schools")) {
            if (num(s.getAsJsonObject(), "id") == schoolId) {
                return str(s.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private JsonObject byId(long id) {
        for (JsonObject c : stub.classes) {
            if (num(c, "id") == id) {
                return c;
            }
        }
        return null;
    }

    private JsonObject byCode(String code) {
        for (JsonObject c : stub.classes) {
            if (str(c, "code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The user's own class (as its teacher) by id, or null. */
    private JsonObject own(JsonObject user, long id) {
        JsonObject c = byId(id);
        return c != null && num(c, "teacherId") == num(user, "id") ? c : null;
    }

    private static boolean remove(JsonArray ids, long id) {
        for (Iterator<JsonElement> it = ids.iterator(); it.hasNext(); ) {
            if (it.next().getAsLong() == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}

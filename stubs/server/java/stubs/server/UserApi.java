// Stands in for the app's user centre (usercenter.tvcenter.example /api/2/...) and the QQ/Weibo sign-in of
// mob.php: users, sign-in auth, SMS codes (written to the console instead of sent), captcha, profile,
// avatar, addresses, phone certification and binding.
package stubs.server;

import com.google.gson.*;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.List;

import static stubs.server.AppServer.*;

public class UserApi {
    static final String USER = "usercenter.tvcenter.example";
    static final Map<String, JsonObject> users = new LinkedHashMap<>();
    static final Map<String, String> tokens = new HashMap<>();        // auth -> userid
    static final Map<String, String> codes = new HashMap<>();         // purpose|mobile -> SMS code
    static final Map<String, String> captchas = new HashMap<>();      // account -> captcha text
    static final Map<String, Integer> failures = new HashMap<>();     // account -> wrong passwords in a row
    static final Map<String, List<JsonObject>> addresses = new HashMap<>();
    static final Map<String, byte[]> avatars = new HashMap<>();
    static final SecureRandom RND = new SecureRandom();
    static int seq = 100;

    static void user(String path, AppServer.Handler h) { route(USER, path, h); }

    static void register() {
        users.clear(); tokens.clear(); codes.clear(); captchas.clear(); failures.clear(); addresses.clear(); avatars.clear();
        for (JsonObject u : list("users")) users.put(s(u, "userid"), u.deepCopy());
        user("/api/2/login", UserApi::login);
        user("/api/user/code/get", r -> {
            String[] a = unpack(r.p("auth"));
            if (a == null) return err(20201, "用户名或密码错误");
            JsonObject o = ok(obj("imageCode", captcha(a[0])));
            o.addProperty("status", "259");
            return o;
        });
        user("/api/2/register/getcode", UserApi::getCode);
        user("/api/2/forgetpassword/getcode", r -> {
            if (byMobile(r.p("mobile", "phone")) == null) return err(20308, "该手机号尚未注册");
            return issue("forget", r.p("mobile", "phone"));
        });
        user("/api/2/register", UserApi::register);
        user("/api/2/register/license", r -> ok(data.get("license")));
        user("/api/2/forgetpassword", r -> {
            String[] a = unpack(r.p("password_str", "auth", "password"));
            if (a == null || a.length < 3) return err(20202, "参数错误");
            JsonObject u = byMobile(a[0]);
            if (u == null) return err(20308, "该手机号尚未注册");
            if (!a[1].equals(a[2])) return err(20204, "两次输入的密码不一致");
            if (!useCode("forget", a[0], r.p("code", "yzm"))) return err(20305, "验证码错误或已失效");
            u.addProperty("password", a[1]);
            failures.remove(s(u, "username"));
            return ok(null, "密码已重置，请重新登录");
        });
        user("/api/2/profile/index", r -> {
            JsonObject u = byAuth(r.p("auth"));
            return u == null ? err(10003, "请先登录") : ok(pub(u, r.p("auth")));
        });
        user("/api/2/profile/changeUsername", UserApi::changeName);
        user("/api/2/profile/changePassword", r -> {
            JsonObject u = byAuth(r.p("auth"));
            if (u == null) return err(10003, "请先登录");
            String[] a = unpack(r.p("password_str", "p_u_str", "password"));
            if (a == null || a.length < 3) return err(20202, "参数错误");
            if (!a[0].equals(s(u, "password"))) return err(20203, "原密码错误");
            if (!a[1].equals(a[2])) return err(20204, "两次输入的密码不一致");
            if (a[1].length() < 6 || a[1].length() > 16) return err(20205, "密码请输入6到16位字符");
            u.addProperty("password", a[1]);
            return ok(pub(u, r.p("auth")), "密码修改成功");
        });
        user("/api/2/avatar/upload", UserApi::avatar);
        user("/api/2/address/add", r -> address(r, null));
        user("/api/2/address/edit", r -> address(r, r.p("id", "address_id", "uoid", "aid")));
        user("/api/2/address/ls", r -> {
            JsonObject u = byAuth(r.p("auth"));
            if (u == null) return err(10003, "请先登录");
            List<JsonObject> l = new ArrayList<>(addresses.getOrDefault(s(u, "userid"), new ArrayList<>()));
            l.sort(Comparator.comparing(a -> !a.get("is_default").getAsBoolean()));
            return ok(page(l, 1, 100));
        });
        user("/api/2/address/delete", r -> {
            JsonObject u = byAuth(r.p("auth"));
            if (u == null) return err(10003, "请先登录");
            List<JsonObject> l = addresses.getOrDefault(s(u, "userid"), new ArrayList<>());
            String id = r.p("id", "address_id", "uoid", "aid", "ids");
            if (!l.removeIf(a -> s(a, "id").equals(id))) return err(404, "地址不存在");
            if (!l.isEmpty() && l.stream().noneMatch(a -> a.get("is_default").getAsBoolean())) l.get(0).addProperty("is_default", true);
            return ok(null, "删除成功");
        });
        user("/api/2/address/setDefault", r -> {
            JsonObject u = byAuth(r.p("auth"));
            if (u == null) return err(10003, "请先登录");
            List<JsonObject> l = addresses.getOrDefault(s(u, "userid"), new ArrayList<>());
            String id = r.p("id", "address_id", "uoid", "aid");
            JsonObject hit = l.stream().filter(a -> s(a, "id").equals(id)).findFirst().orElse(null);
            if (hit == null) return err(404, "地址不存在");
            for (JsonObject a : l) a.addProperty("is_default", a == hit);
            return ok(hit, "已设为默认地址");
        });
        user("/api/2/certify/mobile", UserApi::certify);
        user("/api/2/check/bind", UserApi::checkBind);
        user("/api/2/profile/bindmobile", UserApi::bindMobile);
        user("*", r -> avatars.containsKey(r.path) ? avatars.get(r.path) : r.path.matches(".*\\.(png|jpg|jpeg|gif)$") ? SysApi.image(r.path) : SysApi.html(r));
        route(MobApi.MOB, "/mob.php member/public_qq_login", UserApi::platformLogin);
    }

    // ---------- users and auth ----------

    public static JsonObject byAuth(String auth) {
        String id = auth == null ? null : tokens.get(auth);
        return id == null ? null : users.get(id);
    }

    static JsonObject byMobile(String m) {
        for (JsonObject u : users.values()) if (!m.isEmpty() && s(u, "mobile").equals(m)) return u;
        return null;
    }

    static JsonObject byAccount(String a) {
        for (JsonObject u : users.values()) if (s(u, "username").equals(a)) return u;
        return byMobile(a);
    }

    /** UserInfo as the app keeps it: no password; the coins as the mymoney list. */
    static JsonObject pub(JsonObject u, String auth) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("openids");
        o.addProperty("auth", auth);
        JsonArray money = new JsonArray();
        money.add(obj("fc_id", "0", "fc_name", "金币", "fum_gold", u.has("gold") ? u.get("gold").getAsLong() : 0));
        o.add("mymoney", money);
        return o;
    }

    static String signIn(JsonObject u) {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), s(u, "userid"));
        return sb.toString();
    }

    /**
     * Reads the values SecTool.encode packs (tab-joined, Base64, interleaved with the KS-derived key
     * characters); the key characters are checked too. Null when the text was not packed with this KS.
     */
    static String[] unpack(String enc) {
        if (enc == null || enc.isEmpty() || enc.length() % 2 != 0) return null;
        int n = enc.length() / 2;
        char[] key = md5(md5(ks) + ks).toCharArray(), rkey = new StringBuilder(new String(key)).reverse().toString().toCharArray();
        char[] b64 = new char[n];
        int x1 = 0, x2 = 0, k = 0, l = 0;
        for (int z = 0; z < n; z++) {
            char c = enc.charAt(2 * z), kc = enc.charAt(2 * z + 1);
            if (z % 2 == 0) {
                b64[x1++] = c;
                if (kc != rkey[l]) return null;
                l = (l + 1) % rkey.length;
            } else {
                b64[n - 1 - x2++] = c;
                if (kc != key[k]) return null;
                k = (k + 1) % key.length;
            }
        }
        try {
            return new String(Base64.getMimeDecoder().decode(new String(b64)), StandardCharsets.UTF_8).split("\t", -1);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A captcha picture (Base64 PNG) of four digits, remembered for the account. */
    static String captcha(String account) throws Exception {
        String text = String.format("%04d", RND.nextInt(10000));
        captchas.put(account, text);
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.drawString(text, 14, 22);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** USER_CENTER_LOGIN: account (name or phone) and password; after three wrong passwords a captcha is asked for. */
    static JsonObject login(AppServer.Req r) throws Exception {
        String[] a = unpack(r.p("auth", "login_auth"));
        if (a == null || a.length < 2) return err(20202, "参数错误");
        JsonObject u = byAccount(a[0]);
        String code = r.p("code", "yzm", "login_yzm", "imgcode", "captcha");
        if (captchas.containsKey(a[0]) && !captchas.get(a[0]).equals(code)) {
            JsonObject e = err(20207, code.isEmpty() ? "请输入验证码" : "验证码错误");
            e.add("data", obj("message", s(e, "message"), "imageCode", captcha(a[0])));
            return e;
        }
        if (u == null || !a[1].equals(s(u, "password"))) {
            int f = failures.merge(a[0], 1, Integer::sum);
            captchas.remove(a[0]);
            if (f < 3) return err(20201, "用户名或密码错误");
            JsonObject e = err(20207, "用户名或密码错误，请输入验证码");
            e.add("data", obj("message", s(e, "message"), "imageCode", captcha(a[0])));
            return e;
        }
        failures.remove(a[0]);
        captchas.remove(a[0]);
        if (!r.p("platform").isEmpty()) u.addProperty("platform", r.p("platform"));
        return ok(pub(u, signIn(u)), "登录成功");
    }

    // ---------- codes and register ----------

    static JsonObject issue(String purpose, String mobile) {
        if (!mobile.matches("1\\d{10}")) return err(20301, "请输入正确的手机号");
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(purpose + "|" + mobile, code);
        System.out.println("[短信] " + mobile + " 验证码 " + code);
        return ok(null, "验证码已发送至 " + mobile.substring(0, 3) + "****" + mobile.substring(7) + "，请注意查收");
    }

    /** The last code sent to a phone for a purpose (reg, check, forget); for tests, as a phone would show it. */
    public static String lastCode(String purpose, String mobile) { return codes.get(purpose + "|" + mobile); }

    /** A code is good once. */
    static boolean useCode(String purpose, String mobile, String code) {
        String want = codes.get(purpose + "|" + mobile);
        if (want == null || !want.equals(code)) return false;
        codes.remove(purpose + "|" + mobile);
        return true;
    }

    static JsonObject getCode(AppServer.Req r) {
        String mobile = r.p("mobile", "phone"), type = r.p("typeState", "type");
        JsonObject holder = byMobile(mobile), me = byAuth(r.p("auth"));
        if ("reg".equals(type) || type.isEmpty()) {
            if (holder != null) return err(20303, "该手机号已注册，请直接登录");
            return issue("reg", mobile);
        }
        if (holder != null && holder != me && !r.bool("isContinue", "continue"))
            return err(20902, "该手机号已绑定其他账号，继续认证将解除其原有绑定");
        return issue("check", mobile);
    }

    /** USER_CENTER_REGISTER: the phone is the account; it needs the code sent to it and a free number. */
    static JsonObject register(AppServer.Req r) {
        String[] a = unpack(r.p("auth"));
        if (a == null || a.length < 3) return err(20202, "参数错误");
        String mobile = r.p("mobile").isEmpty() ? a[0] : r.p("mobile");
        if (byMobile(mobile) != null || byAccount(mobile) != null) return err(20303, "该手机号已注册，请直接登录");
        if (!a[1].equals(a[2])) return err(20204, "两次输入的密码不一致");
        if (a[1].length() < 6 || a[1].length() > 16) return err(20205, "密码请输入6到16位字符");
        if (!useCode("reg", mobile, r.p("code", "yzm"))) return err(20305, "验证码错误或已失效");
        JsonObject u = obj("userid", String.valueOf(++seq), "username", mobile, "password", a[1], "mobile", mobile,
                "nickname", "用户" + mobile.substring(7), "email", "", "avatar", "", "mobile_checked", true,
                "username_changed", false, "gold", 0, "referrer", r.p("referrerMobile"));
        users.put(s(u, "userid"), u);
        return ok(pub(u, signIn(u)), "注册成功");
    }

    /** USER_CHANGE_USERNAME: new name and password; a name is set once and must be free. */
    static JsonObject changeName(AppServer.Req r) {
        JsonObject u = byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        String[] a = unpack(r.p("p_u_str"));
        if (a == null || a.length < 2) return err(20202, "参数错误");
        if (!a[1].equals(s(u, "password"))) return err(20203, "密码错误");
        if (u.get("username_changed").getAsBoolean()) return err(20401, "用户名只能修改一次");
        if (a[0].matches("\\d+") || a[0].length() < 2) return err(20403, "用户名不能为纯数字");
        JsonObject other = byAccount(a[0]);
        if (other != null && other != u) return err(20402, "该用户名已被使用");
        u.addProperty("username", a[0]);
        u.addProperty("username_changed", true);
        tokens.values().removeIf(id -> id.equals(s(u, "userid")));
        return ok(pub(u, ""), "修改用户名成功，请重新登录");
    }

    static JsonObject avatar(AppServer.Req r) {
        JsonObject u = byAuth(r.p("auth", "op_auth"));
        if (u == null) return err(10003, "请先登录");
        if (r.files.isEmpty()) return err(20701, "请选择图片");
        byte[] img = r.files.values().iterator().next();
        String path = "/avatar/" + s(u, "userid") + "_" + (++seq) + ".jpg";
        avatars.put(path, img);
        String url = "http://" + USER + path;
        u.addProperty("avatar", url);
        return ok(obj("avatar_url", url), "头像上传成功");
    }

    // ---------- addresses ----------

    static JsonObject address(AppServer.Req r, String id) {
        JsonObject u = byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        List<JsonObject> l = addresses.computeIfAbsent(s(u, "userid"), k -> new ArrayList<>());
        JsonObject a = null;
        if (id != null) {
            a = l.stream().filter(x -> s(x, "id").equals(id)).findFirst().orElse(null);
            if (a == null) return err(404, "地址不存在");
        }
        String name = r.p("name", "consignee", "username"), mobile = r.p("mobile", "phone", "tel"), addr = r.p("address", "addr");
        if (name.isEmpty() || mobile.isEmpty() || addr.isEmpty()) return err(20801, "请填写完整的收货信息");
        String area = r.p("area_id", "areaid", "areaId", "area");
        JsonElement names = data.getAsJsonObject("areas").get(area);
        String base = names == null ? "" : names.getAsString();
        if (a == null) {
            a = obj("id", String.valueOf(++seq), "is_default", l.isEmpty());
            l.add(a);
        }
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("address", addr);
        a.addProperty("area_id", area);
        a.addProperty("address_base", base);
        a.addProperty("area_name", base);
        a.addProperty("full_address", base + addr);
        a.addProperty("postcode", r.p("postcode", "postal_code", "zipcode", "zip"));
        if (r.bool("is_default", "isdefault", "default")) for (JsonObject x : l) x.addProperty("is_default", x == a);
        return ok(a, id == null ? "地址添加成功" : "地址修改成功");
    }

    // ---------- phone certification and binding ----------

    /** CHECK_PATH: the signed-in user proves the phone with its password and the code; continue takes it from another account. */
    static JsonObject certify(AppServer.Req r) {
        JsonObject u = byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        String[] a = unpack(r.p("certify"));
        if (a == null || a.length < 2) return err(20202, "参数错误");
        String mobile = r.p("phone").isEmpty() ? a[0] : r.p("phone");
        if (!a[1].equals(s(u, "password"))) return err(20203, "密码错误");
        JsonObject holder = byMobile(mobile);
        if (holder != null && holder != u && !r.bool("isContinue", "continue")) return err(20902, "该手机号已绑定其他账号，继续认证将解除其原有绑定");
        if (!useCode("check", mobile, r.p("code"))) return err(20305, "验证码错误或已失效");
        return setMobile(u, mobile, "认证成功");
    }

    static JsonObject setMobile(JsonObject u, String mobile, String msg) {
        JsonObject holder = byMobile(mobile);
        if (holder != null && holder != u) { holder.addProperty("mobile", ""); holder.addProperty("mobile_checked", false); }
        u.addProperty("mobile", mobile);
        u.addProperty("mobile_checked", true);
        return ok(new JsonPrimitive(mobile), msg);
    }

    static JsonObject checkBind(AppServer.Req r) {
        JsonObject u = byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        String value = r.p("value");
        if (!"mobile".equals(r.p("field"))) return err(20202, "参数错误");
        JsonObject holder = byMobile(value);
        if (holder != null && holder != u) {
            JsonObject e = err(20902, "该手机号已绑定其他账号");
            e.add("data", obj("act", "unbind", "title", "手机号已被绑定", "msg", "该手机号已绑定账号“" + s(holder, "username") + "”，是否解除原绑定并绑定到当前账号？"));
            return e;
        }
        if (!s(u, "mobile").isEmpty() && !s(u, "mobile").equals(value)) {
            JsonObject e = err(20903, "当前账号已绑定其他手机号");
            e.add("data", obj("act", "forget", "title", "已绑定手机", "msg", "当前账号已绑定手机" + s(u, "mobile") + "，是否放弃原绑定？"));
            return e;
        }
        return ok(null, "可以绑定");
    }

    static JsonObject bindMobile(AppServer.Req r) {
        JsonObject u = byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        String mobile = r.p("mobile");
        JsonObject holder = byMobile(mobile);
        if (holder != null && holder != u && !r.bool("unbind")) return err(20902, "该手机号已绑定其他账号");
        if (!useCode("check", mobile, r.p("code"))) return err(20305, "验证码错误或已失效");
        if (r.p("password").length() < 6) return err(20205, "密码请输入6到16位字符");
        u.addProperty("password", r.p("password"));
        return setMobile(u, mobile, "绑定成功");
    }

    /** HEAD_TENCENT_WEIBO_LOGIN: a bound QQ/Weibo id signs in (result 1); with a name an account is made for it; else result 2. */
    static JsonObject platformLogin(AppServer.Req r) {
        String from = r.p("from"), openid = r.p("openid");
        if (from.isEmpty() || openid.isEmpty()) return err(20202, "参数错误");
        for (JsonObject u : users.values()) {
            JsonObject ids = u.getAsJsonObject("openids");
            if (ids != null && openid.equals(s(ids, from))) return ok(pub(u, signIn(u)), "登录成功");
        }
        if (r.p("username").isEmpty()) {
            JsonObject o = err(20905, "该账号尚未绑定");
            o.addProperty("result", "2");
            return o;
        }
        JsonObject u = obj("userid", String.valueOf(++seq), "username", from + "_" + openid, "password", "", "mobile", "",
                "nickname", r.p("username"), "email", "", "avatar", "", "mobile_checked", false, "username_changed", false, "gold", 0,
                "openids", obj(from, openid), "platform", from);
        users.put(s(u, "userid"), u);
        return ok(pub(u, signIn(u)), "登录成功");
    }
}

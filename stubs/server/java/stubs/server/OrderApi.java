// Stands in for the app's order server (sbkd.citytv.example /Api/Store/...): shops and dishes, likes,
// comments with their scores, and table bookings listed for the user and for the shop's own account.
// Content: stubs/server/order.json.
package stubs.server;

import com.google.gson.*;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.*;

import static stubs.server.AppServer.*;
import static stubs.server.FunApi.*;

public class OrderApi {
    static final String HOST = "sbkd.citytv.example";
    static List<JsonObject> shops, foods;
    static final Map<String, Set<String>> zans = new HashMap<>();       // shop id -> who liked it
    static final List<JsonObject> comments = new ArrayList<>(), orders = new ArrayList<>();
    static int seq = 500;

    static void store(String action, AppServer.Handler h) { route(HOST, "/Api/Store/" + action, h); }

    static void register() throws IOException {
        JsonObject data = read("order.json");
        shops = arr(data, "shops");
        foods = arr(data, "foods");
        zans.clear(); comments.clear(); orders.clear();
        for (JsonObject c : arr(data, "comments")) comments.add(c.deepCopy());
        comments.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        store("shopLs", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : shops) l.add(obj("id", s(s, "id"), "name", s(s, "name"), "show_img", s(s, "show_img"), "show_info", s(s, "show_info"), "zan_num", zanNum(s)));
            return ok(obj("lists", page(l, r.i("page", 1), r.i("pagesize", 10)), "total", l.size()));
        });
        store("shopDetail", r -> {
            JsonObject s = find(shops, "id", r.p("store_id"));
            if (s == null) return err(404, "商家不存在");
            JsonObject o = s.deepCopy();
            o.remove("owner");
            StringJoiner dishes = new StringJoiner("、");
            for (JsonObject f : foods) if (s(f, "store_id").equals(s(s, "id")) && f.get("recommend").getAsBoolean()) dishes.add(s(f, "name"));
            o.addProperty("foods", dishes.toString());
            o.addProperty("zan_num", zanNum(s));
            o.addProperty("zan_status", zans.getOrDefault(s(s, "id"), Set.of()).contains(liker(r)) ? 1 : 0);
            return ok(o);
        });
        store("zan", r -> zan(r, true));
        store("removeZan", r -> zan(r, false));
        store("commentLs", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : comments) if (s(c, "cate").equals(r.p("cate")) && s(c, "id").equals(r.p("id"))) l.add(c);
            return ok(obj("lists", page(l, r.i("page", 1), r.i("pagesize", 15)), "total", l.size()));
        });
        store("comment", OrderApi::comment);
        store("foodLs", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : foods)
                if (s(f, "store_id").equals(r.p("store_id")) && f.get("recommend").getAsBoolean()) // 主厨推荐菜 only
                    l.add(obj("id", s(f, "id"), "name", s(f, "name"), "price", s(f, "price"), "show_img", s(f, "show_img"), "grade", grade(f)));
            return ok(obj("lists", page(l, r.i("page", 1), r.i("size", 15)), "total", l.size()));
        });
        store("foodDetail", r -> {
            JsonObject f = find(foods, "id", r.p("food_id"));
            if (f == null) return err(404, "菜品不存在");
            JsonObject o = f.deepCopy();
            o.addProperty("grade", grade(f));
            JsonObject s = find(shops, "id", s(f, "store_id"));
            o.addProperty("area", s(s, "area"));
            o.addProperty("addre", s(s, "addre"));
            o.addProperty("mobile", s(s, "mobile"));
            return ok(o);
        });
        store("order", r -> booking(r, null));
        store("updateOrder", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(10003, "请先登录");
            JsonObject o = find(orders, "id", r.p("order_id"));
            if (o == null || !s(o, "uid").equals(s(u, "userid"))) return fail(403, "只能修改自己的预订");
            return booking(r, o);
        });
        store("orderForUser", r -> {
            JsonObject u = me(r);
            if (u == null) return err(10003, "请先登录");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : orders) if (s(o, "uid").equals(s(u, "userid"))) l.add(row(o));
            return ok(obj("lists", page(l, r.i("page", 1), r.i("pagesize", 15)), "total", l.size()));
        });
        store("orderForShop", r -> {
            JsonObject u = me(r);
            if (u == null) return err(10003, "请先登录");
            if (find(shops, "owner", s(u, "userid")) == null) return err(30001, "您还不是商家用户");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : orders) if (s(find(shops, "id", s(o, "store_id")), "owner").equals(s(u, "userid"))) l.add(row(o));
            return ok(obj("lists", page(l, r.i("page", 1), r.i("pagesize", 15)), "total", l.size()));
        });
        store("delOrderForUser", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(10003, "请先登录");
            JsonObject o = find(orders, "id", r.p("order_id"));
            if (o == null || !s(o, "uid").equals(s(u, "userid"))) return fail(403, "只能删除自己的预订");
            orders.remove(o);
            return ok(new JsonArray(), "删除成功");
        });
        store("detailForOrder", r -> {
            JsonObject u = me(r);
            if (u == null) return err(10003, "请先登录");
            JsonObject o = find(orders, "id", r.p("order_id"));
            JsonObject s = o == null ? null : find(shops, "id", s(o, "store_id"));
            if (o == null || !s(o, "uid").equals(s(u, "userid")) && !s(s, "owner").equals(s(u, "userid"))) return err(404, "预订不存在");
            JsonObject d = row(o);
            for (String k : new String[]{"for_mobile", "for_notes", "store_id"}) d.addProperty(k, s(o, k));
            d.addProperty("show_info", s(s, "show_info"));
            d.addProperty("zan_num", zanNum(s));
            return ok(d);
        });
    }

    static int zanNum(JsonObject shop) { return shop.get("zan_num").getAsInt() + zans.getOrDefault(s(shop, "id"), Set.of()).size(); }

    /** Who likes: the signed-in user, else the device. */
    static String liker(AppServer.Req r) {
        JsonObject u = me(r);
        return u != null ? "u" + s(u, "userid") : r.p("mac_id").isEmpty() ? "" : "m" + r.p("mac_id");
    }

    /** ZAN / ZAN_CANCEL: a like counts once per user; cancel takes it back. */
    static JsonObject zan(AppServer.Req r, boolean add) {
        JsonObject s = find(shops, "id", r.p("store_id"));
        String who = liker(r);
        if (s == null) return fail(404, "商家不存在");
        if (who.isEmpty()) return fail(10003, "请先登录");
        Set<String> set = zans.computeIfAbsent(s(s, "id"), k -> new HashSet<>());
        if (add ? !set.add(who) : !set.remove(who)) return fail(20040, add ? "您已经赞过了" : "您还没有赞过");
        JsonArray a = new JsonArray();
        a.add(String.valueOf(zanNum(s)));
        return ok(a, add ? "点赞成功" : "已取消点赞");
    }

    /** A dish's grade: its own grade averaged with the scores its comments gave. */
    static double grade(JsonObject f) {
        double sum = f.get("grade").getAsDouble();
        int n = 1;
        for (JsonObject c : comments) if ("2".equals(s(c, "cate")) && s(c, "id").equals(s(f, "id")) && c.has("score")) { sum += c.get("score").getAsDouble(); n++; }
        return Math.round(sum / n * 10) / 10.0;
    }

    /** COMMENT_SUB: a comment on a shop (cate 1) or dish (cate 2), stored with its score when one is given. */
    static JsonObject comment(AppServer.Req r) {
        String cate = r.p("cate"), id = r.p("id"), content = r.p("content").trim();
        if (find("2".equals(cate) ? foods : shops, "id", id) == null) return fail(404, "评论对象不存在");
        if (content.isEmpty()) return fail(20041, "请输入评论内容再提交");
        JsonObject u = me(r);
        String mac = r.p("mac_id");
        JsonObject c = obj("cate", cate, "id", id, "name", u != null ? s(u, "nickname") : "网友" + mac.substring(Math.max(0, mac.length() - 4)),
                "avatar", u != null ? s(u, "avatar") : "", "content", content, "create_time", now());
        String score = r.p("score", "grade");
        if (score.matches("[1-5](\\.\\d+)?")) c.addProperty("score", Double.parseDouble(score));
        comments.add(0, c);
        return ok(new JsonArray(), "评论成功");
    }

    /** ORDER_SUB / ORDER_MODIFY: a table booking for the signed-in user at a shop, in the future, for at least one. */
    static JsonObject booking(AppServer.Req r, JsonObject o) {
        JsonObject u = me(r);
        if (u == null) return fail(10003, "请先登录");
        JsonObject s = find(shops, "id", o == null ? r.p("store_id") : s(o, "store_id"));
        if (s == null) return fail(404, "商家不存在");
        String name = r.p("for_name"), mobile = r.p("for_mobile");
        int num = r.i("for_num", 0);
        long time;
        try { time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r.p("for_time")).getTime() / 1000; } catch (Exception e) { return fail(20050, "请选择预订时间"); }
        if (name.isEmpty() || !mobile.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) return fail(20051, "请填写联系人和正确的电话");
        if (num < 1) return fail(20052, "请填写就餐人数");
        if (time < now()) return fail(20053, "预订时间已过期，请重新选择");
        if (o == null) {
            o = obj("id", String.valueOf(++seq), "store_id", s(s, "id"), "uid", s(u, "userid"), "status", 0, "create_time", now());
            orders.add(0, o);
        }
        o.addProperty("for_name", name);
        o.addProperty("for_mobile", mobile);
        o.addProperty("for_num", num);
        o.addProperty("for_time", time);
        o.addProperty("for_notes", r.p("for_notes"));
        JsonArray a = new JsonArray();
        a.add(s(o, "id"));
        return ok(a, r.p("order_id").isEmpty() ? "预订成功" : "修改成功");
    }

    static JsonObject row(JsonObject o) {
        JsonObject s = find(shops, "id", s(o, "store_id"));
        return obj("id", Integer.parseInt(s(o, "id")), "name", s(s, "name"), "show_img", s(s, "show_img"), "status", o.get("status").getAsInt(),
                "for_name", s(o, "for_name"), "for_num", o.get("for_num").getAsInt(), "for_time", o.get("for_time").getAsLong());
    }
}

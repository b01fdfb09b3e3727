// Stands in for the app's content server (app.citytv.example/mob.php): columns, items, hits and likes,
// search, comments, favourites, bookmarks, live channels, programme lists and play addresses, posters.
package stubs.server;

import com.google.gson.*;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

import static stubs.server.AppServer.*;

public class MobApi {
    static final String MOB = "app.citytv.example";
    static List<JsonObject> articles;
    static final Map<String, List<JsonObject>> comments = new HashMap<>();
    static final List<JsonObject> favs = new ArrayList<>();
    static final Map<String, LinkedHashMap<String, JsonObject>> bookmarks = new HashMap<>();
    static final Set<String> likes = new HashSet<>();
    static final Map<String, Set<String>> viewedCats = new HashMap<>();
    static int seq = 1;

    static void mob(String ca, AppServer.Handler h) { route(MOB, "/mob.php " + ca, h); }

    static void register() {
        articles = list("articles");
        comments.clear(); favs.clear(); bookmarks.clear(); likes.clear(); viewedCats.clear();
        route(MOB, "/mob.php", r -> err(404, "接口不存在"));
        mob("index/category", r -> {
            JsonObject cat = cat(r.p("catid"));
            if (cat == null) return err(404, "栏目不存在");
            JsonArray ch = new JsonArray();
            for (JsonObject c : children(r.p("catid"))) ch.add(c);
            return ok(obj("now", cat, "children", ch));
        });
        mob("index/categorys", r -> cat(r.p("catid")) == null ? err(404, "栏目不存在") : catTree(r.p("catid")));
        mob("index/category_index", MobApi::categoryIndex);
        mob("index/category_show", r -> {
            JsonObject cat = cat(r.p("catid"));
            if (cat == null) return err(404, "栏目不存在");
            StringBuilder html = new StringBuilder("<h3>" + s(cat, "catname") + "</h3>" + (cat.has("content") ? s(cat, "content") : "<p>" + s(cat, "description") + "</p>") + "<ul>");
            for (JsonObject a : inCat(r.p("catid"))) html.append("<li>").append(s(a, "title")).append("</li>");
            return ok(obj("title", s(cat, "catname"), "content", html + "</ul>"));
        });
        mob("index/lists", MobApi::lists);
        mob("index/show", MobApi::show);
        mob("index/listclick", r -> {
            JsonObject a = article(r.p("id"));
            if (a == null) return err(404, "内容不存在");
            a.addProperty("hits", a.get("hits").getAsInt() + 1);
            return ok(obj("message", "ok", "hits", a.get("hits").getAsInt()));
        });
        mob("index/like", MobApi::like);
        mob("index/relation", r -> {
            JsonObject a = article(r.p("id"));
            if (a == null) return err(404, "内容不存在");
            return ok(obj("lists", relation(a, 10, r.p("_lk"))));
        });
        mob("index/interest", MobApi::interest);
        mob("index/getRoadInfo", r -> {
            Set<String> cats = subtree(r.p("catid"));
            List<JsonObject> roads = list("roads").stream().filter(x -> cats.contains(s(x, "catid"))).map(MobApi::signedRow).collect(Collectors.toList());
            return ok(obj("children", page(roads, r.i("page", 1), r.i("pagesize", 15))));
        });
        mob("search/init", MobApi::search);
        mob("cditvcomment/init2", MobApi::commentList);
        mob("cditvcomment/post", MobApi::commentPost);
        mob("member/addfavorite", MobApi::favAdd);
        mob("member/favorite", r -> r.p("page").isEmpty() && !favId(r).isEmpty() ? favDel(r) : favList(r));
        mob("member/addbookmark", MobApi::bookmarkAdd);
        mob("member/bookmark", MobApi::bookmark);
        mob("member/account_get_auth", r -> {
            JsonObject u = UserApi.byAuth(r.p("auth"));
            if (u == null) return err(10003, "请先登录");
            return ok(obj("auth_data", Base64.getEncoder().encodeToString((s(u, "userid") + "\t" + s(u, "username") + "\t" + now()).getBytes()) + "." + md5(s(u, "userid") + now() + ks)));
        });
        mob("cditvplay/live", MobApi::live);
        mob("cditvplay/playbill", r -> {
            if (!data.getAsJsonObject("schedules").has(r.p("playbillid"))) return err(404, "节目单不存在");
            JsonArray days = new JsonArray();
            for (int d = -3; d <= 3; d++) days.add(billDay(r.p("playbillid"), d));
            return ok(obj("lists", days));
        });
        mob("cditvplay/getvideourl", r -> r.p("videourl").isEmpty() ? err(404, "播放地址为空") : ok(obj("url", signed(r.p("videourl")))));
        mob("cditvplay/getliveurl", r -> live(r.p("liveurl")) ? ok(obj("url", signed(r.p("liveurl")))) : err(404, "获取直播地址失败"));
        mob("cditvplay/gethfurl", r -> live(r.p("hfurl")) ? ok(obj("url", signed(r.p("hfurl")))) : err(404, "获取回看地址失败"));
        mob("showposter/newst", r -> {
            List<JsonObject> ps = list("posters").stream().filter(p -> s(p, "spaceid").equals(r.p("spaceid").isEmpty() ? "1" : r.p("spaceid"))).collect(Collectors.toList());
            if (ps.isEmpty()) return err(404, "没有广告");
            Collections.rotate(ps, -(int) (now() / 86400 % ps.size()));
            return ok(obj("time", data.get("adTime").getAsInt(), "lists", page(ps, 1, ps.size())));
        });
    }

    // ---------- content ----------

    static JsonObject cat(String id) {
        for (JsonObject c : list("categories")) if (s(c, "catid").equals(id)) return c.deepCopy();
        return null;
    }

    static List<JsonObject> children(String id) {
        return list("categories").stream().filter(c -> s(c, "parentid").equals(id)).map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    static Set<String> subtree(String id) {
        Set<String> ids = new HashSet<>(Collections.singleton(id));
        for (JsonObject c : children(id)) ids.addAll(subtree(s(c, "catid")));
        return ids;
    }

    /** CAT_LIST: the column with its sub-columns nested under children, as DianBoView walks it. */
    static JsonObject catTree(String id) {
        JsonArray a = new JsonArray();
        a.add(tree(id));
        return ok(obj("children", a));
    }

    static JsonObject tree(String id) {
        JsonObject c = cat(id);
        JsonArray ch = new JsonArray();
        for (JsonObject x : children(id)) ch.add(tree(s(x, "catid")));
        c.add("children", ch);
        return c;
    }

    static JsonObject article(String id) {
        for (JsonObject a : articles) if (s(a, "id").equals(id)) return a;
        for (JsonObject l : list("lives")) if (s(l, "id").equals(id)) return l; // a live channel is a content too (detail, comments)
        for (JsonObject l : list("roads")) if (s(l, "id").equals(id)) return l; // so is a road camera
        return null;
    }

    static List<JsonObject> inCat(String catid) {
        Set<String> cats = subtree(catid);
        return articles.stream().filter(a -> cats.contains(s(a, "catid"))).collect(Collectors.toList());
    }

    /** Orders n (newest), v (views), c (comments). */
    static void order(List<JsonObject> l, String order) {
        Comparator<JsonObject> c = "v".equals(order) || "views".equals(order) ? Comparator.comparingInt(a -> a.get("hits").getAsInt())
                : "c".equals(order) || "comment".equals(order) ? Comparator.comparingInt(a -> a.get("comments").getAsInt())
                : Comparator.comparingLong(a -> Long.parseLong(s(a, "inputtime")));
        l.sort(c.reversed());
    }

    /** A list item: only the fields _lk asks for (all but the body when it names none). */
    static JsonObject item(JsonObject a, String lk) {
        JsonObject o = new JsonObject();
        Set<String> keys = lk.isEmpty() ? a.keySet() : new HashSet<>(Arrays.asList((lk + ",id,catid").split(",")));
        for (String k : a.keySet()) if (keys.contains(k) || k.equals("keywords_str") && keys.contains("keywords")) o.add(k, a.get(k).deepCopy());
        if (lk.isEmpty()) o.remove("content");
        if ("yue".equals(s(a, "switch_type")) && o.has("switch_value_android")) o.addProperty("switch_value_android", nextShowing(s(a, "switch_value_android")));
        return o;
    }

    /** A booking (yue) names a programme and its channel: the start of its next showing, from the channel's schedule, is added. */
    static String nextShowing(String v) {
        String[] f = v.split(";;");
        JsonObject ch = f.length > 2 ? article(f[2]) : null;
        for (int d = 0; d <= 1 && ch != null; d++)
            for (JsonElement p : billDay(s(ch, "playbillid"), d).getAsJsonArray("billcontent"))
                if (s(p.getAsJsonObject(), "title").equals(f[0]) && p.getAsJsonObject().get("flag").getAsInt() == 2)
                    return v + ";;" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(p.getAsJsonObject().get("start_time").getAsLong()));
        return v;
    }

    static JsonArray items(List<JsonObject> l, String lk) {
        JsonArray out = new JsonArray();
        for (JsonObject a : l) out.add(item(a, lk));
        return out;
    }

    static JsonObject lists(AppServer.Req r) {
        if (cat(r.p("catid")) == null) return err(404, "栏目不存在");
        List<JsonObject> l = inCat(r.p("catid"));
        order(l, r.p("order"));
        int size = r.i("pagesize", 15), p = r.i("page", 1);
        List<JsonObject> pg = new ArrayList<>();
        for (JsonElement e : page(l, p, size)) pg.add(e.getAsJsonObject());
        return ok(obj("nowcat", cat(r.p("catid")), "lists", items(pg, r.p("_lk")), "total", l.size(), "page", p));
    }

    /** HEAD_CATCONTS_LIST: the column (now) and its sub-columns, each with its latest items. */
    static JsonObject categoryIndex(AppServer.Req r) {
        JsonObject now = cat(r.p("catid"));
        if (now == null) return err(404, "栏目不存在");
        int n = r.i("_ck_c_num", 4);
        JsonArray ch = new JsonArray();
        for (JsonObject c : children(r.p("catid"))) {
            List<JsonObject> l = inCat(s(c, "catid"));
            order(l, "n");
            c.add("lists", items(l.subList(0, Math.min(n, l.size())), r.p("_ck_c_key")));
            ch.add(c);
        }
        return ok(obj("now", now, "children", ch));
    }

    static JsonArray relation(JsonObject a, int max, String lk) {
        Set<String> words = new HashSet<>(Arrays.asList(s(a, "keywords_str").split("\\s+")));
        List<JsonObject> rel = articles.stream().filter(x -> x != a && (s(x, "catid").equals(s(a, "catid"))
                || Arrays.stream(s(x, "keywords_str").split("\\s+")).anyMatch(w -> !w.isEmpty() && words.contains(w)))).collect(Collectors.toList());
        order(rel, "n");
        return items(rel.subList(0, Math.min(max, rel.size())), lk);
    }

    static JsonObject show(AppServer.Req r) {
        JsonObject a = article(r.p("id"));
        if (a == null || !r.p("catid").isEmpty() && !s(a, "catid").equals(r.p("catid"))) return err(404, "内容不存在");
        JsonObject u = UserApi.byAuth(r.p("auth"));
        String uuid = r.p("uuid");
        if (!uuid.isEmpty()) viewedCats.computeIfAbsent(uuid, k -> new LinkedHashSet<>()).add(s(a, "catid"));
        JsonObject d = a.deepCopy();
        if (a.has("audiourl")) d.addProperty("audiourl", s(a, "audiourl") + "?key=" + md5(s(a, "audiourl") + ks)); // audio is served with its key
        if (a.has("android_url")) d.addProperty("android_url", signed(s(a, "android_url"))); // live and road addresses, signed as the live list signs them
        JsonArray rel = relation(a, 5, "");
        d.add("relation_lists", rel);
        d.addProperty("relation_num", rel.size());
        List<JsonObject> cs = comments.getOrDefault(commentKey(a), new ArrayList<>());
        JsonArray recent = new JsonArray();
        for (int i = cs.size() - 1; i >= 0 && recent.size() < 3; i--) recent.add(cs.get(i));
        d.add("comment_recent_lists", recent);
        d.addProperty("comment_recent_num", cs.size());
        long fav = 0;
        if (u != null) for (JsonObject f : favs) if (s(f, "userid").equals(s(u, "userid")) && s(f, "id").equals(s(a, "id"))) fav = f.get("favid").getAsLong();
        d.addProperty("ifinfavorite", fav);
        d.addProperty("like", 1); // likes are open on every item
        d.addProperty("like_count", a.has("like_count") ? a.get("like_count").getAsInt() : 0);
        d.addProperty("liked", likes.contains(s(a, "id") + "|" + liker(r)) ? 1 : 0);
        d.addProperty("nowtime", String.valueOf(now()));
        d.addProperty("url", "http://" + MOB + "/index.php?m=content&c=index&a=show&catid=" + s(a, "catid") + "&id=" + s(a, "id"));
        return ok(d);
    }

    static String liker(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        return u != null ? "u" + s(u, "userid") : "d" + r.p("uuid");
    }

    /** CONTENT_ZAN: status 1 likes, 0 takes the like back; once per user (or device). */
    static JsonObject like(AppServer.Req r) {
        JsonObject a = article(r.p("id"));
        if (a == null) return err(404, "内容不存在");
        String key = s(a, "id") + "|" + liker(r);
        int count = a.has("like_count") ? a.get("like_count").getAsInt() : 0;
        if ("1".equals(r.p("status"))) {
            if (!likes.add(key)) return err(20601, "您已经赞过了");
            count++;
        } else {
            if (!likes.remove(key)) return err(20602, "您还没有赞过");
            count--;
        }
        a.addProperty("like_count", count);
        return ok(obj("like_count", String.valueOf(count), "liked", likes.contains(key) ? 1 : 0));
    }

    /** INTERST_LIST: items from the columns this device has read, most read first; reget skips the first page. */
    static JsonObject interest(AppServer.Req r) {
        Set<String> seen = viewedCats.getOrDefault(r.p("uuid"), Collections.emptySet());
        List<JsonObject> l = new ArrayList<>(articles);
        order(l, "v");
        l.sort(Comparator.comparingInt(a -> seen.contains(s(a, "catid")) ? 0 : 1));
        int p = r.bool("reget") ? 2 : 1;
        List<JsonObject> pg = new ArrayList<>();
        for (JsonElement e : page(l, p, 10)) pg.add(e.getAsJsonObject());
        if (pg.isEmpty()) for (JsonElement e : page(l, 1, 10)) pg.add(e.getAsJsonObject());
        return ok(obj("lists", items(pg, r.p("_lk"))));
    }

    /** HEAD_SEARCH: keyword in title, description or keywords; type id (newest), views or comment. */
    static JsonObject search(AppServer.Req r) {
        String kw = r.p("q", "keyword", "keywords", "kw", "key", "searchValue", "search");
        if (kw.isEmpty()) return err(20101, "请输入关键词");
        List<JsonObject> l = articles.stream().filter(a -> !s(a, "catid").equals("171") && (s(a, "title").contains(kw)
                || s(a, "description").contains(kw) || s(a, "keywords_str").contains(kw))).collect(Collectors.toList());
        order(l, r.p("type", "searType", "searchtype", "order"));
        List<JsonObject> pg = new ArrayList<>();
        for (JsonElement e : page(l, r.i("page", 1), r.i("pagesize", 20))) pg.add(e.getAsJsonObject());
        return ok(obj("lists", items(pg, r.p("_lk")), "total", l.size()));
    }

    // ---------- comments ----------

    static String commentKey(JsonObject a) { return "content_" + s(a, "catid") + "-" + s(a, "id") + "-1"; }

    static JsonObject commentList(AppServer.Req r) {
        String key = r.p("commentid", "commentId");
        List<JsonObject> cs = new ArrayList<>(comments.getOrDefault(key, new ArrayList<>()));
        Collections.reverse(cs);
        if ("1".equals(r.p("hot", "order"))) cs.sort((a, b) -> b.get("support").getAsInt() - a.get("support").getAsInt());
        long zheng = cs.stream().filter(c -> s(c, "direction").equals("1")).count(), fan = cs.stream().filter(c -> s(c, "direction").equals("2")).count();
        String zp = zheng + fan == 0 ? "50%" : Math.round(100.0 * zheng / (zheng + fan)) + "%";
        String fp = zheng + fan == 0 ? "50%" : (100 - Math.round(100.0 * zheng / (zheng + fan))) + "%";
        return ok(obj("lists", page(cs, r.i("page", 1), r.i("pagesize", 15)), "total", cs.size(), "topicinfo", obj("zheng_per", zp, "fan_per", fp)));
    }

    /** A reply quotes its parent in the floor markup that AppUtil.setComments reads. */
    static JsonObject commentPost(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        String key = r.p("commentid", "commentId"), text = r.p("content", "comment", "msg");
        if (text.trim().isEmpty()) return err(20501, "评论内容不能为空");
        String[] parts = key.replace("content_", "").split("-");
        JsonObject a = parts.length >= 2 ? article(parts[1]) : null;
        if (a == null) return err(404, "内容不存在");
        List<JsonObject> cs = comments.computeIfAbsent(key, k -> new ArrayList<>());
        String sub = r.p("sub", "reply", "replyid", "reply_id", "pid", "parentid");
        String content = text;
        for (JsonObject p : cs)
            if (!sub.isEmpty() && s(p, "id").equals(sub)) {
                String pt = s(p, "content");
                int i = pt.lastIndexOf("<span></span>");
                content = "<div><span class=\"blue f12\">" + s(p, "username") + "</span><pre>" + (i >= 0 ? pt.substring(i + 13) : pt) + "</pre></div><span></span>" + text;
            }
        JsonObject c = obj("id", String.valueOf(seq++), "commentid", key, "userid", s(u, "userid"), "username", s(u, "nickname").isEmpty() ? s(u, "username") : s(u, "nickname"),
                "avatar", s(u, "avatar"), "content", content, "creat_at", now(), "direction", r.p("direction"), "support", 0);
        cs.add(c);
        a.addProperty("comments", cs.size());
        return ok(c, "评论成功");
    }

    // ---------- favourites and bookmarks ----------

    static String favId(AppServer.Req r) { return r.p("favoriteid", "favid", "fid", "id", "ids"); }

    static JsonObject favAdd(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        JsonObject a = article(r.p("id"));
        if (a == null) return err(404, "内容不存在");
        for (JsonObject f : favs) if (s(f, "userid").equals(s(u, "userid")) && s(f, "id").equals(s(a, "id"))) return ok(obj("ifinfavorite", f.get("favid").getAsLong()), "已收藏");
        JsonObject f = obj("favid", (long) seq++, "userid", s(u, "userid"), "id", s(a, "id"), "catid", s(a, "catid"), "adddate", String.valueOf(now()));
        favs.add(f);
        return ok(obj("ifinfavorite", f.get("favid").getAsLong()), "收藏成功");
    }

    static JsonObject favDel(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        String id = favId(r);
        boolean gone = favs.removeIf(f -> s(f, "userid").equals(s(u, "userid")) && s(f, "favid").equals(id));
        return gone ? ok(obj("ifinfavorite", 0), "取消收藏成功") : err(404, "收藏不存在");
    }

    static JsonObject favList(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        List<JsonObject> mine = new ArrayList<>();
        for (int i = favs.size() - 1; i >= 0; i--) {
            JsonObject f = favs.get(i), a = article(s(f, "id"));
            if (!s(f, "userid").equals(s(u, "userid")) || a == null) continue;
            JsonObject it = item(a, "");
            it.addProperty("ifinfavorite", f.get("favid").getAsLong());
            it.addProperty("contentid", s(a, "id"));
            it.addProperty("adddate", s(f, "adddate"));
            mine.add(it);
        }
        return ok(obj("lists", page(mine, r.i("page", 1), r.i("pagesize", 15)), "total", mine.size()));
    }

    static JsonObject bookmarkAdd(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        JsonObject a = article(r.p("id"));
        if (a == null) return err(404, "内容不存在");
        LinkedHashMap<String, JsonObject> m = bookmarks.computeIfAbsent(s(u, "userid"), k -> new LinkedHashMap<>());
        m.remove(s(a, "id"));
        m.put(s(a, "id"), obj("id", s(a, "id"), "bookmarkid", String.valueOf(seq++), "catid", s(a, "catid"), "nowtime", r.p("nowtime"), "adddate", String.valueOf(now())));
        return ok(obj("id", s(a, "id")), "书签已添加");
    }

    /** HEAD_BOOKMARK_LIST and HEAD_BOOKMARK_DEL share an address: a page asks for the list (rows by their own id, the item's in contentid), a row's id alone deletes. */
    static JsonObject bookmark(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return err(10003, "请先登录");
        LinkedHashMap<String, JsonObject> m = bookmarks.computeIfAbsent(s(u, "userid"), k -> new LinkedHashMap<>());
        if (r.p("page").isEmpty() && !r.p("id", "ids", "bookmarkid").isEmpty())
            return m.values().removeIf(b -> s(b, "bookmarkid").equals(r.p("id", "ids", "bookmarkid"))) ? ok(null, "删除成功") : err(404, "书签不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : m.values()) {
            JsonObject a = article(s(b, "id"));
            if (a == null) continue;
            JsonObject it = item(a, "");
            it.addProperty("nowtime", s(b, "nowtime"));
            it.addProperty("id", s(b, "bookmarkid"));
            it.addProperty("contentid", s(a, "id"));
            it.addProperty("adddate", s(b, "adddate"));
            l.add(0, it);
        }
        return ok(obj("lists", page(l, r.i("page", 1), r.i("pagesize", 15)), "total", l.size()));
    }

    // ---------- live and on-demand ----------

    static JsonObject live(AppServer.Req r) {
        if (cat(r.p("catid")) == null) return err(404, "栏目不存在");
        List<JsonObject> groups = children(r.p("catid"));
        if (groups.isEmpty()) groups = Collections.singletonList(cat(r.p("catid")));
        JsonArray out = new JsonArray();
        for (JsonObject g : groups) {
            JsonArray items = new JsonArray();
            for (JsonObject l : list("lives")) {
                if (!s(l, "catid").equals(s(g, "catid"))) continue;
                JsonObject it = signedRow(l);
                JsonObject today = billDay(s(l, "playbillid"), 0);
                it.add("billcontent", today.get("billcontent"));
                it.addProperty("playdate", s(today, "playdate"));
                items.add(it);
            }
            out.add(obj("catid", s(g, "catid"), "catname", s(g, "catname"), "data", items));
        }
        return ok(obj("lists", out));
    }

    /** One day of a channel's programmes from its daily schedule (times in ms); flag 0 over (replay), 1 on now, 2 to come. */
    static JsonObject billDay(String billId, int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        long day = c.getTimeInMillis() / 1000, nowS = now();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        JsonArray sched = data.getAsJsonObject("schedules").getAsJsonArray(billId), bill = new JsonArray();
        for (int i = 0; sched != null && i < sched.size(); i++) {
            String[] hm = sched.get(i).getAsJsonArray().get(0).getAsString().split(":");
            long start = day + Integer.parseInt(hm[0]) * 3600L + Integer.parseInt(hm[1]) * 60L;
            long end = day + 86400;
            if (i + 1 < sched.size()) {
                String[] nx = sched.get(i + 1).getAsJsonArray().get(0).getAsString().split(":");
                end = day + Integer.parseInt(nx[0]) * 3600L + Integer.parseInt(nx[1]) * 60L;
            }
            bill.add(obj("title", sched.get(i).getAsJsonArray().get(1).getAsString(), "start_time", start * 1000, "end_time", end * 1000,
                    "start_time_str", sched.get(i).getAsJsonArray().get(0).getAsString(), "playdate", date,
                    "flag", end <= nowS ? 0 : start <= nowS ? 1 : 2));
        }
        return obj("name", offset == 0 ? "今天" : new SimpleDateFormat("MM-dd E", Locale.CHINA).format(c.getTime()), "playdate", date, "billcontent", bill);
    }

    /** A live or road camera row: its address signed, valid until timeout. */
    static JsonObject signedRow(JsonObject x) {
        JsonObject it = x.deepCopy();
        it.addProperty("android_url", signed(s(x, "android_url")));
        it.addProperty("timeout", now() + 3600);
        return it;
    }

    static boolean live(String url) {
        if (url.isEmpty()) return false;
        for (JsonObject l : list("lives")) if (url.startsWith(s(l, "android_url")) || url.startsWith(s(l, "android_url_hf"))) return true;
        for (JsonObject l : list("roads")) if (url.startsWith(s(l, "android_url"))) return true;
        return false;
    }

    /** A play address with a time-limited signature, as the stream servers hand out. */
    static String signed(String url) {
        long t = now() + 3600;
        return url + (url.contains("?") ? "&" : "?") + "wsTime=" + t + "&wsSecret=" + md5(url + t + ks);
    }
}

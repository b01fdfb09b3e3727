// Stands in for the app's fun servers (fun.appapi.tvcenter.example, fun.citytv.example) and the convenience
// query (api.example): prizes and exchange, won prizes and their codes, lottery, shake games and rooms,
// ranking, daily check-in, TV channels and their sound clips, sound recognition. Content: stubs/server/fun.json.
package stubs.server;

import com.google.gson.*;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

import static stubs.server.AppServer.*;

/**
 * Keeps the fun services' state in memory and rebuilds it on each register. register reloads
 * fun.json, copies its prizes and clears won records, check-ins, earned coins and uploaded voices.
 * It also notes each user's starting gold and seeds rnd from stubs.seed when that property is set.
 * fun() mounts a path on both HOSTS, while some paths exist only on the second host and one on
 * api.example. Coins are the gold field of UserApi's user objects. addGold changes that field and
 * logs each positive gain in earned, which rank adds to startGold. Exchanges, lottery draws and
 * shaken items pass through take, which lowers stock, charges the cost and puts an unclaimed
 * record first in records. claim marks the record claimed and sets an eight-digit code. A record
 * is overdue once now passes its expire time, which is fa_exchange_days (default 7) times 86400
 * seconds after the take. Sound clips are WAV tones built from each clip's freq. Recognition
 * matches an uploaded file byte for byte against those tones.
 */
public class FunApi {
    static final String[] HOSTS = {"fun.appapi.tvcenter.example", "fun.citytv.example"};
    static JsonObject fun;
    static final List<JsonObject> prizes = new ArrayList<>(), records = new ArrayList<>();
    static final Map<String, JsonObject> checkins = new HashMap<>();    // userid -> {day, streak}
    static final Map<String, List<long[]>> earned = new HashMap<>();    // userid -> [time, gold]
    static final Map<String, Long> startGold = new HashMap<>();
    static final Map<String, byte[]> voices = new HashMap<>();          // voicekey -> uploaded audio
    /** Draws of the shake and lottery; -Dstubs.seed fixes them for tests. */
    static Random rnd;
    static int seq = 1000;

    static JsonObject read(String name) throws IOException {
        File f = new File("stubs/server/" + name);
        if (!f.exists()) f = new File(new File(System.getProperty("stubs.data", "data.json")).getAbsoluteFile().getParentFile(), name);
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static List<JsonObject> arr(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (s(o, k).equals(v)) return o;
        return null;
    }

    /** An error without data, for replies read as ListResult or through fastjson. */
    static JsonObject fail(int code, String msg) {
        JsonObject e = err(code, msg);
        e.remove("data");
        return e;
    }

    static void fun(String path, AppServer.Handler h) { for (String host : HOSTS) route(host, path, h); }

    static void register() throws IOException {
        fun = read("fun.json");
        prizes.clear(); records.clear(); checkins.clear(); earned.clear(); startGold.clear(); voices.clear();
        for (JsonObject p : arr(fun, "prizes")) prizes.add(p.deepCopy());
        for (JsonObject u : UserApi.users.values()) startGold.put(s(u, "userid"), gold(u));
        String seed = System.getProperty("stubs.seed");
        rnd = seed == null ? new Random() : new Random(Long.parseLong(seed));
        fun("/award/lists", r -> {
            String tag = r.p("tag"), type = r.p("typeid");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : prizes)
                if ((tag.isEmpty() || tag.equals(s(p, "tag"))) && (type.isEmpty() || type.equals("0") || type.equals(s(p, "fat_id"))) && !"1".equals(s(p, "fa_hide")))
                    l.add(goodsView(p, false));
            return ok(page(l, r.i("page", 1), r.i("pagesize", 15)));
        });
        fun("/award/info", r -> {
            JsonObject p = find(prizes, "fa_id", r.p("fa_id"));
            if (p == null) return err(404, "商品不存在");
            JsonArray a = new JsonArray();
            a.add(goodsView(p, false));
            return ok(a);
        });
        fun("/award/exchange", FunApi::exchange);
        fun("/award/exchangerecord", r -> awards(r, true));
        fun("/award/itemgetrecord", r -> awards(r, false));
        fun("/award/itemget", FunApi::itemGet);
        fun("/award/renewcode", r -> {
            JsonObject u = me(r);
            if (u == null) return err(10003, "请先登录");
            JsonObject rec = own(u, r.p("fre_id"));
            if (rec == null || !claimed(rec)) return err(404, "兑奖记录不存在");
            rec.addProperty("fre_return_code", code());
            return ok(awardView(rec), "兑奖码已更新");
        });
        fun("/award/announcement", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement n : fun.getAsJsonArray("notices")) a.add(obj("fra_title", n.getAsString()));
            for (JsonObject rec : records.subList(0, Math.min(5, records.size()))) {
                JsonObject u = UserApi.users.get(s(rec, "fu_uid"));
                a.add(obj("fra_title", "恭喜" + (u == null ? "网友" : s(u, "nickname")) + "获得" + s(rec, "fa_title")));
            }
            return ok(a);
        });
        fun("/usercenter/rank", FunApi::rank);
        fun("/game/shake", r -> {
            JsonObject u = me(r), c = find(arr(fun, "channels"), "fc_id", r.p("channel"));
            if (u == null) return err(10003, "亲，要登录才能玩哦！");
            if (c == null || !c.get("game").getAsBoolean()) return err(25000, "本频道的摇一摇还未开始，敬请关注节目预告");
            return ok(draw(u, fun.getAsJsonArray("shakePool"), "摇一摇"));
        });
        fun("/systemdata/channel", r -> {
            JsonArray tv = new JsonArray(), radio = new JsonArray();
            for (JsonObject c : arr(fun, "channels"))
                ("0".equals(s(c, "fc_type")) ? tv : radio).add(obj("fc_id", s(c, "fc_id"), "fc_short", s(c, "fc_short"), "fc_name", s(c, "fc_name"), "fc_type", s(c, "fc_type")));
            return ok(obj("tv", tv, "radio", radio));
        });
        fun("/systemdata/sound", r -> {
            JsonObject c = find(arr(fun, "channels"), "fc_id", r.p("channel"));
            if (c == null) return err(404, "频道不存在");
            return ok(obj("sound_enter", obj("sound_now", s(c, "sound_now"), "sound_data", sounds(c, "sound_enter")),
                    "sound_result", obj("sound_data", sounds(c, "sound_result"))));
        });
        fun("/usercenter/qiandao", FunApi::checkin);
        fun("/usercenter/qiandaocheck", r -> {
            JsonObject u = me(r);
            if (u == null) return err(10003, "请先登录");
            JsonObject c = checkins.get(s(u, "userid"));
            String today = LocalDate.now().toString();
            int streak = c != null && (s(c, "day").equals(today) || s(c, "day").equals(LocalDate.now().minusDays(1).toString())) ? c.get("streak").getAsInt() : 0;
            boolean done = c != null && s(c, "day").equals(today);
            return ok(obj("lianxu", String.valueOf(streak), "message", done ? "今日已领" + reward(streak) + "个橙子" : "今日签到可领" + reward(streak + 1) + "个橙子"));
        });
        fun("/single/getroominfo", r -> {
            JsonObject room = find(arr(fun, "rooms"), "roomid", r.p("roomid"));
            if (room == null) return err(404, "房间不存在");
            JsonObject o = room.deepCopy();
            for (String k : new String[]{"password", "pool", "notices"}) o.remove(k);
            o.add("sound_start", sounds(room, "sound_start"));
            o.add("sound_end", sounds(room, "sound_end"));
            return ok(o);
        });
        fun("/single/chkpass", r -> {
            JsonObject room = find(arr(fun, "rooms"), "roomid", r.p("roomid"));
            if (room == null) return err(404, "房间不存在");
            return ok(obj("success", s(room, "password").equals(r.p("password")) ? 1 : 0));
        });
        fun("/single/game", FunApi::roomGame);
        fun("/single/announcement", r -> {
            JsonObject room = find(arr(fun, "rooms"), "roomid", r.p("roomid"));
            if (room == null) return err(404, "房间不存在");
            JsonArray a = new JsonArray();
            for (JsonElement n : room.getAsJsonArray("notices")) a.add(obj("fra_title", n.getAsString()));
            return ok(a);
        });
        fun("/voice/recognize", r -> {
            if (r.files.isEmpty()) return err(20701, "没有收到声音");
            String key = md5(UUID.randomUUID().toString());
            voices.put(key, r.files.values().iterator().next());
            return ok(obj("voicekey", key));
        });
        fun("/voice/checkresult", r -> {
            byte[] b = voices.get(r.p("voicekey"));
            if (b == null) return err(404, "没有这段声音");
            for (JsonObject c : arr(fun, "channels"))
                for (JsonObject clip : arr(c, "sound_enter"))
                    if (Arrays.equals(b, wav(clip.get("freq").getAsInt())))
                        return ok(obj("switch_type", s(clip, "switch_type"), "switch_value_android", s(clip, "switch_value"), "fc_id", s(c, "fc_id")));
            return ok(obj("switch_type", "fail", "switch_value_android", ""));
        });
        route("api.example", "/pay/bianmin/check", r -> {
            JsonObject a = find(arr(fun, "bianmin"), "account", r.p("account"));
            if (a == null || !s(a, "type").equals(r.p("type"))) return err(404, "未查询到该户号的" + r.p("type") + "信息，请核对户号");
            double num = a.get("num").getAsDouble();
            return ok(obj("account", s(a, "account"), "num", num,
                    "message", "户名：" + s(a, "name") + "|地址：" + s(a, "address") + "|" + (num > 0 ? "欠费金额：" + num + "元" : "当前无欠费")));
        });
        route(HOSTS[1], "*", r -> {
            String id = r.path.replaceFirst("^/sound/(\\w+)\\.wav$", "$1");
            List<JsonObject> owners = arr(fun, "channels");
            owners.addAll(arr(fun, "rooms"));
            for (JsonObject c : owners) for (String k : new String[]{"sound_enter", "sound_result", "sound_start", "sound_end"})
                for (JsonObject clip : arr(c, k)) if (s(clip, "fsd_id").equals(id)) return wav(clip.get("freq").getAsInt());
            return err(404, "没有这个文件");
        });
        route(HOSTS[1], "/usercenter/getAllGoods", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : prizes) if (p.get("lottery").getAsBoolean()) l.add(goodsView(p, true));
            int size = r.i("pagesize", 30), pg = r.i("page", 1);
            JsonObject o = ok(page(l, pg, size));
            o.add("pagebar", obj("nowpage", pg, "pages", (l.size() + size - 1) / size, "need_golds", fun.get("lotteryCost").getAsInt()));
            return o;
        });
        route(HOSTS[1], "/usercenter/getRandomPrize", FunApi::lottery);
        route(HOSTS[1], "/usercenter/getPrizeList", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(10003, "请先登录");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : records) if (s(rec, "fu_uid").equals(s(u, "userid"))) l.add(prizeView(rec));
            return ok(page(l, r.i("page", 1), r.i("pagesize", 15)));
        });
        route(HOSTS[1], "/usercenter/prizeDetail", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(10003, "请先登录");
            if (!r.p("fre_id").isEmpty()) {
                JsonObject rec = own(u, r.p("fre_id"));
                return rec == null ? fail(404, "奖品不存在") : ok(prizeView(rec));
            }
            JsonObject p = find(prizes, "fa_id", r.p("fa_id"));
            if (p == null) return fail(404, "奖品不存在");
            JsonObject o = goodsView(p, true);
            o.addProperty("fa_exchange_end_time", s(p, "fa_end_time"));
            return ok(o);
        });
        route(HOSTS[1], "/usercenter/receivePrize", r -> {
            JsonObject u = me(r);
            if (u == null) return fail(10003, "请先登录");
            JsonObject rec = own(u, r.p("fre_id"));
            String bad = rec == null ? "奖品不存在" : claimed(rec) ? "该奖品已领取" : overdue(rec) ? "已过领奖期" : null;
            if (bad != null) return fail(20030, bad);
            claim(rec, r.p("name"), r.p("mobile"), r.p("address"), "");
            return ok(null, "领取成功，我们将尽快为您发货");
        });
        route(HOSTS[1], "/usercenter/exchangePrize", r -> {
            JsonObject u = me(r), p = find(prizes, "fa_id", r.p("fa_id"));
            if (u == null) return fail(10003, "请先登录");
            if (p == null) return fail(404, "奖品不存在");
            int n = Math.max(1, r.i("number", 1));
            String bad = cannot(u, p, n);
            if (bad != null) return fail(20031, bad);
            JsonObject rec = take(u, p, n, p.get("fa_gold").getAsLong() * n, "兑换");
            claim(rec, r.p("name"), r.p("mobile"), r.p("address"), "");
            JsonObject o = goodsView(p, true);
            o.addProperty("fre_id", s(rec, "fre_id"));
            o.addProperty("now_gold", gold(u));
            return ok(o, "兑换成功");
        });
    }

    // ---------- users and coins ----------

    static JsonObject me(AppServer.Req r) { return UserApi.byAuth(r.p("auth")); }

    static long gold(JsonObject u) { return u.has("gold") ? u.get("gold").getAsLong() : 0; }

    static void addGold(JsonObject u, long n) {
        u.addProperty("gold", gold(u) + n);
        if (n > 0) earned.computeIfAbsent(s(u, "userid"), k -> new ArrayList<>()).add(new long[]{now(), n});
    }

    static String date(long sec) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sec * 1000)); }

    static String code() { return String.format("%08d", rnd.nextInt(100000000)); }

    // ---------- goods and won prizes ----------

    /** Commodity as the app reads it: fa_pics ";;"-joined for the older tasks, an array for HttpController's. */
    static JsonObject goodsView(JsonObject p, boolean arrays) {
        JsonObject o = p.deepCopy();
        for (String k : new String[]{"odds", "lottery", "tag"}) o.remove(k);
        if (arrays) {
            JsonArray a = new JsonArray();
            for (String x : s(p, "fa_pics").split(";;")) a.add(x);
            o.add("fa_pics", a);
        }
        return o;
    }

    static String cannot(JsonObject u, JsonObject p, int n) {
        if (p.get("fa_store").getAsLong() < n) return "库存不足，无法兑换";
        if (gold(u) < p.get("fa_gold").getAsLong() * n) return "橙子不足，无法兑换";
        return null;
    }

    /** A prize of p for u: stock goes down, cost comes off the coins; unclaimed until claim(). */
    static JsonObject take(JsonObject u, JsonObject p, int n, long cost, String way) {
        p.addProperty("fa_store", p.get("fa_store").getAsLong() - n);
        addGold(u, -cost);
        long t = now(), days = p.has("fa_exchange_days") ? p.get("fa_exchange_days").getAsLong() : 7;
        JsonObject rec = obj("fre_id", String.valueOf(++seq), "fu_uid", s(u, "userid"), "fa_id", s(p, "fa_id"), "fc_id", s(p, "fc_id"),
                "fa_title", s(p, "fa_title"), "fa_title_short", s(p, "fa_title_short"), "fa_pic_small", s(p, "fa_pic_small"),
                "fa_pics", s(p, "fa_pics"), "fa_way", s(p, "fa_way"), "fa_gold", s(p, "fa_gold"), "fa_info", s(p, "fa_info"),
                "fa_exchange", s(p, "fa_exchange"), "fa_exchange_days", String.valueOf(days), "fre_number", n, "fre_gold", cost,
                "fre_time", t, "expire", t + days * 86400, "way", way, "claimed", false, "fre_return_code", "",
                "fre_orderid", new SimpleDateFormat("yyyyMMdd").format(new Date()) + seq, "name", "", "fu_mobile", "", "address", "");
        records.add(0, rec);
        return rec;
    }

    static void claim(JsonObject rec, String name, String mobile, String address, String addressId) {
        rec.addProperty("claimed", true);
        rec.addProperty("fre_ifget_time", date(now()));
        rec.addProperty("fre_return_code", code());
        rec.addProperty("name", name);
        rec.addProperty("fu_mobile", mobile);
        rec.addProperty("address", address);
        rec.addProperty("frea_id", addressId);
    }

    static boolean claimed(JsonObject rec) { return rec.get("claimed").getAsBoolean(); }

    static boolean overdue(JsonObject rec) { return !claimed(rec) && now() > rec.get("expire").getAsLong(); }

    static JsonObject own(JsonObject u, String freId) {
        JsonObject rec = find(records, "fre_id", freId);
        return rec != null && s(rec, "fu_uid").equals(s(u, "userid")) ? rec : null;
    }

    /** AwardStruct and ExChangeRecord in one: the lists of /award/itemgetrecord and /award/exchangerecord. */
    static JsonObject awardView(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        boolean got = claimed(rec), over = overdue(rec);
        String end = date(rec.get("expire").getAsLong());
        o.addProperty("frig_id", s(rec, "fre_id"));
        o.addProperty("frig_time", date(rec.get("fre_time").getAsLong()));
        o.addProperty("frig_way", "1");
        o.addProperty("frig_way_info", s(rec, "way"));
        o.addProperty("frig_end_mark", got ? "1" : over ? "2" : "0");
        o.addProperty("frig_end_info", end);
        o.addProperty("fa_exchange_end_time", end);
        o.addProperty("frig_ifget_info", got ? "已领取" : over ? "已过期" : "未领取");
        o.addProperty("fre_ifget", "0");
        Object[] camel = {"freId", s(rec, "fre_id"), "fuUid", s(rec, "fu_uid"), "fcId", s(rec, "fc_id"), "freOrderid", s(rec, "fre_orderid"),
                "faId", s(rec, "fa_id"), "faTitle", s(rec, "fa_title"), "fuMobile", s(rec, "fu_mobile"), "freNumber", rec.get("fre_number"),
                "freGold", rec.get("fre_gold"), "freTime", rec.get("fre_time"), "freIfget", got};
        for (int i = 0; i < camel.length; i += 2) o.add((String) camel[i], GSON.toJsonTree(camel[i + 1]));
        return o;
    }

    /** PrizeStruct / PrizeListStruct of HttpController's prize screens. */
    static JsonObject prizeView(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        JsonArray a = new JsonArray();
        for (String x : s(rec, "fa_pics").split(";;")) a.add(x);
        o.add("fa_pics", a);
        o.addProperty("fre_ifget", claimed(rec) ? "1" : "0");
        o.addProperty("overdue", overdue(rec) ? "1" : "0");
        o.addProperty("fre_status", claimed(rec) ? "0" : "");
        o.addProperty("fre_time", date(rec.get("fre_time").getAsLong()));
        o.addProperty("fa_exchange_end_time", date(rec.get("expire").getAsLong()));
        return o;
    }

    /** /award/itemgetrecord: the user's won prizes not yet claimed; /award/exchangerecord: the claimed ones with their codes. */
    static JsonObject awards(AppServer.Req r, boolean done) {
        JsonObject u = me(r);
        if (u == null) return err(10003, "请先登录");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject rec : records) if (s(rec, "fu_uid").equals(s(u, "userid")) && claimed(rec) == done) l.add(awardView(rec));
        return ok(obj("lists", page(l, r.i("page", 1), r.i("pagesize", 15)), "total", l.size()));
    }

    /** EXCHANGE_GIFT / EXCHANGE_PATH: coins for goods; goods sent by post need the address (uoid). */
    static JsonObject exchange(AppServer.Req r) {
        JsonObject u = me(r), p = find(prizes, "fa_id", r.p("itemid"));
        if (u == null) return err(10003, "请先登录");
        if (p == null) return err(404, "商品不存在");
        int n = r.i("changenum", 1);
        if (n < 1) return err(20032, "请输入兑换数量");
        JsonObject a = address(u, r.p("uoid"));
        if ("快递发货".equals(s(p, "fa_way")) && a == null) return err(20801, "请选择收货地址");
        String bad = cannot(u, p, n);
        if (bad != null) return err(20031, bad);
        JsonObject rec = take(u, p, n, p.get("fa_gold").getAsLong() * n, "兑换");
        claim(rec, a == null ? s(u, "nickname") : s(a, "name"), r.p("mobile"), a == null ? "" : s(a, "full_address"), r.p("uoid"));
        return ok(obj("fre_id", s(rec, "fre_id"), "fre_return_code", s(rec, "fre_return_code"), "now_gold", gold(u)), "兑换成功");
    }

    /** RECEIVE_GET_PATH: claims a won prize (frig_id) to the chosen address. */
    static JsonObject itemGet(AppServer.Req r) {
        JsonObject u = me(r);
        if (u == null) return err(10003, "请先登录");
        JsonObject rec = own(u, r.p("frig_id"));
        String bad = rec == null ? "奖品不存在" : claimed(rec) ? "该奖品已领取" : overdue(rec) ? "已过领奖期" : null;
        if (bad != null) return err(20030, bad);
        JsonObject a = address(u, r.p("uoid"));
        if ("快递发货".equals(s(rec, "fa_way")) && a == null) return err(20801, "请选择收货地址");
        claim(rec, a == null ? s(u, "nickname") : s(a, "name"), r.p("mobile"), a == null ? "" : s(a, "full_address"), r.p("uoid"));
        return ok(obj("fre_return_code", s(rec, "fre_return_code")), "领取成功");
    }

    static JsonObject address(JsonObject u, String id) {
        return find(UserApi.addresses.getOrDefault(s(u, "userid"), new ArrayList<>()), "id", id);
    }

    /** GET_RANDOM_PRIZE: costs lotteryCost coins, draws among the lottery goods in stock by their odds. */
    static JsonObject lottery(AppServer.Req r) {
        JsonObject u = me(r);
        if (u == null) return fail(10003, "请先登录");
        long cost = fun.get("lotteryCost").getAsLong();
        if (gold(u) < cost) return fail(20010, "积分不足");
        List<JsonObject> l = new ArrayList<>();
        int total = 0;
        for (JsonObject p : prizes)
            if (p.get("lottery").getAsBoolean() && p.get("fa_store").getAsLong() > 0) { l.add(p); total += p.get("odds").getAsInt(); }
        if (total == 0) return fail(20011, "奖品已被抽完");
        int x = rnd.nextInt(total);
        JsonObject hit = l.get(0);
        for (JsonObject p : l) if ((x -= p.get("odds").getAsInt()) < 0) { hit = p; break; }
        JsonObject rec = take(u, hit, 1, cost, "抽奖");
        JsonObject o = goodsView(hit, true);
        o.addProperty("fre_id", s(rec, "fre_id"));
        o.addProperty("now_gold", gold(u));
        return ok(o, "恭喜您抽中" + s(hit, "fa_title"));
    }

    // ---------- shake ----------

    /** One draw from a pool by its odds: coins go to the user, an item in stock becomes an unclaimed prize. */
    static JsonObject draw(JsonObject u, JsonArray pool, String way) {
        int total = 0;
        for (JsonElement e : pool) total += e.getAsJsonObject().get("odds").getAsInt();
        int x = rnd.nextInt(total);
        JsonObject hit = null;
        for (JsonElement e : pool) if ((x -= e.getAsJsonObject().get("odds").getAsInt()) < 0) { hit = e.getAsJsonObject(); break; }
        JsonObject res = obj("type", s(hit, "type"), "num", 0, "name", s(hit, "name"), "soundid", s(hit, "soundid"), "itemimg", "",
                "message", "很遗憾，什么也没摇到，继续努力哦");
        int num = hit.get("num").getAsInt();
        if ("gold".equals(s(hit, "type"))) {
            addGold(u, num);
            res.addProperty("num", num);
            res.addProperty("message", "恭喜您摇到" + num + "个橙子");
        } else if ("item".equals(s(hit, "type"))) {
            JsonObject p = find(prizes, "fa_id", s(hit, "fa_id"));
            if (p != null && p.get("fa_store").getAsLong() >= num) {
                take(u, p, num, 0, way);
                res.addProperty("num", num);
                res.addProperty("name", s(p, "fa_title_short"));
                res.addProperty("itemimg", s(p, "fa_pic_small"));
                res.addProperty("message", "您摇到了" + s(p, "fa_title") + "，请到我的奖品中领取");
            }
        }
        return res;
    }

    /** ROOM_SHAKE_PATH: a room with fc_isauth "1" asks for its password; a paid room takes its coins first (ispay "1"). */
    static JsonObject roomGame(AppServer.Req r) {
        JsonObject u = me(r), room = find(arr(fun, "rooms"), "roomid", r.p("roomid"));
        if (u == null) return err(10003, "亲，要登录才能玩哦！");
        if (room == null) return err(404, "房间不存在");
        if ("1".equals(s(room, "fc_isauth")) && !s(room, "password").equals(r.p("password"))) return err(20601, "房间密码错误");
        int pay = room.get("fc_ispay").getAsInt();
        if (gold(u) < pay) return err(20603, "橙子不足，每次摇奖需要" + pay + "个橙子");
        addGold(u, -pay);
        JsonObject res = draw(u, room.has("pool") ? room.getAsJsonArray("pool") : fun.getAsJsonArray("shakePool"), s(room, "fc_name"));
        res.addProperty("ispay", pay > 0 ? "1" : "0");
        return ok(res);
    }

    static JsonArray sounds(JsonObject o, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject c : arr(o, key)) a.add(obj("fsd_id", s(c, "fsd_id"), "fsd_path", "http://" + HOSTS[1] + "/sound/" + s(c, "fsd_id") + ".wav"));
        return a;
    }

    /** A clip's audio: half a second of its tone, 8 kHz 8-bit mono WAV. */
    static byte[] wav(int freq) {
        int n = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * freq * i / 8000.0)));
        return b.array();
    }

    // ---------- check-in and ranking ----------

    static int reward(int streak) {
        JsonObject c = fun.getAsJsonObject("checkin");
        return Math.min(c.get("base").getAsInt() + c.get("step").getAsInt() * (Math.max(streak, 1) - 1), c.get("max").getAsInt());
    }

    /** REGISTRATION_PATH: once a day; a day after yesterday's check-in extends the streak and the reward. */
    static JsonObject checkin(AppServer.Req r) {
        JsonObject u = me(r);
        if (u == null) return err(10003, "请先登录");
        String today = LocalDate.now().toString(), id = s(u, "userid");
        JsonObject c = checkins.get(id);
        if (c != null && s(c, "day").equals(today)) return err(20020, "今天已经签到过了，明天再来吧");
        int streak = c != null && s(c, "day").equals(LocalDate.now().minusDays(1).toString()) ? c.get("streak").getAsInt() + 1 : 1;
        checkins.put(id, obj("day", today, "streak", streak));
        int g = reward(streak);
        addGold(u, g);
        return ok(obj("message", "签到成功！获得<font color=\"#e22d1e\">" + g + "</font>个橙子，已连续签到" + streak + "天", "gold", g, "lianxu", streak));
    }

    /** GET_RANKINFO: the players and the users sorted by the coins they ever earned (the total the list shows); myrow is the caller's place. */
    static JsonObject rank(AppServer.Req r) {
        JsonObject u = me(r);
        long week = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : arr(fun, "players")) rows.add(p.deepCopy());
        for (JsonObject x : UserApi.users.values()) {
            long all = 0, wk = 0;
            for (long[] e : earned.getOrDefault(s(x, "userid"), new ArrayList<>())) { all += e[1]; if (e[0] >= week) wk += e[1]; }
            rows.add(obj("fu_name", s(x, "nickname"), "fum_gold", gold(x), "fum_gold_total", startGold.getOrDefault(s(x, "userid"), 0L) + all,
                    "fum_gold_this_week", wk, "uid", s(x, "userid")));
        }
        // 按列表上显示的历史橙子总量排名
        rows.sort((a, b) -> Long.compare(b.get("fum_gold_total").getAsLong(), a.get("fum_gold_total").getAsLong()));
        JsonArray list = new JsonArray();
        JsonObject mine = null;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            boolean self = u != null && s(u, "userid").equals(s(row, "uid"));
            row.addProperty("rank", String.valueOf(i + 1));
            row.addProperty("isSelf", self ? "1" : "0");
            row.remove("uid");
            if (self) mine = row;
            if (i < 20) list.add(row);
        }
        JsonObject d = obj("listrow", list);
        if (mine != null) d.add("myrow", mine);
        return ok(d);
    }
}

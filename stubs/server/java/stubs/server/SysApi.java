// Stands in for the app's config server (sys.city.tvportal.example), the weather service, Baidu's
// place search, the forum (社区) API, the plain web pages the web screens open and the picture host.
package stubs.server;

import com.google.gson.*;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.List;

import static stubs.server.AppServer.*;

public class SysApi {
    static final String SYS = "sys.city.tvportal.example";
    static final String[] PAGE_HOSTS = {"q.tvportal.example", "www.tvportal.example", "city.tvportal.example", "m.ljcd.gov.cn",
            "mob.api.tvportal.example", "sys.tvcenter.example", "bbs.app.citytv.example", "vod.citytv.example", "live.citytv.example",
            "forms.example", "m.scqcp.com", "media.example", "www.channel.example", "www.tvstation.example", "usercenter.example", "m.weather.com.cn",
            "app.citytv.example", "usercenter.tvcenter.example", "fun.appapi.tvcenter.example", "pai.app.citytv.example"};

    static final Map<String, byte[]> uploads = new HashMap<>();

    static void register() {
        uploads.clear();
        route(SYS, "/api/config", SysApi::config);
        route(SYS, "/api/menu/tree", r -> {
            JsonElement m = data.getAsJsonObject("menuTree").get(r.p("menu_id", "menuid", "id"));
            return m == null ? err(404, "菜单不存在") : ok(obj("children", m));
        });
        route(SYS, "/api/config/getCenterConfig", r -> {
            JsonObject c = data.getAsJsonObject("centerMenus");
            JsonElement m = c.has(r.p("catid")) ? c.get(r.p("catid")) : c.get("0");
            return ok(m);
        });
        route("www.tvportal.example", "/webservice/weather/data.php", r -> weather());
        route("api.map.baidu.com", "/geosearch/v3/nearby", r -> places(r, true));
        route("api.map.baidu.com", "/geosearch/v3/local", r -> places(r, false));
        route("q.tvportal.example", "/index.php/api/forum/app", r -> forum());
        route("q.tvportal.example", "/upload/upload_pic", SysApi::uploadPic);
        for (String h : PAGE_HOSTS) route(h, "*", r -> uploads.containsKey(r.path) ? uploads.get(r.path) : r.path.matches(".*\\.(png|jpg|jpeg|gif)$") ? image(r.path) : html(r));
    }

    /** GET_SERVER_TIME: the time, the server bases, the log server, update info and the system blocks and menus. */
    static JsonObject config(AppServer.Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("nowTime", now());
        for (String k : new String[]{"servers", "logServer", "updateInfo", "rss", "blocks", "otherMod"}) d.add(k, data.get(k).deepCopy());
        return ok(d);
    }

    /** Weather in the shape WeaQueryTask reads: resultcode, result.sk/today/future, the days counted from today. */
    static JsonObject weather() {
        JsonObject w = data.getAsJsonObject("weather");
        JsonArray days = w.getAsJsonArray("days");
        Calendar c = Calendar.getInstance();
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd"), cn = new SimpleDateFormat("yyyy年MM月dd日"), week = new SimpleDateFormat("EEEE", Locale.CHINA);
        JsonObject future = new JsonObject(), today = null;
        for (int i = 0; i < days.size(); i++) {
            JsonObject d = days.get(i).getAsJsonObject(), f = new JsonObject();
            f.addProperty("temperature", s(d, "temperature"));
            f.addProperty("weather", s(d, "weather"));
            f.addProperty("wind", s(d, "wind"));
            f.addProperty("week", week.format(c.getTime()));
            f.addProperty("date", ymd.format(c.getTime()));
            f.add("weather_id", obj("fa", s(d, "fa"), "fb", s(d, "fb")));
            future.add("day_" + ymd.format(c.getTime()), f);
            if (i == 0) {
                today = f.deepCopy();
                today.addProperty("city", s(w, "city"));
                today.addProperty("date_y", cn.format(c.getTime()));
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject res = new JsonObject();
        res.add("sk", obj("temp", s(w, "temp"), "humidity", s(w, "humidity"), "time", new SimpleDateFormat("HH:mm").format(new Date())));
        res.add("today", today);
        res.add("future", future);
        JsonObject o = new JsonObject();
        o.addProperty("resultcode", "200");
        o.addProperty("reason", "查询成功");
        o.add("result", res);
        return o;
    }

    /** Baidu geosearch: nearby = within radius of location, by distance; local = in the region. Both filter by tags. */
    static JsonObject places(AppServer.Req r, boolean nearby) {
        // Baidu's geosearch requires an ak key and a geotable_id and answers a missing or wrong
        // one with a non-zero status. This stub reads neither, so every request gets status 0 and
        // the same places.
        String tags = r.q("tags").trim();
        double lng = 0, lat = 0;
        if (nearby) {
            String[] ll = r.q("location").split(",");
            lng = Double.parseDouble(ll[0]);
            lat = Double.parseDouble(ll[1]);
        }
        double radius = r.q("radius").isEmpty() ? 1000 : Double.parseDouble(r.q("radius"));
        String region = r.q("region");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : list("places")) {
            if (!tags.isEmpty() && Arrays.stream(tags.split("[ ,]+")).noneMatch(t -> s(p, "tags").contains(t))) continue;
            if (!nearby && !region.isEmpty() && !s(p, "address").contains(region) && !"自贡".contains(region.replace("市", ""))) continue;
            JsonObject q = p.deepCopy();
            if (nearby) {
                JsonArray loc = p.getAsJsonArray("location");
                long dist = Math.round(distance(lat, lng, loc.get(1).getAsDouble(), loc.get(0).getAsDouble()));
                if (dist > radius) continue;
                q.addProperty("distance", dist);
            }
            hits.add(q);
        }
        if (nearby) hits.sort(Comparator.comparingLong(p -> p.get("distance").getAsLong()));
        int size = r.q("page_size").isEmpty() ? 10 : Integer.parseInt(r.q("page_size"));
        int pageIndex = r.q("page_index").isEmpty() ? 0 : Integer.parseInt(r.q("page_index"));
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("total", hits.size());
        JsonArray contents = page(hits, pageIndex + 1, size);
        o.addProperty("size", contents.size());
        o.add("contents", contents);
        if (hits.isEmpty()) o.add("data", obj("message", "附近没有找到相关地点"));
        return o;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** CDQ_URL: the forum's hot threads (by views) and recent ones (by time). */
    static JsonObject forum() {
        List<JsonObject> hots = list("forum"), recents = list("forum");
        hots.sort((a, b) -> b.get("views").getAsInt() - a.get("views").getAsInt());
        recents.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
        return ok(obj("hots", page(hots, 1, 5), "recents", page(recents, 1, 10)));
    }

    /** BBS_PATH_PIC: the forum page's picture upload; the stored file is served back at the address returned. */
    static JsonObject uploadPic(AppServer.Req r) {
        if (r.files.isEmpty()) return err(20701, "请选择图片");
        String path = "/upload/pic/" + (uploads.size() + 1) + "_" + r.fileNames.values().iterator().next().replaceAll("[^A-Za-z0-9._]", "");
        uploads.put(path, r.files.values().iterator().next());
        String url = "http://q.tvportal.example" + path;
        return ok(obj("thumb", url, "big", url), "上传成功");
    }

    /** A plain page for the web screens: its title is the address asked for. */
    static String html(AppServer.Req r) {
        String t = r.host + r.uri;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>城市电视</h3><p>" + t + "</p></body></html>";
    }

    /** A solid placeholder picture, its colour taken from the path so that pictures tell apart. */
    static byte[] image(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xbfbfbf)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

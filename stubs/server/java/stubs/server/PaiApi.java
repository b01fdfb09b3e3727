// Stands in for the app's 随手拍 server (pai.app.citytv.example, the paths of readilyshoot.ServerConfig): channels,
// posts with their files, comments, likes, counts and the sliced upload. State in memory, starting content from
// stubs/server/pai.json; users are those of UserApi, known by the auth the app sends.
package stubs.server;

import com.google.gson.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

import static stubs.server.AppServer.*;

public class PaiApi {
    static final String PAI = "pai.app.citytv.example";
    static JsonObject cfg;
    static final List<JsonObject> channels = new ArrayList<>(), posts = new ArrayList<>(), comments = new ArrayList<>();
    static final Set<String> zans = new HashSet<>(), supports = new HashSet<>();      // "id|who"
    static final Map<String, JsonObject> tokens = new HashMap<>();                     // upload token -> file being sent
    static final Map<String, ByteArrayOutputStream> slices = new HashMap<>();          // upload token -> bytes so far
    static final Map<String, byte[]> stored = new HashMap<>();                         // path -> joined file
    static final Object LOCK = new Object();
    static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject c) -> -c.get("creat_at").getAsLong()).thenComparingLong(c -> -Long.parseLong(s(c, "id")));
    static String base;
    static int seq;

    static void register() throws java.io.IOException {
        File f = new File("stubs/server/pai.json");
        if (!f.exists()) f = new File(new File(System.getProperty("stubs.data", "data.json")).getAbsoluteFile().getParentFile(), "pai.json");
        JsonObject d = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        cfg = d.getAsJsonObject("config");
        channels.clear(); posts.clear(); comments.clear(); zans.clear(); supports.clear(); tokens.clear(); slices.clear(); stored.clear();
        seq = 10000;
        String sp = data.getAsJsonObject("servers").has("pai") ? s(data.getAsJsonObject("servers"), "pai") : "";
        Set<String> hosts = new LinkedHashSet<>(List.of(PAI));
        if (sp.matches("https?://[^/:]+.*")) hosts.add(sp.replaceFirst("https?://([^/:]+).*", "$1").toLowerCase());
        base = "http://" + hosts.iterator().next();
        for (JsonElement e : d.getAsJsonArray("channels")) channels.add(e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("comments")) comments.add(aged(e.getAsJsonObject(), "creat_at"));
        for (JsonElement e : d.getAsJsonArray("posts")) {
            JsonObject p = aged(e.getAsJsonObject(), "article_addtime");
            p.addProperty("article_addtime", s(p, "article_addtime"));
            p.addProperty("reply_num", comments.stream().filter(c -> s(c, "article_id").equals(s(p, "article_id"))).count());
            for (JsonElement x : p.getAsJsonArray("files")) fileItem(x.getAsJsonObject(), s(p, "article_id"));
            posts.add(p);
        }
        posts.sort((a, b) -> Long.compare(b.get("article_addtime").getAsLong(), a.get("article_addtime").getAsLong()));
        for (JsonElement e : d.getAsJsonArray("zans")) zans.add(s(e.getAsJsonObject(), "article_id") + "|" + s(e.getAsJsonObject(), "who"));
        Map<String, AppServer.Handler> m = new LinkedHashMap<>();
        m.put("/api/common/config", r -> {
            JsonObject c = cfg.deepCopy();
            c.addProperty("sys_time", now());
            return ok(c);
        });
        m.put("/api/channel/categoryList", r -> ok(channelTree(r.p("channel_id").isEmpty() ? "0" : r.p("channel_id"), "1".equals(r.p("children")))));
        m.put("/api/article/channels", r -> ok(channelTree("0", true)));
        m.put("/api/article/index", PaiApi::index);
        m.put("/api/article/lists", PaiApi::lists);
        m.put("/api/article/contentList", PaiApi::contentList);
        m.put("/api/article/get", PaiApi::detail);
        m.put("/api/article/search", r -> {
            String k = r.p("keyword", "keywords", "q", "title");
            List<JsonObject> l = posts.stream().filter(x -> !k.isEmpty() && (s(x, "article_content") + s(x, "article_title") + s(x, "position")).contains(k)).collect(Collectors.toList());
            return ok(paged(l, r, who(r)));
        });
        m.put("/api/article/post", PaiApi::publish);
        m.put("/api/article/pub", r -> {
            JsonObject u = UserApi.byAuth(r.p("auth")), a = mine(u, r.p("article_id"));
            if (a == null) return u == null ? login(r) : err(20404, "稿件不存在");
            a.addProperty("article_status", "1");
            return ok(new JsonPrimitive(s(a, "article_id")), "发布成功");
        });
        m.put("/api/article/delete", r -> {
            JsonObject u = UserApi.byAuth(r.p("auth"));
            if (u == null) return login(r);
            JsonObject a = post(r.p("article_id"));
            if (a == null) return err(20404, "稿件不存在");
            if (!s(a, "user_id").equals(s(u, "userid"))) return err(20403, "只能删除自己的稿件");
            posts.remove(a);
            comments.removeIf(c -> s(c, "article_id").equals(s(a, "article_id")));
            return ok(new JsonPrimitive(s(a, "article_id")), "删除成功");
        });
        m.put("/api/article/user_count", r -> {
            JsonObject u = UserApi.byAuth(r.p("auth"));
            if (u == null) return login(r);
            JsonArray a = new JsonArray();
            String[][] st = {{"1", "已发布"}, {"2", "待审核"}, {"0", "未发布"}, {"-1", "审核失败"}};
            for (String[] x : st)
                a.add(obj("article_status", x[0], "title", x[1], "count", posts.stream().filter(p1 -> s(p1, "user_id").equals(s(u, "userid")) && s(p1, "article_status").equals(x[0])).count()));
            return ok(a);
        });
        m.put("/api/article/userLists", r -> {
            JsonObject u = UserApi.byAuth(r.p("auth"));
            if (u == null) return login(r);
            List<JsonObject> l = posts.stream().filter(x -> s(x, "user_id").equals(s(u, "userid"))).collect(Collectors.toList());
            return ok(beans(page(l, r.i("page", 1), r.i("pagesize", 15)), who(r), true));
        });
        m.put("/api/article/userCommentedLists", r -> {
            JsonObject u = UserApi.byAuth(r.p("auth"));
            if (u == null) return login(r);
            List<JsonObject> l = new ArrayList<>();
            comments.stream().filter(c -> s(c, "user_id").equals(s(u, "userid"))).sorted(NEWEST)
                    .map(c -> post(s(c, "article_id"))).filter(a -> a != null && !l.contains(a)).forEach(l::add);
            return ok(beans(page(l, r.i("page", 1), r.i("pagesize", 15)), who(r), true));
        });
        m.put("/api/video/url", r -> {
            for (JsonObject a : posts)
                for (JsonElement x : a.getAsJsonArray("files"))
                    if (s(x.getAsJsonObject(), "fileurl").equals(r.p("filepath")) || s(x.getAsJsonObject(), "filepath").equals(r.p("filepath")))
                        return ok(obj("url", s(x.getAsJsonObject(), "fileurl"), "filepath", s(x.getAsJsonObject(), "filepath")));
            return err(20404, "视频不存在");
        });
        m.put("/api/comment/lists", r -> {
            List<JsonObject> l = comments.stream().filter(c -> s(c, "article_id").equals(r.p("article_id")))
                    .sorted(NEWEST).map(PaiApi::comment).collect(Collectors.toList());
            return ok(page(l, r.i("page", 1), r.i("pagesize", 15)));
        });
        m.put("/api/comment/post", PaiApi::commentPost);
        m.put("/api/comment/support", r -> support(r, true));
        m.put("/api/comment/cancelSupport", r -> support(r, false));
        m.put("/api/article/zan", r -> zan(r, true));
        m.put("/api/article/cancelZan", r -> zan(r, false));
        m.put("/api/article/isZan", r -> {
            JsonElement ids = r.json.get("article_id");
            JsonArray l = ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
            if (ids == null || !ids.isJsonArray()) for (String id : r.p("article_id").replaceAll("[\\[\\]\"]", "").split(",")) l.add(id.trim());
            JsonObject o = new JsonObject();
            for (JsonElement id : l) {
                JsonObject a = post(id.getAsString());
                if (a != null) o.add(id.getAsString(), obj("article_id", s(a, "article_id"), "like", zans.contains(s(a, "article_id") + "|" + who(r)),
                        "view_num", a.get("view_num").getAsInt(), "reply_num", a.get("reply_num").getAsInt(), "zan_num", a.get("zan_num").getAsInt()));
            }
            return ok(o);
        });
        m.put("/api/sliceUpload/getToken", PaiApi::token);
        m.put("/api/sliceUpload/upload", PaiApi::upload);
        for (String h : hosts) {
            for (Map.Entry<String, AppServer.Handler> e : m.entrySet()) route(h, e.getKey(), r -> { synchronized (LOCK) { return e.getValue().handle(r); } });
            route(h, "*", r -> stored.containsKey(r.path) ? stored.get(r.path) : r.path.matches(".*\\.(png|jpg|jpeg|gif)$") ? SysApi.image(r.path) : SysApi.html(r));
        }
    }

    /** Turns the seed's "ago" (minutes) into a time in seconds. */
    static JsonObject aged(JsonObject o, String key) {
        o = o.deepCopy();
        o.addProperty(key, now() - (o.has("ago") ? o.remove("ago").getAsLong() : 0) * 60);
        return o;
    }

    /** Completes a file of a post: its address on this server, the picture (a video's is its first-frame stand-in). */
    static JsonObject fileItem(JsonObject f, String articleId) {
        f.addProperty("id", seq++);
        f.addProperty("article_id", articleId);
        String url = base + s(f, "filepath");
        f.addProperty("fileurl", url);
        f.addProperty("imgurl", f.get("filetype").getAsInt() == 2 ? url + ".jpg" : url);
        return f;
    }

    /** The liker: the signed-in user, else the device. */
    static String who(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        return u != null ? "u" + s(u, "userid") : r.p("uuid").isEmpty() ? "" : "d" + r.p("uuid");
    }

    /** No auth: sign in first; an auth the user centre no longer knows: the 1005 the screens send back to login. */
    static JsonObject login(AppServer.Req r) {
        if (r.p("auth").isEmpty()) return err(10003, "请先登录");
        JsonObject e = err(1005, "您的账户在其他机子上登录了，请重新登录");
        e.addProperty("result", 1005);
        return e;
    }

    static JsonObject post(String id) {
        return posts.stream().filter(p -> s(p, "article_id").equals(id)).findFirst().orElse(null);
    }

    static JsonObject mine(JsonObject u, String id) {
        JsonObject a = post(id);
        return u != null && a != null && s(a, "user_id").equals(s(u, "userid")) ? a : null;
    }

    static JsonObject channel(String id) {
        return channels.stream().filter(c -> s(c, "channel_id").equals(id)).findFirst().orElse(null);
    }

    /** A channel and all below it. */
    static Set<String> subtree(String id) {
        Set<String> ids = new HashSet<>(List.of(id));
        for (boolean more = true; more; ) {
            more = false;
            for (JsonObject c : channels) if (ids.contains(s(c, "pid")) && ids.add(s(c, "channel_id"))) more = true;
        }
        return ids;
    }

    /** ReadilyShootTypeBean: the channel with its post count, and its children when asked. */
    static JsonObject channelBean(JsonObject c, boolean children) {
        JsonObject o = c.deepCopy();
        Set<String> ids = subtree(s(c, "channel_id"));
        o.addProperty("quantity", posts.stream().filter(p -> ids.contains(s(p, "channel_id"))).count());
        if (children) o.add("children", channelTree(s(c, "channel_id"), false));
        return o;
    }

    static JsonArray channelTree(String pid, boolean children) {
        JsonArray a = new JsonArray();
        channels.stream().filter(c -> s(c, "pid").equals(pid) && "1".equals(s(c, "status")))
                .sorted(Comparator.comparingInt(c -> Integer.parseInt(s(c, "sort")))).forEach(c -> a.add(channelBean(c, children)));
        return a;
    }

    /** AticleBean as the lists and the detail read it. */
    static JsonObject bean(JsonObject p, String who, boolean status) {
        JsonObject o = p.deepCopy();
        JsonObject c = channel(s(p, "channel_id"));
        JsonObject u = UserApi.users.get(s(p, "user_id"));
        if (u != null) {
            o.addProperty("username", s(u, "nickname").isEmpty() ? s(u, "username") : s(u, "nickname"));
            o.addProperty("avatar", s(u, "avatar"));
        }
        if (c != null) {
            o.addProperty("channel_name", s(c, "name"));
            o.addProperty("channel_color", s(c, "color"));
            o.addProperty("color", s(c, "color"));
            o.add("channel", channelBean(c, false));
        }
        o.addProperty("redirect", base + "/share/article/" + s(p, "article_id") + ".html");
        o.addProperty("like", zans.contains(s(p, "article_id") + "|" + who));
        if (status) o.add("statusNew", obj("title", "1".equals(s(p, "article_status")) ? "已发布" : "待审核"));
        return o;
    }

    static JsonArray beans(JsonArray l, String who, boolean status) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(bean(e.getAsJsonObject(), who, status));
        return a;
    }

    static JsonObject pagebar(int n, int page, int size) {
        return obj("nowpage", Math.max(page, 1), "pages", Math.max(1, (n + size - 1) / size));
    }

    static JsonObject paged(List<JsonObject> l, AppServer.Req r, String who) {
        int page = r.i("page", 1), size = r.i("pagesize", 15);
        JsonObject o = new JsonObject();
        o.add("list", beans(page(l, page, size), who, false));
        o.add("pagebar", pagebar(l.size(), page, size));
        return o;
    }

    static List<JsonObject> published() {
        return posts.stream().filter(p -> "1".equals(s(p, "article_status"))).collect(Collectors.toList());
    }

    /** ArticleEntity: the channels, today's most liked and discussed (list) and the newest, paged (newArticles). */
    static JsonObject index(AppServer.Req r) {
        int page = r.i("page", 1), size = r.i("pagesize", 15);
        List<JsonObject> all = published();
        List<JsonObject> hot = all.stream().filter(p -> p.get("article_addtime").getAsLong() > now() - 86400)
                .sorted(Comparator.comparingInt(p -> -(p.get("zan_num").getAsInt() * 3 + p.get("reply_num").getAsInt() * 2 + p.get("view_num").getAsInt())))
                .limit(5).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.add("channels", channelTree("0", false));
        o.add("list", beans(page(hot, 1, 5), who(r), false));
        o.add("newArticles", beans(page(all, page, size), who(r), false));
        o.add("pagebar", pagebar(all.size(), page, size));
        return ok(o);
    }

    /** 随手拍列表 by status: the caller's own posts. */
    static JsonObject lists(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return login(r);
        String st = r.p("article_status");
        return ok(paged(posts.stream().filter(p -> s(p, "user_id").equals(s(u, "userid")) && (st.isEmpty() || s(p, "article_status").equals(st))).collect(Collectors.toList()), r, who(r)));
    }

    /** ArticleConEntity: a channel (with those below it) and its posts, newest first. */
    static JsonObject contentList(AppServer.Req r) {
        JsonObject c = channel(r.p("channel_id"));
        if (c == null) return err(20404, "频道不存在");
        Set<String> ids = subtree(s(c, "channel_id"));
        JsonObject o = paged(published().stream().filter(p -> ids.contains(s(p, "channel_id"))).collect(Collectors.toList()), r, who(r));
        o.add("channel", channelBean(c, false));
        return ok(o);
    }

    /** The post counted as viewed, with up to three others of its channel as the recommendation. */
    static JsonObject detail(AppServer.Req r) {
        JsonObject a = post(r.p("article_id"));
        if (a == null) return err(20404, "稿件不存在或已删除");
        a.addProperty("view_num", a.get("view_num").getAsInt() + 1);
        JsonObject o = bean(a, who(r), false);
        JsonArray rec = new JsonArray();
        published().stream().filter(p -> p != a && s(p, "channel_id").equals(s(a, "channel_id"))).limit(3).forEach(p -> rec.add(bean(p, who(r), false)));
        o.add("recommend", rec);
        return ok(o);
    }

    /** A new post: published at once into its channel and the author's list, with the uploaded files it names. */
    static JsonObject publish(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return login(r);
        String text = r.p("article_content").trim();
        if (text.length() < cfg.get("article_content_minlen").getAsInt()) return err(20501, "请输入您的想法");
        if (text.length() > cfg.get("article_content_maxlen").getAsInt()) return err(20502, "内容不能超过" + s(cfg, "article_content_maxlen") + "字");
        JsonObject c = channel(r.p("channel_id"));
        if (c == null) return err(20404, "请选择类型");
        String id = String.valueOf(seq++);
        JsonArray files = new JsonArray();
        JsonElement fs = r.json.get("files");
        if (fs != null && fs.isJsonArray())
            for (JsonElement e : fs.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                String path = s(in, "filepath");
                if (!stored.containsKey(path)) return err(20405, "附件不存在，请重新上传");
                boolean video = in.has("filetype") && in.get("filetype").getAsInt() == 2 || path.matches("(?i).*\\.(mp4|3gp|mov)$");
                files.add(fileItem(obj("filetype", video ? 2 : 1, "filepath", path, "filesize", stored.get(path).length, "description", s(in, "description")), id));
            }
        if (files.size() == 0 && text.isEmpty()) return err(20501, "请输入您的想法");
        JsonObject p = obj("article_id", id, "user_id", s(u, "userid"), "channel_id", s(c, "channel_id"), "article_addtime", String.valueOf(now()),
                "article_title", r.p("article_title"), "article_content", text, "position", r.p("position"), "view_num", 0, "reply_num", 0, "zan_num", 0,
                "article_status", "1", "files", files, "authors", r.json.has("authors") ? r.json.get("authors") : new JsonArray());
        if (!r.p("latitude").isEmpty()) p.addProperty("latitude", Double.parseDouble(r.p("latitude")));
        if (!r.p("longitude").isEmpty()) p.addProperty("longitude", Double.parseDouble(r.p("longitude")));
        posts.add(0, p);
        return ok(new JsonPrimitive(id), "发布成功");
    }

    /** CommentStruct: the commenter as the user centre knows them now. */
    static JsonObject comment(JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject u = UserApi.users.get(s(c, "user_id"));
        if (u != null) {
            o.addProperty("username", s(u, "nickname").isEmpty() ? s(u, "username") : s(u, "nickname"));
            o.addProperty("avatar", s(u, "avatar"));
        }
        return o;
    }

    /** A reply quotes its parent in the floor markup that AppUtil.setComments reads. */
    static JsonObject commentPost(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return login(r);
        String text = r.p("content").trim();
        if (text.isEmpty()) return err(20501, "评论内容不能为空");
        JsonObject a = post(r.p("article_id"));
        if (a == null) return err(20404, "稿件不存在或已删除");
        String content = text;
        for (JsonObject p : comments)
            if (!r.p("comment_id").isEmpty() && s(p, "id").equals(r.p("comment_id"))) {
                String pt = s(p, "content");
                int i = pt.lastIndexOf("<span></span>");
                content = "<div><span class=\"blue f12\">" + s(comment(p), "username") + "</span><pre>" + (i >= 0 ? pt.substring(i + 13) : pt) + "</pre></div><span></span>" + text;
            }
        JsonObject c = obj("id", String.valueOf(seq++), "article_id", s(a, "article_id"), "user_id", s(u, "userid"), "content", content, "creat_at", now(), "support", 0);
        comments.add(c);
        a.addProperty("reply_num", a.get("reply_num").getAsInt() + 1);
        return ok(comment(c), "评论成功");
    }

    static JsonObject support(AppServer.Req r, boolean on) {
        String who = who(r);
        if (who.isEmpty()) return login(r);
        JsonObject c = comments.stream().filter(x -> s(x, "id").equals(r.p("id"))).findFirst().orElse(null);
        if (c == null) return err(20404, "评论不存在");
        if (on ? !supports.add(s(c, "id") + "|" + who) : !supports.remove(s(c, "id") + "|" + who)) return err(20601, on ? "您已经赞过了" : "您还没有赞过");
        c.addProperty("support", c.get("support").getAsInt() + (on ? 1 : -1));
        return ok(obj("support", c.get("support").getAsInt()), on ? "点赞成功" : "已取消点赞");
    }

    static JsonObject zan(AppServer.Req r, boolean on) {
        String who = who(r);
        if (who.isEmpty()) return login(r);
        JsonObject a = post(r.p("article_id"));
        if (a == null) return err(20404, "稿件不存在或已删除");
        if (on ? !zans.add(s(a, "article_id") + "|" + who) : !zans.remove(s(a, "article_id") + "|" + who)) return err(20601, on ? "您已经赞过了" : "您还没有赞过");
        a.addProperty("zan_num", a.get("zan_num").getAsInt() + (on ? 1 : -1));
        return ok(new JsonPrimitive(a.get("zan_num").getAsString()), on ? "点赞成功" : "已取消点赞");
    }

    // ---------- sliced upload ----------

    /** A token for one file (md5, name, size); the same file again resumes from what has arrived, or is done already. */
    static JsonObject token(AppServer.Req r) {
        JsonObject u = UserApi.byAuth(r.p("auth"));
        if (u == null) return login(r);
        long size = Long.parseLong(r.p("size").isEmpty() ? "0" : r.p("size"));
        String md5 = r.p("md5").toLowerCase(), name = r.p("name");
        if (size <= 0 || name.isEmpty()) return err(20701, "请选择要上传的文件");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        boolean video = ("," + s(cfg, "upload_video_ext") + ",").contains("," + ext + ",");
        if (!video && !("," + s(cfg, "upload_img_ext") + ",").contains("," + ext + ",")) return err(20702, "不支持该文件类型");
        if (size > 1024L * cfg.get(video ? "article_video_filesize" : "article_img_filesize").getAsLong()) return err(20703, "文件太大");
        for (Map.Entry<String, JsonObject> e : tokens.entrySet()) {
            JsonObject t = e.getValue();
            if (s(t, "userid").equals(s(u, "userid")) && !md5.isEmpty() && s(t, "md5").equals(md5) && t.get("size").getAsLong() == size)
                return ok(obj("token", e.getKey(), "uped_size", uped(e.getKey()), "slice_size", cfg.get("slice_size").getAsLong()));
        }
        String token = md5(s(u, "userid") + md5 + name + System.nanoTime());
        tokens.put(token, obj("userid", s(u, "userid"), "md5", md5, "name", name, "ext", ext, "size", size));
        slices.put(token, new ByteArrayOutputStream());
        return ok(obj("token", token, "uped_size", 0, "slice_size", cfg.get("slice_size").getAsLong()));
    }

    static long uped(String token) {
        JsonObject t = tokens.get(token);
        return t.has("filepath") ? t.get("size").getAsLong() : slices.get(token).size();
    }

    /** One slice (the body, or a multipart file) appended to the token's file; the last one makes the stored file. */
    static JsonObject upload(AppServer.Req r) throws Exception {
        JsonObject t = tokens.get(r.q("token"));
        if (t == null) return err(20704, "上传凭证无效，请重新上传");
        JsonObject u = UserApi.byAuth(r.q("auth"));
        if (u == null || !s(u, "userid").equals(s(t, "userid"))) return login(r);
        if (!t.has("filepath")) {
            ByteArrayOutputStream b = slices.get(r.q("token"));
            b.write(r.files.isEmpty() ? r.body : r.files.values().iterator().next());
            long size = t.get("size").getAsLong();
            if (b.size() > size || b.size() == size && !s(t, "md5").isEmpty() && !md5hex(b.toByteArray()).equals(s(t, "md5"))) {
                b.reset();
                return err(20705, "文件校验失败，请重新上传");
            }
            if (b.size() < size) return ok(obj("up_state", "uploading", "uped_size", b.size()), "分片已接收");
            String path = "/uploads/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + (s(t, "md5").isEmpty() ? r.q("token") : s(t, "md5")) + "." + s(t, "ext");
            stored.put(path, b.toByteArray());
            slices.put(r.q("token"), new ByteArrayOutputStream());
            t.addProperty("filepath", path);
        }
        return ok(obj("up_state", "complete", "uped_size", t.get("size").getAsLong(), "filepath", s(t, "filepath"), "file_url", base + s(t, "filepath")), "上传成功");
    }

    static String md5hex(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}

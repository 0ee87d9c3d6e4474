// Stand-in for the app's server, which cannot be had here: a small HTTP server on 127.0.0.1 that
// answers the app's API from stubs/server/movies.json (filtering and paging for real, replies
// DES-encrypted like DesUtil), plus the play-address resolver, HLS playlists, cover images, web
// pages and the update file. Tests start it in-process; main() runs it alone.
package com.albeto.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MockServer {
    /** Data file; another path can be given with -Dmockserver.data=... */
    public static final String DATA_FILE = "stubs/server/movies.json";
    /** The testndk key; DES uses its first 8 bytes. */
    private static final byte[] KEY = Arrays.copyOf("Mv2026Key".getBytes(StandardCharsets.UTF_8), 8);
    private static final int SUCCESS = 200;
    private static final int ROW_SIZE = 9;
    private static final int SEGMENT_SECONDS = 10;
    private static final int[] COLORS = {0xC0392B, 0x2980B9, 0x27AE60, 0x8E44AD, 0xD35400, 0x16A085,
            0x2C3E50, 0xF39C12, 0x7F8C8D, 0xE84393, 0x0984E3, 0x6C5CE7};

    private final HttpServer http;
    private final ExecutorService executor;
    private final JSONObject data;
    private final String baseUrl;
    private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private volatile int versionNumber;

    private MockServer(int port) throws IOException {
        String file = System.getProperty("mockserver.data", DATA_FILE);
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        versionNumber = data.getJSONObject("update").getIntValue("versionNumber");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mock-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the server on the given port of 127.0.0.1 (0 = a free port). */
    public static MockServer start(int port) throws IOException {
        MockServer server = new MockServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Feedback received by /submit/feedback, oldest first, each with "type" and "content". */
    public List<Map<String, String>> getFeedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    /** The version that /AppVersion/update reports (the data file's by default). */
    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MockServer server = start(port);
        System.out.println("MockServer running at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/dynamic/ip":
                    JSONObject domain = new JSONObject();
                    domain.put("domainName", baseUrl);
                    object(ex, domain);
                    return;
                case "/home/getData":
                    homeData(ex, q.get("code"));
                    return;
                case "/home/titlePage":
                    titlePage(ex, q);
                    return;
                case "/home/seeMore":
                    seeMore(ex, q);
                    return;
                case "/videos/getVideos":
                    videos(ex, q);
                    return;
                case "/videos/getCategoryByAll":
                    categories(ex);
                    return;
                case "/videos/getSoUrl":
                    soUrl(ex, q.get("name"));
                    return;
                case "/videos/getVideosInfoByid":
                    videoInfo(ex, q.get("id"));
                    return;
                case "/videos/getLike":
                    like(ex, q);
                    return;
                case "/videos/getPlayerJxUrl":
                    JSONObject address = new JSONObject();
                    address.put("url", baseUrl + "/jx/");
                    address.put("method", "get");
                    address.put("path", "data.url");
                    object(ex, address);
                    return;
                case "/videos/getPlayerUrl":
                    playerUrl(ex, q.get("infoUrl"));
                    return;
                case "/find/ranking":
                    ranking(ex, q.get("videotType"));
                    return;
                case "/find/sheet":
                    sheets(ex, q.get("hvId"));
                    return;
                case "/submit/feedback":
                    Map<String, String> feedback = new LinkedHashMap<>();
                    feedback.put("type", q.get("type"));
                    feedback.put("content", q.get("content"));
                    feedbacks.add(feedback);
                    object(ex, "提交成功");
                    return;
                case "/AppVersion/update":
                    update(ex);
                    return;
                case "/app/update.apk":
                    send(ex, 200, "application/vnd.android.package-archive", updateFile());
                    return;
            }
            if (path.startsWith("/jx/")) {
                resolve(ex, path.substring("/jx/".length()));
            } else if (path.startsWith("/hls/") && path.endsWith(".m3u8")) {
                playlist(ex, path.substring("/hls/".length(), path.length() - ".m3u8".length()));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                image(ex, path);
            } else if (path.startsWith("/web/")) {
                webPage(ex, path, q);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- home

    private void homeData(HttpExchange ex, String code) throws IOException {
        String recommend = data.getJSONObject("recommend").getString("code");
        if (isEmpty(code)) {
            code = recommend;
        }
        JSONObject result = new JSONObject(true);
        JSONArray typeList = new JSONArray();
        typeList.add(category(data.getJSONObject("recommend")));
        for (JSONObject type : objects(data.getJSONArray("types"))) {
            typeList.add(category(type));
        }
        result.put("typeList", typeList);
        JSONArray contentList = new JSONArray();
        JSONArray tagList = new JSONArray();
        for (JSONObject sheet : objects(data.getJSONArray("sheets"))) {
            if (code.equals(sheet.getString("code"))) {
                (sheet.getBooleanValue("tag") ? tagList : contentList).add(contentRow(sheet));
            }
        }
        result.put("contentList", contentList);
        JSONArray bannerList = new JSONArray();
        JSONArray banners = data.getJSONArray("banners");
        for (int i = 0; i < banners.size(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            if (code.equals(banner.getString("code"))) {
                JSONObject item = new JSONObject(true);
                item.put("type", banner.getIntValue("type"));
                String linkId = banner.getString("linkId");
                item.put("linkId", linkId.startsWith("/") ? baseUrl + linkId : linkId);
                item.put("title", banner.getString("title"));
                item.put("imgUrl", baseUrl + "/img/banner/" + i + ".png");
                bannerList.add(item);
            }
        }
        result.put("bannerList", bannerList);
        // The recommend page has no tag strip (the app builds one only on category pages).
        if (!code.equals(recommend)) {
            result.put("tagList", tagList);
        }
        object(ex, result);
    }

    private JSONObject category(JSONObject type) {
        JSONObject item = new JSONObject(true);
        item.put("categoryName", type.getString("categoryName"));
        item.put("code", type.getString("code"));
        return item;
    }

    private JSONObject contentRow(JSONObject sheet) {
        List<JSONObject> movies = sheetMovies(sheet);
        JSONObject row = new JSONObject(true);
        row.put("title", sheet.getString("title"));
        row.put("hvId", sheet.getIntValue("hvId"));
        row.put("listNum", movies.size());
        row.put("videoList", videoItems(page(movies, 1, ROW_SIZE)));
        return row;
    }

    private void titlePage(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject sheet = sheet(q.get("hvId"));
        if (sheet == null) {
            fail(ex, 404, "片单不存在");
            return;
        }
        List<JSONObject> movies = sheetMovies(sheet);
        int page = number(q.get("page"), 1);
        list(ex, videoItems(page(movies, page, ROW_SIZE)), page, ROW_SIZE, movies.size());
    }

    private void seeMore(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject sheet = sheet(q.get("hvId"));
        if (sheet == null) {
            fail(ex, 404, "片单不存在");
            return;
        }
        JSONArray items = new JSONArray();
        for (JSONObject movie : sheetMovies(sheet)) {
            items.add(detailItem(movie));
        }
        list(ex, items);
    }

    private void sheets(HttpExchange ex, String hvId) throws IOException {
        JSONArray items = new JSONArray();
        for (JSONObject sheet : objects(data.getJSONArray("sheets"))) {
            if (number(hvId, 0) > 0 && sheet.getIntValue("hvId") != number(hvId, 0)) {
                continue;
            }
            List<JSONObject> movies = sheetMovies(sheet);
            JSONObject item = new JSONObject(true);
            item.put("hvId", sheet.getIntValue("hvId"));
            item.put("title", sheet.getString("title"));
            item.put("content", sheet.getString("content"));
            item.put("listNum", movies.size());
            JSONArray videoList = new JSONArray();
            for (JSONObject movie : page(movies, 1, 3)) {
                JSONObject video = new JSONObject(true);
                video.put("coverUrl", coverUrl(movie));
                videoList.add(video);
            }
            item.put("videoList", videoList);
            items.add(item);
        }
        list(ex, items);
    }

    private JSONObject sheet(String hvId) {
        for (JSONObject sheet : objects(data.getJSONArray("sheets"))) {
            if (sheet.getString("hvId").equals(hvId)) {
                return sheet;
            }
        }
        return null;
    }

    private List<JSONObject> sheetMovies(JSONObject sheet) {
        Map<String, String> q = new HashMap<>();
        for (Map.Entry<String, Object> e : sheet.getJSONObject("query").entrySet()) {
            q.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return filter(q);
    }

    // ---------------------------------------------------------------- videos

    private void videos(HttpExchange ex, Map<String, String> q) throws IOException {
        List<JSONObject> movies = filter(q);
        int page = number(q.get("page"), 1);
        int size = number(q.get("size"), 24);
        JSONArray items = new JSONArray();
        for (JSONObject movie : page(movies, page, size)) {
            items.add(movieItem(movie));
        }
        list(ex, items, page, size, movies.size());
    }

    /** Movies matching type, tags (any of, comma separated), area, year and name, in sort order. */
    private List<JSONObject> filter(Map<String, String> q) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject movie : objects(data.getJSONArray("movies"))) {
            if (!isEmpty(q.get("type")) && !q.get("type").equals(movie.getString("type"))) {
                continue;
            }
            if (!isEmpty(q.get("tags")) && Collections.disjoint(tags(q.get("tags")), tags(movie.getString("videoTag")))) {
                continue;
            }
            if (!isEmpty(q.get("area")) && !q.get("area").equals(movie.getString("videoArea"))) {
                continue;
            }
            if (!isEmpty(q.get("year")) && !q.get("year").equals(movie.getString("videoYear"))) {
                continue;
            }
            if (!isEmpty(q.get("name")) && !movie.getString("name").toLowerCase().contains(q.get("name").toLowerCase())) {
                continue;
            }
            result.add(movie);
        }
        String sort = q.get("sort");
        if ("hot".equals(sort)) {
            result.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("viewsNumber")).reversed());
        } else if ("score".equals(sort)) {
            result.sort(Comparator.comparingDouble((JSONObject m) -> score(m)).reversed());
        } else if ("new".equals(sort)) {
            result.sort(Comparator.comparing((JSONObject m) -> m.getString("videoYear"))
                    .thenComparingInt(m -> m.getIntValue("id")).reversed());
        }
        return result;
    }

    private void categories(HttpExchange ex) throws IOException {
        JSONArray result = new JSONArray();
        JSONArray types = new JSONArray();
        for (JSONObject type : objects(data.getJSONArray("types"))) {
            Set<String> typeTags = new LinkedHashSet<>();
            Map<String, String> q = new HashMap<>();
            q.put("type", type.getString("code"));
            for (JSONObject movie : filter(q)) {
                typeTags.addAll(tags(movie.getString("videoTag")));
            }
            JSONObject item = chail(type.getString("code"), type.getString("categoryName"));
            item.put("chail", chailList(typeTags));
            types.add(item);
        }
        result.add(categoryRow("type", types));
        Set<String> areas = new LinkedHashSet<>();
        Set<String> years = new TreeSet<>(Comparator.reverseOrder());
        for (JSONObject movie : objects(data.getJSONArray("movies"))) {
            areas.add(movie.getString("videoArea"));
            years.add(movie.getString("videoYear"));
        }
        result.add(categoryRow("area", chailList(areas)));
        result.add(categoryRow("year", chailList(years)));
        JSONArray sorts = new JSONArray();
        for (JSONObject sort : objects(data.getJSONArray("sorts"))) {
            sorts.add(chail(sort.getString("code"), sort.getString("categoryName")));
        }
        result.add(categoryRow("sort", sorts));
        list(ex, result);
    }

    private JSONObject categoryRow(String code, JSONArray chail) {
        JSONObject row = new JSONObject(true);
        row.put("code", code);
        row.put("chail", chail);
        return row;
    }

    private JSONArray chailList(Iterable<String> names) {
        JSONArray list = new JSONArray();
        for (String name : names) {
            list.add(chail(name, name));
        }
        return list;
    }

    private JSONObject chail(String code, String name) {
        JSONObject item = new JSONObject(true);
        item.put("code", code);
        item.put("categoryName", name);
        return item;
    }

    private void soUrl(HttpExchange ex, String name) throws IOException {
        JSONArray items = new JSONArray();
        if (!isEmpty(name)) {
            Map<String, String> q = new HashMap<>();
            q.put("name", name);
            JSONArray sites = data.getJSONArray("searchSites");
            for (JSONObject movie : filter(q)) {
                for (int i = 0; i < sites.size(); i++) {
                    JSONObject item = new JSONObject(true);
                    item.put("name", movie.getString("name"));
                    item.put("title", sites.getString(i));
                    item.put("linkUrl", baseUrl + "/web/so?site=" + (i + 1) + "&id=" + movie.getIntValue("id"));
                    items.add(item);
                }
            }
        }
        list(ex, items);
    }

    private void videoInfo(HttpExchange ex, String id) throws IOException {
        JSONObject movie = movie(id);
        if (movie == null) {
            fail(ex, 404, "影片不存在");
            return;
        }
        JSONObject info = movieItem(movie);
        JSONArray playerList = new JSONArray();
        JSONArray sources = movie.getJSONArray("sources");
        for (int s = 0; s < sources.size(); s++) {
            JSONObject source = sources.getJSONObject(s);
            JSONObject player = new JSONObject(true);
            player.put("playerName", source.getString("playerName"));
            player.put("playerType", source.getIntValue("playerType"));
            JSONArray infoList = new JSONArray();
            JSONArray episodes = source.getJSONArray("episodes");
            for (int e = 0; e < episodes.size(); e++) {
                JSONObject episode = new JSONObject(true);
                episode.put("infoName", episodeName(source, e));
                String key = movie.getIntValue("id") + "/" + s + "/" + e;
                // Type 20 holds a URL to play as it is; other types go through the resolver.
                episode.put("infoUrl", source.getIntValue("playerType") == 20 ? mediaUrl(key) : key);
                infoList.add(episode);
            }
            player.put("infoList", infoList);
            playerList.add(player);
        }
        info.put("playerList", playerList);
        object(ex, info);
    }

    private String episodeName(JSONObject source, int index) {
        JSONArray names = source.getJSONArray("names");
        if (names != null && index < names.size()) {
            return names.getString(index);
        }
        return source.getJSONArray("episodes").size() == 1 ? "正片" : "第" + (index + 1) + "集";
    }

    private void like(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, String> filter = new HashMap<>();
        filter.put("tags", q.get("tag"));
        filter.put("sort", "hot");
        JSONArray items = new JSONArray();
        for (JSONObject movie : filter(filter)) {
            if (items.size() < ROW_SIZE && !movie.getString("id").equals(q.get("videoId"))) {
                items.add(movieItem(movie));
            }
        }
        list(ex, items);
    }

    private void ranking(HttpExchange ex, String videoType) throws IOException {
        Map<String, String> q = new HashMap<>();
        q.put("sort", "hot");
        if (!isEmpty(videoType)) {
            q.put("type", typeCode(videoType));
        }
        JSONArray items = new JSONArray();
        for (JSONObject movie : filter(q)) {
            items.add(detailItem(movie));
        }
        list(ex, items);
    }

    /** The code of a type given by code or by name ("电影"); an unknown one is kept, matching nothing. */
    private String typeCode(String type) {
        for (JSONObject t : objects(data.getJSONArray("types"))) {
            if (type.equals(t.getString("categoryName")) || type.equals(t.getString("code"))) {
                return t.getString("code");
            }
        }
        return type;
    }

    private String typeName(String code) {
        for (JSONObject t : objects(data.getJSONArray("types"))) {
            if (t.getString("code").equals(code)) {
                return t.getString("categoryName");
            }
        }
        return code;
    }

    // ---------------------------------------------------------------- play

    private void playerUrl(HttpExchange ex, String infoUrl) throws IOException {
        if (isEmpty(infoUrl)) {
            fail(ex, 400, "缺少infoUrl");
        } else if (infoUrl.startsWith("http")) {
            object(ex, infoUrl);
        } else if (episode(infoUrl) == null) {
            fail(ex, 404, "播放地址不存在");
        } else {
            object(ex, mediaUrl(infoUrl));
        }
    }

    /** The resolver: plain JSON whose data.url holds the episode's playlist URL. */
    private void resolve(HttpExchange ex, String key) throws IOException {
        JSONObject reply = new JSONObject(true);
        if (episode(key) == null) {
            reply.put("code", 404);
            reply.put("msg", "not found");
            send(ex, 404, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply.put("code", SUCCESS);
        reply.put("msg", "success");
        JSONObject url = new JSONObject();
        url.put("url", mediaUrl(key));
        reply.put("data", url);
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void playlist(HttpExchange ex, String key) throws IOException {
        Integer seconds = episode(key);
        if (seconds == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] parts = key.split("/");
        JSONObject source = movie(parts[0]).getJSONArray("sources").getJSONObject(Integer.parseInt(parts[1]));
        if (source.getBooleanValue("fail")) {
            send(ex, 503, "text/plain", "source unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        int segment = 0;
        for (int left = seconds; left > 0; left -= SEGMENT_SECONDS) {
            sb.append("#EXTINF:").append(Math.min(left, SEGMENT_SECONDS)).append(",\n");
            sb.append("seg").append(segment++).append(".ts\n");
        }
        sb.append("#EXT-X-ENDLIST\n");
        send(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Seconds of the episode "movieId/sourceIndex/episodeIndex", or null when there is none. */
    private Integer episode(String key) {
        String[] parts = key.split("/");
        if (parts.length != 3) {
            return null;
        }
        JSONObject movie = movie(parts[0]);
        int s = number(parts[1], -1);
        int e = number(parts[2], -1);
        if (movie == null || s < 0 || s >= movie.getJSONArray("sources").size()) {
            return null;
        }
        JSONArray episodes = movie.getJSONArray("sources").getJSONObject(s).getJSONArray("episodes");
        return e < 0 || e >= episodes.size() ? null : episodes.getInteger(e);
    }

    private String mediaUrl(String key) {
        return baseUrl + "/hls/" + key + ".m3u8";
    }

    // ---------------------------------------------------------------- update, images, pages

    private void update(HttpExchange ex) throws IOException {
        JSONObject update = new JSONObject(true);
        update.put("versionNumber", versionNumber);
        update.put("updateContent", data.getJSONObject("update").getString("updateContent"));
        update.put("downloadAddress", baseUrl + "/app/update.apk");
        object(ex, update);
    }

    private byte[] updateFile() {
        byte[] bytes = new byte[data.getJSONObject("update").getIntValue("fileSize")];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + 7);
        }
        return bytes;
    }

    private void image(HttpExchange ex, String path) throws IOException {
        String[] parts = path.substring("/img/".length(), path.length() - ".png".length()).split("/");
        int id = parts.length == 2 ? number(parts[1], -1) : -1;
        if (id < 0 || !("cover".equals(parts[0]) || "banner".equals(parts[0]))) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean cover = "cover".equals(parts[0]);
        int color = COLORS[(cover ? id : id + 5) % COLORS.length];
        send(ex, 200, "image/png", png(cover ? 60 : 160, 80, color));
    }

    /** A plain one-colour PNG (8-bit RGB). */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        pngChunk(out, "IHDR", header.array());
        pngChunk(out, "IDAT", raw.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(typeBytes);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private void webPage(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String title = path;
        if (path.equals("/web/so") && movie(q.get("id")) != null) {
            title = movie(q.get("id")).getString("name") + " - " + q.get("site");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + baseUrl + path + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- beans

    /** MovieBean (and the movie fields of PlayListBean). */
    private JSONObject movieItem(JSONObject movie) {
        JSONObject item = new JSONObject(true);
        for (Map.Entry<String, Object> e : movie.entrySet()) {
            if (!e.getKey().equals("type") && !e.getKey().equals("sources")) {
                item.put(e.getKey(), e.getValue());
            }
        }
        item.put("videoType", typeName(movie.getString("type")));
        item.put("coverUrl", coverUrl(movie));
        return item;
    }

    /** InventoryDetailBean / RankingListBean. */
    private JSONObject detailItem(JSONObject movie) {
        JSONObject item = new JSONObject(true);
        item.put("id", movie.getIntValue("id"));
        item.put("name", movie.getString("name"));
        item.put("coverUrl", coverUrl(movie));
        for (String key : new String[]{"upState", "doubanScore", "videoArea", "videoYear", "videoTag", "videoPerformer"}) {
            item.put(key, movie.getString(key));
        }
        return item;
    }

    /** MovieListBean.ContentListDTO.VideoListDTO items. */
    private JSONArray videoItems(List<JSONObject> movies) {
        JSONArray items = new JSONArray();
        for (JSONObject movie : movies) {
            JSONObject item = new JSONObject(true);
            item.put("videoId", movie.getIntValue("id"));
            item.put("name", movie.getString("name"));
            item.put("coverUrl", coverUrl(movie));
            item.put("describe", movie.getString("videoDescribe"));
            items.add(item);
        }
        return items;
    }

    private String coverUrl(JSONObject movie) {
        return baseUrl + "/img/cover/" + movie.getIntValue("id") + ".png";
    }

    private JSONObject movie(String id) {
        for (JSONObject movie : objects(data.getJSONArray("movies"))) {
            if (movie.getString("id").equals(id)) {
                return movie;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- replies

    private void object(HttpExchange ex, Object value) throws IOException {
        JSONObject reply = reply(SUCCESS, "success");
        // A String goes as it is (BaseObjectBean hands String data over undecoded), others as JSON.
        reply.put("keys", encrypt(value instanceof String ? (String) value : JSON.toJSONString(value)));
        json(ex, reply);
    }

    private void list(HttpExchange ex, JSONArray items) throws IOException {
        list(ex, items, 1, Math.max(items.size(), 1), items.size());
    }

    private void list(HttpExchange ex, JSONArray items, int page, int limit, int count) throws IOException {
        JSONObject reply = reply(SUCCESS, "success");
        reply.put("keys", encrypt(items.toJSONString()));
        reply.put("limit", limit);
        reply.put("page", page);
        reply.put("count", count);
        json(ex, reply);
    }

    private void fail(HttpExchange ex, int code, String msg) throws IOException {
        json(ex, reply(code, msg));
    }

    private JSONObject reply(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private void json(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** As DesUtil.encrypt: DES (default ECB/PKCS5) with the key's first 8 bytes, lower-case hex. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
            byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= list.size() || size <= 0 ? new ArrayList<>() : list.subList(from, Math.min(from + size, list.size()));
    }

    private static Set<String> tags(String tags) {
        Set<String> set = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags.split(",")) {
                if (!tag.trim().isEmpty()) {
                    set.add(tag.trim());
                }
            }
        }
        return set;
    }

    private static double score(JSONObject movie) {
        String score = movie.getString("doubanScore");
        return isEmpty(score) ? 0 : Double.parseDouble(score);
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

/*
 * CourseServer: a small replacement for the company course server the app talks to,
 * for tests and tries. It answers every call from the data in /courses.json (read from
 * the class path) and the request's query parameters; nothing is canned. Every endpoint
 * is a GET with URL query parameters and answers HTTP 200 with
 * {"executeStatus":0,"values":...} or, on failure, {"executeStatus":1,"message":"..."}.
 * Calls of kind "history", "loginLog" and "logout" are recorded for the tests.
 */
package courseserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CourseServer {
    private final JSONObject data;
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private HttpServer server;

    public CourseServer() {
        try (InputStream in = CourseServer.class.getResourceAsStream("/courses.json")) {
            if (in == null) throw new IllegalStateException("/courses.json is not on the class path");
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            data = JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts listening on 127.0.0.1 at a free port; returns "http://localhost:PORT". */
    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The query parameters of each recorded call of this kind, oldest first. */
    public List<Map<String, String>> records(String kind) {
        synchronized (records) {
            List<Map<String, String>> list = records.get(kind);
            return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject body = new JSONObject(true);
        try {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            Object values = answer(exchange.getRequestURI().getPath(), q);
            body.put("executeStatus", 0);
            body.put("values", values);
        } catch (RuntimeException e) {
            body.put("executeStatus", 1);
            body.put("message", e.getMessage() != null ? e.getMessage() : e.toString());
        }
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        // HttpServer sets the Date header itself (RFC 1123, GMT) in sendResponseHeaders.
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/course/categories":
                return folders(all("categories"), "categories", "pid", "id", "name", "pid");
            case "/course/list": {
                String categoryId = param(q, "categoryId");
                List<JSONObject> courses = "0".equals(categoryId) ? all("courses") : where("courses", "categoryId", categoryId);
                List<JSONObject> rows = rows(courses, "id", "name", "grade", "imgPath", "releaseDate", "learnCount");
                JSONObject page = page(rows, q, param(q, "searchType"), "releaseDate", "learnCount");
                for (Object row : page.getJSONArray("result")) ((JSONObject) row).remove("learnCount");
                return page;
            }
            case "/plan/folders":
                return folders(where("planFolders", "pid", param(q, "pid")), "planFolders", "pid", "id", "name", "pid");
            case "/plan/list": {
                String originType = param(q, "originType");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject p : where("plans", "folderId", param(q, "pid"))) {
                    if (!originType.isEmpty() && !originType.equals(String.valueOf(p.get("originType")))) continue;
                    JSONObject o = pick(p, "id", "name", "imgPath", "originType", "enrollCount");
                    o.put("resourceCount", resourceCount(p));
                    o.put("scannedCount", p.get("scannedCount"));
                    o.put("updateDate", p.getLongValue("updateDate"));
                    rows.add(o);
                }
                return page(rows, q, param(q, "searchType"), "updateDate", "enrollCount");
            }
            case "/plan/detail": {
                String pid = param(q, "pid");
                String originType = param(q, "originType");
                List<JSONObject> found = where("plans", "id", pid);
                if (found.isEmpty() || !originType.isEmpty() && !originType.equals(String.valueOf(found.get(0).get("originType")))) {
                    throw new IllegalArgumentException("plan " + pid + " not found"
                            + (originType.isEmpty() ? "" : " with originType " + originType));
                }
                JSONObject p = found.get(0);
                JSONObject o = pick(p, "id", "imgPath");
                o.put("planName", p.get("name"));
                o.put("resourceCount", resourceCount(p));
                o.put("status", p.get("status"));
                o.put("summary", p.get("summary"));
                JSONArray phases = new JSONArray();
                for (JSONObject ph : bySeq(p.getJSONArray("phases"))) {
                    JSONObject po = pick(ph, "description", "displaySeq", "phaseId", "phaseName");
                    po.put("resources", rows(bySeq(ph.getJSONArray("resources")), "displaySeq", "imgPath", "isHidden",
                            "isNew", "isPlay", "isRecommend", "originType", "resourceId", "resourceName", "status"));
                    phases.add(po);
                }
                o.put("planPhases", phases);
                return o;
            }
            case "/plan/history": {
                JSONObject o = new JSONObject(true);
                o.put("pid", param(q, "pid"));
                o.put("times", record("history", q, "pid"));
                return o;
            }
            case "/teachersay/folders": {
                List<JSONObject> result = folders(where("teacherSayFolders", "parentId", param(q, "pid")),
                        "teacherSayFolders", "parentId", "id", "parentId", "companyId", "name", "displaySeq");
                for (JSONObject f : result) f.put("objectCount", where("teacherSayCourses", "folderId", f.get("id")).size());
                return result;
            }
            case "/teachersay/list": {
                List<JSONObject> rows = rows(where("teacherSayCourses", "folderId", param(q, "categoryId")),
                        "id", "title", "doctrineImgPath", "status", "lecturerName", "courseAmount");
                return page(rows, q, "", null, null);
            }
            case "/user/loginLog":
                return record("loginLog", q, "userId");
            case "/user/logout":
                record("logout", q, "token");
                if (param(q, "token").isEmpty()) throw new IllegalArgumentException("no token");
                return true;
            default:
                throw new IllegalArgumentException("unknown path: " + path);
        }
    }

    /** Records a call; returns how many calls of this kind now have the same value of field. */
    private int record(String kind, Map<String, String> q, String field) {
        synchronized (records) {
            List<Map<String, String>> list = records.get(kind);
            if (list == null) records.put(kind, list = new ArrayList<>());
            list.add(Collections.unmodifiableMap(q));
            int n = 0;
            for (Map<String, String> r : list) if (param(r, field).equals(param(q, field))) n++;
            return n;
        }
    }

    /** Sorts rows by searchType ("new" → newField desc, "hot" → hotField desc, else id asc) and cuts one page. */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> q, String searchType, String newField, String hotField) {
        String orderBy = "new".equals(searchType) ? newField : "hot".equals(searchType) ? hotField : "id";
        String order = "id".equals(orderBy) ? "asc" : "desc";
        Comparator<JSONObject> byId = (a, b) -> compare(a.get("id"), b.get("id"));
        Comparator<JSONObject> byKey = (a, b) -> compare(a.get(orderBy), b.get(orderBy));
        rows = new ArrayList<>(rows);
        rows.sort("asc".equals(order) ? byId : byKey.reversed().thenComparing(byId));

        int pageNo = Math.max(1, number(q, "pageNo", 1));
        int pageSize = Math.max(1, number(q, "pageSize", 10));
        int totalCount = rows.size();
        int totalPages = totalCount == 0 ? 0 : (totalCount - 1) / pageSize + 1;
        long first = (long) (pageNo - 1) * pageSize + 1;
        List<JSONObject> result = first > totalCount ? new ArrayList<JSONObject>()
                : rows.subList((int) first - 1, (int) Math.min(first - 1 + pageSize, totalCount));

        JSONObject page = new JSONObject(true);
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("totalCount", totalCount);
        page.put("totalPages", totalPages);
        page.put("first", first);
        page.put("last", first + result.size() - 1);
        page.put("prePage", Math.max(1, Math.min(pageNo - 1, totalPages)));
        page.put("nextPage", Math.max(1, Math.min(pageNo + 1, totalPages)));
        page.put("hasPre", pageNo > 1);
        page.put("hasNext", pageNo < totalPages);
        page.put("autoCount", true);
        page.put("orderBy", orderBy);
        page.put("order", order);
        page.put("orderBySetted", false);
        page.put("result", new JSONArray(new ArrayList<Object>(result)));
        return page;
    }

    private static int compare(Object a, Object b) {
        return a instanceof Number && b instanceof Number
                ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int resourceCount(JSONObject plan) {
        return list(plan.getJSONArray("phases")).stream().mapToInt(ph -> ph.getJSONArray("resources").size()).sum();
    }

    private static List<JSONObject> bySeq(JSONArray items) {
        List<JSONObject> list = list(items);
        list.sort((a, b) -> compare(a.get("displaySeq"), b.get("displaySeq")));
        return list;
    }

    private List<JSONObject> all(String key) {
        return list(data.getJSONArray(key));
    }

    private static List<JSONObject> list(JSONArray items) {
        return items.stream().map(o -> (JSONObject) o).collect(Collectors.toList());
    }

    private static List<JSONObject> rows(List<JSONObject> items, String... fields) {
        return items.stream().map(o -> pick(o, fields)).collect(Collectors.toList());
    }

    /** The given folders with the fields picked and folderCount = number of items in key whose parentField is its id. */
    private List<JSONObject> folders(List<JSONObject> items, String key, String parentField, String... fields) {
        List<JSONObject> rows = rows(items, fields);
        for (JSONObject o : rows) o.put("folderCount", where(key, parentField, o.get("id")).size());
        return rows;
    }

    /** The items of data[key] whose field, as a string, equals value. */
    private List<JSONObject> where(String key, String field, Object value) {
        return all(key).stream().filter(o -> String.valueOf(o.get(field)).equals(String.valueOf(value)))
                .collect(Collectors.toList());
    }

    private static JSONObject pick(JSONObject src, String... fields) {
        JSONObject o = new JSONObject(true);
        for (String f : fields) o.put(f, src.get(f));
        return o;
    }

    private static String param(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null ? "" : v;
    }

    private static int number(Map<String, String> q, String name, int dflt) {
        String v = param(q, name).trim();
        try {
            return v.isEmpty() ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a number: " + v);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!q.containsKey(name)) q.put(name, value);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new IllegalArgumentException("bad query: " + raw);
        }
        return q;
    }
}

// Stand-in for the app's servers, for local runs and tests; not the real service.
// One request and its answer. The request body is read before the handler runs; the answer is
// kept in memory and sent by StandInServer after the handler returns (handlers run holding the
// State lock, so nothing slow happens inside it).
//
// Request helpers: form fields (x-www-form-urlencoded, multipart text parts and the query string,
// body first), field("userid", "userId") for the first name present, file parts, a JSON body.
// Answer helpers: the platform envelope {"status": {"code": int, "description": text},
// "response": json or null}, plain JSON, text, bytes, a 302 redirect, 404.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Exchange {

    /** Writes JSON with nulls kept ("response": null, "setup_token": null). */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpExchange hx;
    private final String method;
    private final String host;
    private final String path;
    private final String rawQuery;
    private final byte[] body;

    private Map<String, String> fields;
    private List<Multipart.Part> files;

    // the answer, sent later by send()
    private int httpStatus = 0;
    private String contentType;
    private byte[] answer = new byte[0];
    private final Map<String, String> answerHeaders = new LinkedHashMap<>();
    private int apiCode = Integer.MIN_VALUE;

    Exchange(HttpExchange hx) throws IOException {
        this.hx = hx;
        this.method = hx.getRequestMethod().toUpperCase(Locale.ROOT);
        this.host = normaliseHost(hx.getRequestHeaders().getFirst("Host"));
        this.path = hx.getRequestURI().getRawPath() == null ? "/" : decodePath(hx.getRequestURI().getRawPath());
        this.rawQuery = hx.getRequestURI().getRawQuery();
        this.body = hx.getRequestBody().readAllBytes();
    }

    // ---------------------------------------------------------------- request

    public String method() { return method; }

    /** The Host header without port, lower case ("www.app-platform.example"); "" when absent. */
    public String host() { return host; }

    /** The decoded path, e.g. "/api/api-login.asp". */
    public String path() { return path; }

    public String header(String name) { return hx.getRequestHeaders().getFirst(name); }

    /** The bearer token of an "Authorization: Bearer ..." header, or null. */
    public String bearerToken() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String t = auth.substring(7).trim();
        return t.isEmpty() ? null : t;
    }

    public byte[] body() { return body; }

    public String bodyText() { return new String(body, StandardCharsets.UTF_8); }

    /** The body as JSON (JsonNull for an empty body); a malformed body throws JsonParseException. */
    public JsonElement json() {
        String text = bodyText().trim();
        return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
    }

    /** A query string parameter, decoded, or null. */
    public String query(String name) {
        return parseUrlEncoded(rawQuery).get(name);
    }

    /**
     * All form fields: query parameters, then the body's fields (urlencoded or multipart text
     * parts), the body winning. Names are exact (the app mixes "userid"/"userId", "regid"/"regId").
     */
    public synchronized Map<String, String> form() {
        if (fields == null) {
            Map<String, String> f = new LinkedHashMap<>(parseUrlEncoded(rawQuery));
            List<Multipart.Part> fileParts = new ArrayList<>();
            String ct = header("Content-Type");
            String ctLower = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
            if (ctLower.startsWith("multipart/")) {
                String boundary = Multipart.boundary(ct);
                if (boundary != null) {
                    for (Multipart.Part p : Multipart.parse(body, boundary)) {
                        if (p.isFile()) fileParts.add(p);
                        else f.put(p.name(), p.text());
                    }
                }
            } else if (ctLower.startsWith("application/x-www-form-urlencoded")
                    || (ctLower.isEmpty() && body.length > 0)) {
                f.putAll(parseUrlEncoded(new String(body, StandardCharsets.UTF_8)));
            }
            fields = Collections.unmodifiableMap(f);
            files = Collections.unmodifiableList(fileParts);
        }
        return fields;
    }

    /** The value of the first of these field names that was sent (exact names), or null. */
    public String field(String... names) {
        Map<String, String> f = form();
        for (String n : names) {
            if (f.containsKey(n)) return f.get(n);
        }
        return null;
    }

    /** Like field, but "" instead of null. */
    public String fieldOr(String defaultValue, String... names) {
        String v = field(names);
        return v == null ? defaultValue : v;
    }

    /** The multipart file parts (parts that carry a filename), in body order. */
    public List<Multipart.Part> files() {
        form();
        return files;
    }

    /** The first file part with this form name, or null. */
    public Multipart.Part file(String name) {
        for (Multipart.Part p : files()) {
            if (p.name().equals(name)) return p;
        }
        return null;
    }

    // ---------------------------------------------------------------- answers

    /** The platform envelope: {"status": {"code": code, "description": description}, "response": ...}. */
    public void envelope(int code, String description, JsonElement response) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("description", description);
        JsonObject root = new JsonObject();
        root.add("status", status);
        root.add("response", response == null ? JsonNull.INSTANCE : response);
        apiCode = code;
        json(200, root);
    }

    /** Status 0 with a response body. */
    public void ok(JsonElement response) { envelope(0, "OK", response); }

    /** Status 0 with the response made from any object by Gson. */
    public void ok(Object response) { envelope(0, "OK", GSON.toJsonTree(response)); }

    /** A status with "response": null. */
    public void status(int code, String description) { envelope(code, description, null); }

    public void json(int http, JsonElement json) {
        bytes(http, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public void text(int http, String text) {
        bytes(http, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void bytes(int http, String type, byte[] data) {
        httpStatus = http;
        contentType = type;
        answer = data == null ? new byte[0] : data;
    }

    /** 302 Found with a Location header (only 302 counts for the app's redirect check). */
    public void redirect(String location) {
        httpStatus = 302;
        contentType = null;
        answer = new byte[0];
        answerHeaders.put("Location", location);
    }

    public void notFound() { text(404, "not found: " + path); }

    public void setHeader(String name, String value) { answerHeaders.put(name, value); }

    public boolean answered() { return httpStatus != 0; }

    int httpStatus() { return httpStatus; }

    /** The envelope code of the answer, or null when the answer was no envelope (for the log). */
    Integer apiCode() { return apiCode == Integer.MIN_VALUE ? null : apiCode; }

    /** Sends the answer held; one byte range is honoured for 200 answers with a body (video). */
    void send() throws IOException {
        if (httpStatus == 0) text(500, "handler gave no answer");
        byte[] data = answer;
        int status = httpStatus;
        for (Map.Entry<String, String> h : answerHeaders.entrySet()) {
            hx.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (contentType != null) hx.getResponseHeaders().set("Content-Type", contentType);
        String range = header("Range");
        if (status == 200 && data.length > 0 && range != null && range.startsWith("bytes=") && !range.contains(",")) {
            long[] r = parseRange(range.substring(6), data.length);
            if (r == null) {
                hx.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                status = 416;
                data = new byte[0];
            } else {
                hx.getResponseHeaders().set("Content-Range", "bytes " + r[0] + "-" + r[1] + "/" + data.length);
                byte[] part = new byte[(int) (r[1] - r[0] + 1)];
                System.arraycopy(data, (int) r[0], part, 0, part.length);
                data = part;
                status = 206;
            }
        }
        if (status == 200 && contentType != null && !contentType.startsWith("application/json")
                && !contentType.startsWith("text/")) {
            hx.getResponseHeaders().set("Accept-Ranges", "bytes");
        }
        boolean noBody = method.equals("HEAD") || data.length == 0;
        if (method.equals("HEAD") && data.length > 0) {
            hx.getResponseHeaders().set("Content-Length", Integer.toString(data.length));
        }
        hx.sendResponseHeaders(status, noBody ? -1 : data.length);
        if (!noBody) {
            try (OutputStream out = hx.getResponseBody()) {
                out.write(data);
            }
        }
        hx.close();
    }

    // ---------------------------------------------------------------- parsing

    /** name=value&name=value; names and values URL-decoded (the app encodes only values). */
    public static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(urlDecode(name), urlDecode(value));
        }
        return out;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // a raw value with a stray '%' (check-username sends the username unencoded)
        }
    }

    private static String decodePath(String rawPath) {
        try {
            return new java.net.URI("http", "x", rawPath, null).getPath();
        } catch (Exception e) {
            return rawPath;
        }
    }

    static String normaliseHost(String hostHeader) {
        if (hostHeader == null) return "";
        String h = hostHeader.trim().toLowerCase(Locale.ROOT);
        if (h.startsWith("[")) return h; // IPv6 literal, left as is
        int colon = h.indexOf(':');
        return colon >= 0 ? h.substring(0, colon) : h;
    }

    private static long[] parseRange(String spec, long length) {
        try {
            int dash = spec.indexOf('-');
            if (dash < 0) return null;
            String a = spec.substring(0, dash).trim();
            String b = spec.substring(dash + 1).trim();
            long start;
            long end;
            if (a.isEmpty()) { // suffix: the last b bytes
                long n = Long.parseLong(b);
                if (n <= 0) return null;
                start = Math.max(0, length - n);
                end = length - 1;
            } else {
                start = Long.parseLong(a);
                end = b.isEmpty() ? length - 1 : Math.min(Long.parseLong(b), length - 1);
            }
            if (start >= length || start > end) return null;
            return new long[] {start, end};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

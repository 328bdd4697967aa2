// Stands in for the app's backend, which can't be had: answers the app's calls from the data files
// under stubs/server/data (the system property backend.data overrides that path) and from state
// kept in memory (chats, SMS codes, pushes).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

public class BackendServer {
    static final int PORT = 8080;
    static final String BASE = "http://localhost:" + PORT;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static boolean started;
    private static File dataDir;
    private static JsonObject version, lessons, booklets, samples, barom, students, chatKeys;
    private static String versionCode;

    /** One chat message; a poll turns it into a row with the keys named in chats.json. */
    private static class Message {
        String status, id, time, type, text;
    }

    private static final Map<String, List<Message>> chats = new HashMap<>();
    private static final Set<String> finishedChats = new HashSet<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Set<String> verifiedPhones = new HashSet<>();
    private static final List<String> pushes = new ArrayList<>();
    private static final Map<String, String> failures = new HashMap<>();
    private static final Random random = new Random();

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in on " + BASE + ", data in " + dataDir.getAbsolutePath());
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM, on 127.0.0.1 (and ::1 when there is one); daemon threads. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            loadData();
            final List<HttpServer> servers = new ArrayList<>();
            servers.add(create(InetAddress.getByName("127.0.0.1")));
            try {
                servers.add(create(InetAddress.getByName("::1")));
            } catch (IOException e) {
                // no IPv6 loopback: 127.0.0.1 is enough
            }
            // The dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(() -> {
                for (HttpServer server : servers) {
                    server.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    private static HttpServer create(InetAddress address) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(address, PORT), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        return server;
    }

    // ---- test hooks ----

    /** Overrides the version string of the version check; null goes back to the one in version.json. */
    public static synchronized void setVersion(String code) {
        versionCode = code != null ? code : version.get("version").getAsString();
    }

    /** The code last "sent" by SMS to this phone, or null. */
    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The JSON bodies posted to the push endpoint, oldest first. */
    public static synchronized List<String> pushes() {
        return new ArrayList<>(pushes);
    }

    /** A message from the tutor to this chat, stamped now (the tutor's own app would post it). */
    public static void tutorSays(String chatId, String text) {
        addMessage(chatId, "1", "1", text, new SimpleDateFormat(TIME_FORMAT).format(new Date()));
    }

    /**
     * Makes the calls to a path fail until reset with null: "500" answers a server error, "drop"
     * closes the connection unanswered, "slow" holds the call for a minute and then drops it.
     */
    public static synchronized void setFailure(String path, String how) {
        failures.put(path, how);
    }

    private static synchronized String failure(String path) {
        return failures.get(path);
    }

    /** The 32-character key that code verification gives for a phone: the app's student code. */
    public static String studentKey(String phone) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(("student:" + phone).getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : hash) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- data ----

    private static void loadData() throws IOException {
        dataDir = new File(System.getProperty("backend.data", "stubs/server/data"));
        version = readJson("version.json");
        versionCode = version.get("version").getAsString();
        lessons = readJson("lessons.json");
        booklets = readJson("booklets.json");
        samples = readJson("samples.json");
        barom = readJson("barom.json");
        students = readJson("students.json");
        JsonObject chatData = readJson("chats.json");
        chatKeys = chatData.getAsJsonObject("keys");
        for (Map.Entry<String, JsonElement> chat : chatData.getAsJsonObject("chats").entrySet()) {
            JsonObject c = chat.getValue().getAsJsonObject();
            if (c.get("finished").getAsBoolean()) {
                finishedChats.add(chat.getKey());
            }
            for (JsonElement m : c.getAsJsonArray("messages")) {
                addMessage(chat.getKey(), str(m, "status"), str(m, "type"), str(m, "text"), str(m, "time"));
            }
        }
    }

    private static JsonObject readJson(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dataDir, name).toPath());
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String str(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    /** table[key1][key2] (or table[key1] when key2 is null) as an array; an empty one if missing. */
    private static JsonArray lookup(JsonObject table, String key1, String key2) {
        JsonElement level = key1 == null ? null : table.get(key1);
        if (level != null && key2 != null) {
            level = level.getAsJsonObject().get(key2);
        }
        return level != null && level.isJsonArray() ? level.getAsJsonArray() : new JsonArray();
    }

    /** A JSON object from name/value pairs; values are Strings or JsonElements. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) pairs[i + 1]);
            } else {
                o.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return o;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String body = readBody(ex.getRequestBody());
            String failure = failure(path);
            if ("500".equals(failure)) {
                send(ex, 500, "text/plain; charset=utf-8", "Server error");
                return;
            } else if (failure != null) {
                if (failure.equals("slow")) {
                    Thread.sleep(60000);
                }
                return;
            }
            for (String prefix : new String[] {"/files/", "/CodingGet21/", "/ImageType/"}) {
                if (path.startsWith(prefix)) {
                    sendFile(ex, path.substring(prefix.length()));
                    return;
                }
            }
            if (path.equals("/CodingGetPro33")) {
                // the link is appended unencoded after "CodingGetPro34=", so it is the rest of the query
                int at = rawQuery == null ? -1 : rawQuery.indexOf("CodingGetPro34=");
                sendHtml(ex, at < 0 ? "" : decode(rawQuery.substring(at + "CodingGetPro34=".length())));
            } else if (path.equals("/CodingGetPro61") || path.equals("/CodingGetPro52")) {
                sendHtml(ex, path.substring(1));
            } else {
                String json = answer(path, parseForm(rawQuery), parseForm(body), body);
                if (json == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found");
                } else {
                    send(ex, 200, "application/json; charset=utf-8", json);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The JSON answer of a call, or null for an unknown path. */
    private static String answer(String path, Map<String, String> q, Map<String, String> form, String body) {
        switch (path) {
            case "/GetVersion":
                return versionCheck();
            case "/CodingGet32":
                return answerPages(q.get("CodingGet33"), q.get("CodingGet34"));
            case "/CodingGet322":
                return pdfList("booklet", lookup(booklets, q.get("CodingGet33"), q.get("CodingGet34")));
            case "/CodingGet45":
                return pdfList("sample", lookup(samples, q.get("CodingGet46"), q.get("CodingGet47")));
            case "/getbarom":
                return markingScheme(q.get("code"));
            case "/CodingGet74":
                return poll(q.get("CodingGet74"), q.get("CodingGet75"));
            case "/CodingGet72":
            case "/CodingGet721":
                return post(form.get("CodingGet103"), form.get("CodingGet104"), "1", decode(form.get("CodingGet107")), "ERROR");
            case "/CodingGet80":
                return post(form.get("CodingGet81"), form.get("CodingGet82"), "2", decode(form.get("CodingGet85")), "Error");
            case "/CodingGet86":
                return push(body);
            case "/CodingGetPro8":
                return profile(q.get("CodingGetPro11"));
            case "/CodingGetPro60":
                return sendCode(q.get("phone"), true);
            case "/GetSms":
                return sendCode(q.get("phone"), false);
            case "/VerCode":
                return verify(q.get("phone"), q.get("CodingVer6"));
            case "/CodingGetPro99":
                return purchase(form.get("CodingGetPro100"));
            default:
                return null;
        }
    }

    // ---- content ----

    private static synchronized String versionCheck() {
        return obj("FirstCheck", obj(
                "CodingArr13", versionCode,
                "CodingArr14", version.get("updateUrl").getAsString(),
                "NewSummerGet1", version.get("adsOk").getAsString(),
                "NewSummerGet2", version.get("adsImage").getAsString(),
                "NewSummerGet3", version.get("adLink").getAsString(),
                // NewSummerGet4's value is "TelUrl" (resources.md), the key of that code
                "TelUrl", version.get("telUrl").getAsString())).toString();
    }

    // answer pages: {"lesson":[{"title": title, "CodingGet36": image URL}]}, none = []
    private static String answerPages(String lessonCode, String session) {
        JsonArray rows = new JsonArray();
        for (JsonElement page : lookup(lessons, lessonCode, session)) {
            rows.add(obj("title", str(page, "title"), "CodingGet36", BASE + "/files/" + str(page, "image")));
        }
        return obj("lesson", rows).toString();
    }

    // booklets / samples: {"booklet"|"sample":[{"title","desc","image": PDF URL}]}, none = ""
    private static String pdfList(String key, JsonArray items) {
        if (items.size() == 0) {
            return obj(key, "").toString();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement item : items) {
            rows.add(obj("title", str(item, "title"), "desc", str(item, "desc"),
                    "image", BASE + "/files/" + str(item, "file")));
        }
        return obj(key, rows).toString();
    }

    // marking scheme: {"Result":[{"getbarom1": image path under /CodingGet21/, "getbarom3": title}]}, none = []
    private static String markingScheme(String code) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : lookup(barom, code, null)) {
            rows.add(obj("getbarom1", str(item, "image"), "getbarom3", str(item, "title")));
        }
        return obj("Result", rows).toString();
    }

    // ---- chat and push ----

    private static synchronized void addMessage(String chatId, String status, String type, String text, String time) {
        List<Message> list = chats.get(chatId);
        if (list == null) {
            list = new ArrayList<>();
            chats.put(chatId, list);
        }
        Message m = new Message();
        m.status = status;
        m.id = String.valueOf(list.size() + 1);
        m.time = time;
        m.type = type;
        m.text = text;
        list.add(m);
    }

    /** Lenient: the app asks from its last time with the seconds plus one, e.g. "12:30:60". */
    private static Date parseTime(String time) {
        try {
            return time == null || time.trim().isEmpty() ? null : new SimpleDateFormat(TIME_FORMAT).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    // poll: the rows at or after the since-time (all when it is absent), or ERROR for a finished chat
    private static synchronized String poll(String chatId, String since) {
        if (chatId != null && finishedChats.contains(chatId)) {
            return obj("Result", "ERROR", "Finished", "True").toString();
        }
        Date from = parseTime(since);
        JsonArray rows = new JsonArray();
        List<Message> list = chats.get(chatId);
        for (Message m : list == null ? new ArrayList<Message>() : list) {
            Date time = parseTime(m.time);
            if (from == null || time == null || !time.before(from)) {
                rows.add(obj(chatKeys.get("status").getAsString(), m.status, chatKeys.get("id").getAsString(), m.id,
                        chatKeys.get("time").getAsString(), m.time, chatKeys.get("type").getAsString(), m.type,
                        chatKeys.get("text").getAsString(), m.text));
            }
        }
        return obj("Result", rows).toString();
    }

    // post, type 1 (text) and type 2 (Base64 JPEG): the app URL-encodes the value itself on top
    // of the form encoding, and puts \ before each " of a text. Student posts get status "0"; a post
    // from a code that is no student's key (not signed up) fails.
    private static synchronized String post(String chatId, String student, String type, String text, String error) {
        if (chatId == null || chatId.isEmpty() || text == null || text.isEmpty() || finishedChats.contains(chatId)
                || !isStudent(student)) {
            return obj("Result", error).toString();
        }
        addMessage(chatId, "0", type, type.equals("1") ? text.replace("\\\"", "\"") : text,
                new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        return obj("Result", "Ok").toString();
    }

    private static boolean isStudent(String code) {
        Set<String> phones = new HashSet<>(verifiedPhones);
        phones.addAll(students.keySet());
        for (String phone : phones) {
            if (studentKey(phone).equals(code)) {
                return true;
            }
        }
        return false;
    }

    // push REST call: recorded and printed, not delivered
    private static synchronized String push(String body) {
        pushes.add(body);
        System.out.println("Push: " + body);
        return obj("id", "push-" + pushes.size(), "recipients", "1").toString();
    }

    // ---- student ----

    // profile: the student code is the key that verification gives for a phone in students.json or verified here
    private static synchronized String profile(String studentCode) {
        Set<String> phones = new HashSet<>(verifiedPhones);
        phones.addAll(students.keySet());
        for (String phone : phones) {
            if (studentKey(phone).equals(studentCode)) {
                String cards = students.has(phone) ? students.get(phone).getAsString() : "0";
                JsonArray rows = new JsonArray();
                rows.add(obj("CodingGetPro10", cards));
                return obj("CodingArr", "Ok", "Result", rows).toString();
            }
        }
        return obj("CodingArr", "CodingVer9", "Result", new JsonArray()).toString();
    }

    // sign-up (a fresh code) and resend ( the current code, or a fresh one if none).
    // A real service would send an SMS; this records the code and prints it.
    private static synchronized String sendCode(String phone, boolean fresh) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return obj("Result", "Invalid phone number").toString();
        }
        if (fresh || !smsCodes.containsKey(phone)) {
            smsCodes.put(phone, String.valueOf(10000 + random.nextInt(90000)));
        }
        System.out.println("SMS to " + phone + ": " + smsCodes.get(phone));
        return obj("Result", "Ok").toString();
    }

    // verification: the right code gives the 32-character key, a wrong one CodingVer9
    private static synchronized String verify(String phone, String code) {
        if (phone != null && code != null && code.equals(smsCodes.get(phone))) {
            verifiedPhones.add(phone);
            return obj("CodingVer7", studentKey(phone)).toString();
        }
        return obj("CodingVer7", "CodingVer9").toString();
    }

    // purchase: a token verifies; none (or the text "null") does not
    private static String purchase(String token) {
        boolean ok = token != null && !token.isEmpty() && !token.equals("null");
        return obj("CodingMain9", ok ? "CodingMain10" : "No purchase token").toString();
    }

    // ---- helpers ----

    private static String decode(String s) {
        try {
            return s == null ? null : URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void sendFile(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(dataDir, "files"), name);
        if (name.isEmpty() || name.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** A small page naming the link asked for (the shared link and the links the app opens in a browser). */
    private static void sendHtml(HttpExchange ex, String link) throws IOException {
        String safe = link.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>"
                + safe + "</title></head>\n<body><h1>Page for: " + safe + "</h1></body></html>\n");
    }

    private static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        send(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

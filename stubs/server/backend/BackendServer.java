// Stand-in for the shop's PHP backend: an in-memory HTTP server (JDK HttpServer + Gson) answering the app's API/*.php calls, Images/ files and the payment token call.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every endpoint of com.meldadex.WS.Services on a loopback port. State lives in this
 * instance only; reference data (countries, cities, business categories, point prices, payment
 * gateways, banners, default store config, subscription price) and the stores' incoming orders and
 * notifications come from a JSON data file. Uploaded files are served back under Images/&lt;folder&gt;/.
 *
 * Run: java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar stubs/server/backend/BackendServer.java [port=8089] [data file=stubs/server/data.json]
 * In-process: BackendServer s = BackendServer.start(0, Paths.get("stubs/server/data.json")); s.url();
 */
public class BackendServer {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern INDEXED = Pattern.compile("^(.+)\\[(\\d+)\\]$");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Path uploadDir;
    private final Path seedImages;
    private final JsonObject data;

    private final Map<String, Integer> counters = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> stores = new ArrayList<>();
    private final List<JsonObject> customers = new ArrayList<>();     // Store_Id, User_Id, Created_At
    private final List<JsonObject> wallet = new ArrayList<>();        // point movements per User_Id
    private final List<JsonObject> storeWallet = new ArrayList<>();   // points a store gave a customer
    private final List<JsonObject> offers = new ArrayList<>();
    private final List<JsonObject> updates = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> addons = new ArrayList<>();
    private final List<JsonObject> tableQrs = new ArrayList<>();
    private final List<JsonObject> innerQrs = new ArrayList<>();
    private final List<JsonObject> waQrs = new ArrayList<>();
    private final List<JsonObject> configs = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();

    private BackendServer(int port, Path file) throws IOException {
        data = strings(JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))).getAsJsonObject();
        for (JsonElement e : list("Orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("Products")) o.add("Products", new JsonArray());
            orders.add(o);
        }
        for (JsonElement e : list("Notification")) notifications.add(e.getAsJsonObject());
        Path parent = file.toAbsolutePath().getParent();
        seedImages = parent.resolve("Images");
        uploadDir = Files.createTempDirectory("backend-images");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the given data file. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's SERVER_URL setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/server/data.json");
        BackendServer server = start(port, file);
        System.out.println("Backend stand-in listening on " + server.url());
    }

    // ---------------------------------------------------------------- HTTP

    static class Upload {
        String filename;
        byte[] bytes;
    }

    static class Req {
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return fields.containsKey(key);
        }

        // PHP-style Name[0], Name[1] ... in index order
        List<String> array(String name) {
            TreeMap<Integer, String> byIndex = new TreeMap<>();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                Matcher m = INDEXED.matcher(e.getKey());
                if (m.matches() && m.group(1).equals(name)) {
                    byIndex.put(Integer.parseInt(m.group(2)), e.getValue());
                }
            }
            return new ArrayList<>(byIndex.values());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            // Any request whose path contains cftoken gets status OK and a fresh random
            // 40-character token, whatever its body or headers hold. Cashfree's own token endpoint
            // checks the app's credentials and the order fields and refuses a request where they
            // are missing or wrong, so a token call never fails here.
            if (path.contains("cftoken")) {
                sendJson(ex, 200, cfToken());
                return;
            }
            int api = path.lastIndexOf("/API/");
            int img = path.lastIndexOf("/Images/");
            if (api >= 0) {
                Req req = parse(ex, body);
                String name = path.substring(api + 5);
                if (name.endsWith(".php")) name = name.substring(0, name.length() - 4);
                JsonObject answer;
                synchronized (this) {
                    answer = api(name, req);
                }
                sendJson(ex, answer == null ? 404 : 200, answer == null ? fail("Unknown request " + name) : answer);
            } else if (img >= 0) {
                serveImage(ex, URLDecoder.decode(path.substring(img + 8), "UTF-8"));
            } else {
                sendJson(ex, 404, fail("Not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void sendJson(HttpExchange ex, int code, JsonObject o) throws IOException {
        byte[] bytes = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void serveImage(HttpExchange ex, String rel) throws IOException {
        Path file = null;
        if (!rel.contains("..")) {
            for (Path root : new Path[]{uploadDir, seedImages}) {
                Path p = root.resolve(rel);
                if (Files.isRegularFile(p)) {
                    file = p;
                    break;
                }
            }
        }
        if (file == null) {
            sendJson(ex, 404, fail("No such file"));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String n = rel.toLowerCase(Locale.ROOT);
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Req parse(HttpExchange ex, byte[] body) throws IOException {
        Req req = new Req();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            parseMultipart(body, boundary(type), req);
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void parseUrlEncoded(String s, Req req) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.fields.put(k, v);
        }
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return "";
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        if (boundary.isEmpty()) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = null;
                String filename = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        filename = attribute(line, "filename");
                    }
                }
                int dataStart = headerEnd + 4;
                byte[] value = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
                if (name != null) {
                    if (filename != null) {
                        Upload u = new Upload();
                        u.filename = filename;
                        u.bytes = value;
                        req.files.put(name, u);
                    } else {
                        req.fields.put(name, new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String attr) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + attr + "=\"([^\"]*)\"").matcher(header);
        if (m.find()) return m.group(1);
        m = Pattern.compile("(?:^|[;\\s])" + attr + "=([^;\\s]*)").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // Cashfree's token call (CashFreeActivity.onPay): JSON body orderId, orderAmount, orderCurrency.
    private JsonObject cfToken() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.addProperty("cftoken", code(40));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    // every primitive becomes a JSON string, null becomes ""
    private static JsonElement strings(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonPrimitive("");
        if (e.isJsonPrimitive()) return new JsonPrimitive(e.getAsString());
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(strings(x));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), strings(x.getValue()));
        return o;
    }

    private JsonArray list(String key) {
        return data.has(key) && data.get(key).isJsonArray() ? data.getAsJsonArray(key) : new JsonArray();
    }

    private String dataValue(String key, String def) {
        return data.has(key) && data.get(key).isJsonPrimitive() ? data.get(key).getAsString() : def;
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "1");
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "0");
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject rec(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    private static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        return o.get(key).getAsString();
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    private static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) out.add(o);
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    // copies the named request fields that were sent
    private static void copy(JsonObject target, Req req, String... keys) {
        for (String k : keys) {
            if (req.has(k)) target.addProperty(k, req.get(k));
        }
    }

    private String nextId(String kind) {
        int n = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String code(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    // users are matched on the last 10 digits: LOGIN sends dial code + number, other calls the bare number
    private static String mobileKey(String mobile) {
        String d = digits(mobile);
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    private static Double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static String fmt(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
    }

    private boolean contains(String text, String query) {
        return text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    // keeps an uploaded file under <folder>; returns the bare file name the app puts after the Images URL
    private String save(Req req, String part, String folder) throws IOException {
        Upload u = req.files.get(part);
        if (u == null || u.bytes.length == 0) return null;
        String ext = "";
        int dot = u.filename.lastIndexOf('.');
        if (dot >= 0) ext = u.filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        String name = System.currentTimeMillis() + "_" + nextId("file") + ext;
        Path dir = uploadDir.resolve(folder);
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), u.bytes);
        return name;
    }

    // ---------------------------------------------------------------- records

    private JsonObject user(String userId) {
        return find(users, "User_Id", userId);
    }

    private JsonObject userByMobile(String mobile) {
        String key = mobileKey(mobile);
        for (JsonObject u : users) {
            if (!key.isEmpty() && mobileKey(s(u, "Mobile_No")).equals(key)) return u;
        }
        return null;
    }

    private JsonObject userOrCreate(String mobile) {
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            u = rec("User_Id", nextId("user"), "Name", "", "Mobile_No", mobile, "Email_Id", "", "Profile_Image", "",
                    "UPI", "", "QR_Image", "", "User_Name", "", "User_Type", "Parents", "Gender", "", "Parent_Id", "0",
                    "Device_Key", "");
            users.add(u);
        }
        return u;
    }

    private JsonObject userOut(JsonObject u) {
        return rec("User_Id", s(u, "User_Id"), "Name", s(u, "Name"), "Mobile_No", s(u, "Mobile_No"),
                "Email_Id", s(u, "Email_Id"), "Profile_Image", s(u, "Profile_Image"), "UPI", s(u, "UPI"),
                "QR_Image", s(u, "QR_Image"), "User_Name", s(u, "User_Name"), "User_Type", s(u, "User_Type"),
                "Gender", s(u, "Gender"), "Points", fmt(balance(s(u, "User_Id"))));
    }

    private JsonObject store(String storeId) {
        return find(stores, "Store_Id", storeId);
    }

    private JsonObject lastStoreOf(String userId) {
        List<JsonObject> mine = where(stores, "_User_Id", userId);
        return mine.isEmpty() ? null : mine.get(mine.size() - 1);
    }

    private JsonObject storeOut(JsonObject st) {
        JsonObject o = st.deepCopy();
        o.addProperty("Offer_Count", String.valueOf(where(offers, "_Store_Id", s(st, "Store_Id")).size()));
        return o;
    }

    private boolean usernameTaken(String username, String exceptStoreId) {
        for (JsonObject st : stores) {
            if (!s(st, "Store_Id").equals(exceptStoreId) && s(st, "Store_Username").equalsIgnoreCase(username)) return true;
        }
        return false;
    }

    private double balance(String userId) {
        double total = 0;
        for (JsonObject w : where(wallet, "User_Id", userId)) {
            double p = number(s(w, "Points")) == null ? 0 : number(s(w, "Points"));
            total += "-".equals(s(w, "Points_Sign")) ? -p : p;
        }
        return total;
    }

    // one passbook row of userId; other = the user on the other side (name/mobile/image shown in search rows)
    private JsonObject entry(String userId, double points, String sign, String description, String type, JsonObject other) {
        JsonObject w = rec("User_Id", userId, "Points", fmt(points), "Points_Sign", sign,
                "Description", description, "Points_Type", type, "Created_At", now(),
                "Other_User_Id", s(other, "User_Id"), "Name", s(other, "Name"),
                "Mobile_No", other == null ? "" : s(other, "Mobile_No"), "Profile_Image", s(other, "Profile_Image"));
        wallet.add(w);
        return w;
    }

    private void addCustomer(String storeId, JsonObject customer) {
        for (JsonObject c : where(customers, "Store_Id", storeId)) {
            if (s(c, "User_Id").equals(s(customer, "User_Id"))) return;
        }
        customers.add(rec("Store_Id", storeId, "User_Id", s(customer, "User_Id"), "Created_At", now()));
    }

    private List<JsonObject> storeConfig(String storeId) {
        List<JsonObject> rows = where(configs, "Store_Id", storeId);
        if (rows.isEmpty()) {
            for (JsonElement e : list("Store_Config")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("Config_Id", nextId("config"));
                c.addProperty("Store_Id", storeId);
                configs.add(c);
                rows.add(c);
            }
        }
        return rows;
    }

    private JsonObject withList(String key, JsonArray items) {
        JsonObject o = ok("Success");
        o.add(key, items);
        return o;
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject api(String name, Req r) throws IOException {
        switch (name) {
            case "Country":
                return withList("Country", list("Country"));
            case "City_State":
                return withList("City", list("City"));
            case "Business_Category":
                return withList("Business_Category", list("Business_Category"));
            case "Points_Price":
                return withList("Points_Price", list("Points_Price"));
            case "Payment_Gateway":
                return withList("Payment", list("Payment"));
            case "Banner":
                return withList("Banner", list("Banner"));
            case "Login":
                return login(r);
            case "Profile":
                return profile(r);
            case "Update_Profile":
                return updateProfile(r);
            case "Device_Update":
                return deviceUpdate(r);
            case "Logout":
                return logout(r);
            case "Create_UPI":
                return createUpi(r);
            case "User_Search":
                return userSearch(r);
            case "Stores":
                return stores(r);
            case "Add_Store_Offer":
                return addStoreOffer(r);
            case "Suggestions":
                return suggestions(r);
            case "Offers":
                return withList("Offers", array(where(offers, "_Store_Id", r.get("Store_Id"))));
            case "Already_Offer_Purchase":
                return alreadyPurchase(r);
            case "Add_Wallet":
                return addWallet(r);
            case "Wallet":
                return wallet(r);
            case "Gift_Recent":
                return giftRecent(r);
            case "Add_Store_Wallet":
                return addStoreWallet(r);
            case "Store_Wallet_Cust":
                return storeWalletCust(r);
            case "Add_Customer":
                return addCustomer(r);
            case "Send_Invite":
                return sendInvite(r);
            case "Get_Updates":
                return withList("Updates", array(newestFirst(where(updates, "Store_Id", r.get("Store_Id")))));
            case "Add_Updates":
                return addUpdates(r);
            case "Product_Category":
                return withList("Product_Category", array(where(categories, "Store_Id", r.get("Store_Id"))));
            case "Add_Product_Category":
                return addProductCategory(r);
            case "Get_Products":
                return getProducts(r);
            case "Product_Details":
                return productDetails(r);
            case "Add_Product":
                return addProduct(r);
            case "Table_QR":
                return tableQr(r);
            case "Add_Table_QR":
                return addTableQr(r);
            case "Table_Inner_QR":
                return tableInnerQr(r);
            case "Add_Table_Inner_QR":
                return addTableInnerQr(r);
            case "Store_Config":
                return withList("Store_Config", array(storeConfig(r.get("Store_Id"))));
            case "Update_Store_Config":
                return updateStoreConfig(r);
            case "Orders":
                return orders(r);
            case "Order_Update":
                return orderUpdate(r);
            case "Notification":
                return notification(r);
            case "Get_Post":
                return getPost(r);
            case "Add_Post":
                return addPost(r);
            case "Subscription":
                return subscription(r);
            default:
                return null;
        }
    }

    private JsonObject login(Req r) {
        String mobile = digits(r.get("Mobile_No"));
        JsonObject u = userOrCreate(mobile);
        String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        JsonObject st = lastStoreOf(s(u, "User_Id"));
        JsonObject o = ok("OTP sent to your mobile number");
        o.addProperty("User_Id", s(u, "User_Id"));
        o.addProperty("Name", s(u, "Name"));
        o.addProperty("Parent_Id", s(u, "Parent_Id"));
        o.addProperty("OTP", otp);
        o.addProperty("Store_Id", st == null ? "0" : s(st, "Store_Id"));
        o.addProperty("Store_Username", st == null ? "" : s(st, "Store_Username"));
        return o;
    }

    private JsonObject profile(Req r) {
        JsonObject u = user(r.get("User_Id"));
        if (u == null) return fail("User not found");
        JsonObject o = ok("Success");
        o.add("User", userOut(u));
        // the device's push token as DEVICE_UPDATE left it (the app ignores the key)
        o.getAsJsonObject("User").addProperty("Device_Key", s(u, "Device_Key"));
        return o;
    }

    private JsonObject updateProfile(Req r) throws IOException {
        JsonObject u = user(r.get("User_Id"));
        switch (r.get("Update_Type")) {
            case "Store_QR": {
                JsonObject st = store(r.get("Store_Id"));
                String file = save(r, "Store_QR_Image", "Store_QR_Images");
                if (file == null) return fail("Please upload the QR image");
                st.addProperty("Store_QR_Image", file);
                return ok("QR saved");
            }
            case "QR": {
                String file = save(r, "QR_Image", "QR_Images");
                if (file == null) return fail("Please upload the QR image");
                u.addProperty("QR_Image", file);
                return ok("QR saved");
            }
            default:
                return fail("Unknown Update_Type");
        }
    }

    private JsonObject deviceUpdate(Req r) {
        JsonObject u = user(r.get("User_Id"));
        if (u == null) return fail("User not found");
        copy(u, r, "Device_Key");
        return ok("Device updated");
    }

    private JsonObject logout(Req r) {
        JsonObject u = user(r.get("User_Id"));
        u.addProperty("Device_Key", "");
        return ok("Logged out successfully");
    }

    private JsonObject createUpi(Req r) {
        JsonObject u = user(r.get("User_Id"));
        if (s(u, "UPI").isEmpty()) {
            String mobile = mobileKey(r.get("Mobile_No").isEmpty() ? s(u, "Mobile_No") : r.get("Mobile_No"));
            u.addProperty("UPI", mobile + "@upi");
        }
        JsonObject o = ok("UPI ID created");
        o.addProperty("UPI", s(u, "UPI"));
        return o;
    }

    private JsonObject userSearch(Req r) {
        String q = r.get("Search");
        List<JsonObject> found = new ArrayList<>();
        if (!q.isEmpty()) {
            for (JsonObject u : users) {
                if (s(u, "User_Id").equals(r.get("Login_User_Id"))) continue;
                if (contains(s(u, "Name"), q) || contains(s(u, "Mobile_No"), q) || contains(s(u, "User_Name"), q)) {
                    found.add(userOut(u));
                }
            }
        }
        return withList("Users", array(found));
    }

    // ---- stores, usernames, offers

    private JsonObject stores(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : "My".equals(r.get("Type")) ? where(stores, "_User_Id", r.get("User_Id")) : stores) {
            out.add(storeOut(st));
        }
        return withList("Stores", array(out));
    }

    private JsonObject addStoreOffer(Req r) throws IOException {
        String type = r.get("Type");
        if (type.equals("Add_Store")) {
            JsonObject st = rec("Store_Id", nextId("store"), "_User_Id", r.get("User_Id"), "Store_Name", r.get("Store_Name"),
                    "Store_Username", "", "Store_Image", "", "Store_Banner_Image", "", "Store_QR_Image", "",
                    "Store_Mobile", r.get("Store_Mobile"), "Store_Category", r.get("Store_Category"), "Store_Status", "0",
                    "GPay_No", "", "PayTm_No", "", "PhonePe_No", "", "UPI_ID", "", "Address", "", "City", "",
                    "Facebook", "", "Instagram", "", "YouTube", "", "Twitter", "", "Whatsapp", "");
            storeImages(st, r);
            stores.add(st);
            JsonObject o = ok("Store added successfully");
            o.addProperty("Store_Id", s(st, "Store_Id"));
            return o;
        }
        if (type.equals("Update_Offer")) {
            JsonObject of = find(offers, "Offer_Id", r.get("Offer_Id"));
            copy(of, r, "Offer_Name", "Offer_Points", "Offer_Description", "Offer_Url", "Coupon_Code");
            String file = save(r, "Offer_Image", "Offer_Images");
            if (file != null) of.addProperty("Offer_Image", file);
            return ok("Offer updated successfully");
        }
        JsonObject st = store(r.get("Store_Id"));
        switch (type) {
            case "Update_Store_Pre2":
            case "Update_Store_WA": {
                String username = r.get("Store_Username");
                if (usernameTaken(username, s(st, "Store_Id"))) return fail("This username is already taken");
                st.addProperty("Store_Username", username);
                copy(st, r, "Whatsapp");
                return ok("Username saved");
            }
            case "Update_Store_Payment":
                copy(st, r, "UPI_ID", "PayTm_No", "GPay_No", "PhonePe_No");
                return ok("Payment details saved");
            case "Update_Store":
                copy(st, r, "Store_Name", "Store_Mobile", "Store_Category");
                storeImages(st, r);
                return ok("Store updated successfully");
            case "Update_Store_Contact":
                copy(st, r, "Store_Mobile", "Address", "City", "Facebook", "Instagram", "YouTube", "Twitter", "Whatsapp");
                return ok("Contact details saved");
            case "Add_Offer": {
                JsonObject of = rec("Offer_Id", nextId("offer"), "_Store_Id", s(st, "Store_Id"), "Offer_Name", r.get("Offer_Name"),
                        "Offer_Points", r.get("Offer_Points"), "Offer_Description", r.get("Offer_Description"),
                        "Offer_Url", r.get("Offer_Url"), "Coupon_Code", r.get("Coupon_Code"), "Offer_Image", "",
                        "Offer_Status", "0");
                String file = save(r, "Offer_Image", "Offer_Images");
                if (file != null) of.addProperty("Offer_Image", file);
                offers.add(of);
                return ok("Offer added, waiting for approval");
            }
            default:
                return fail("Unknown Type " + type);
        }
    }

    private void storeImages(JsonObject st, Req r) throws IOException {
        String image = save(r, "Store_Image", "Store_Images");
        if (image != null) st.addProperty("Store_Image", image);
        String banner = save(r, "Store_Banner_Image", "Store_Images");
        if (banner != null) st.addProperty("Store_Banner_Image", banner);
    }

    private JsonObject suggestions(Req r) {
        JsonObject st = store(r.get("Store_Id"));
        String base = slug(s(st, "Store_Name"));
        if (base.isEmpty()) base = slug(s(user(r.get("User_Id")), "Name"));
        if (base.isEmpty()) base = "store";
        List<String> candidates = new ArrayList<>();
        for (String c : new String[]{base, base + "shop", base + "store", base + "online", base + slug(s(st, "City"))}) {
            if (!candidates.contains(c)) candidates.add(c);
        }
        JsonArray out = new JsonArray();
        for (int i = 1; out.size() < 5; i++) {
            String c = i <= candidates.size() ? candidates.get(i - 1) : base + (i - candidates.size());
            if (!usernameTaken(c, "")) out.add(c);
        }
        return withList("Suggestions", out);
    }

    private JsonObject alreadyPurchase(Req r) {
        boolean bought = false;
        for (JsonObject w : where(wallet, "User_Id", r.get("User_Id"))) {
            if ("Offer".equals(s(w, "Points_Type")) && "-".equals(s(w, "Points_Sign")) && s(w, "Offer_Id").equals(r.get("Offer_Id"))) bought = true;
        }
        JsonObject o = ok("Success");
        o.addProperty("Already_Purchase", bought ? "1" : "0");
        return o;
    }

    // ---- points

    private JsonObject addWallet(Req r) {
        Double points = number(r.get("Points"));
        if (points == null || points <= 0) return fail("Please provide valid points");
        String type = r.get("Points_Type");
        JsonObject to;
        JsonObject from;
        switch (type) {
            case "Points_Price": {
                to = user(r.get("User_Id"));
                String desc = r.get("Description").isEmpty() ? "Points Purchased" : r.get("Description");
                entry(s(to, "User_Id"), points, "+", desc, type, null);
                return ok(fmt(points) + " points added to your wallet");
            }
            case "Add_Parents":
                from = user(r.get("Parent_Id"));
                to = user(r.get("User_Id"));
                break;
            case "Gift_Rewards":
                from = user(r.get("Sender_Id"));
                to = userOrCreate(r.get("Gift_Mobile"));
                break;
            case "Offer":
                from = user(r.get("User_Id"));
                to = user(r.get("Offer_User_Id"));
                break;
            case "Gift":
            case "Post":
                from = user(r.get("Sender_Id"));
                to = user(r.get("User_Id"));
                break;
            default:
                return fail("Unknown Points_Type " + type);
        }
        if (balance(s(from, "User_Id")) < points) return fail("Insufficient points in your wallet");
        String received = type.equals("Offer") ? "Offer purchased by " + (s(from, "Name").isEmpty() ? s(from, "Mobile_No") : s(from, "Name"))
                : "Gift from " + (r.get("Sender_Name").isEmpty() ? s(from, "Name") : r.get("Sender_Name"));
        JsonObject out = entry(s(from, "User_Id"), points, "-", r.get("Description"), type, to);
        JsonObject in = entry(s(to, "User_Id"), points, "+", received, type, from);
        for (JsonObject w : new JsonObject[]{out, in}) copy(w, r, "Offer_Id");
        JsonObject o = ok(fmt(points) + " points sent");
        o.addProperty("Name", s(to, "Name").isEmpty() ? s(to, "Mobile_No") : s(to, "Name"));
        return o;
    }

    private JsonObject wallet(Req r) {
        String userId = r.get("User_Id");
        String q = r.get("Search_Text");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : newestFirst(where(wallet, "User_Id", userId))) {
            if (!"Search".equals(r.get("Type")) || q.isEmpty()
                    || contains(s(w, "Description"), q) || contains(s(w, "Name"), q) || contains(s(w, "Mobile_No"), q)) {
                rows.add(w);
            }
        }
        JsonObject o = withList("Wallet", array(rows));
        o.addProperty("Wallet_Total", fmt(balance(userId)));
        return o;
    }

    private JsonObject giftRecent(Req r) {
        List<String> seen = new ArrayList<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : newestFirst(where(wallet, "User_Id", r.get("User_Id")))) {
            String other = s(w, "Other_User_Id");
            if ("-".equals(s(w, "Points_Sign")) && !other.isEmpty() && !seen.contains(other) && user(other) != null) {
                seen.add(other);
                out.add(userOut(user(other)));
            }
        }
        return withList("Recent_Gift", array(out));
    }

    private JsonObject addStoreWallet(Req r) {
        JsonObject st = store(r.get("Store_Id"));
        Double points = number(r.get("Points"));
        JsonObject owner = user(s(st, "_User_Id"));
        if (balance(s(owner, "User_Id")) < points) return fail("Insufficient points in your wallet");
        JsonObject customer = userOrCreate(r.get("Mobile_No"));
        addCustomer(s(st, "Store_Id"), customer);
        entry(s(owner, "User_Id"), points, "-", "Reward to " + mobileKey(s(customer, "Mobile_No")), "Store_Reward", customer);
        JsonObject storeSide = rec("User_Id", s(owner, "User_Id"), "Name", s(st, "Store_Name"), "Mobile_No", s(st, "Store_Mobile"));
        entry(s(customer, "User_Id"), points, "+", "Reward from " + s(st, "Store_Name"), "Store_Reward", storeSide);
        storeWallet.add(rec("Store_Id", s(st, "Store_Id"), "User_Id", s(customer, "User_Id"), "Points", fmt(points), "Created_At", now()));
        return ok(fmt(points) + " points rewarded to " + mobileKey(s(customer, "Mobile_No")));
    }

    private JsonObject customerRow(JsonObject customer, String points, String createdAt) {
        return rec("Name", s(customer, "Name"), "Mobile_No", mobileKey(s(customer, "Mobile_No")),
                "Profile_Image", s(customer, "Profile_Image"), "Points", points, "Created_At", createdAt);
    }

    private JsonObject storeWalletCust(Req r) {
        String storeId = r.get("Store_Id");
        List<JsonObject> rows = new ArrayList<>();
        if ("Recent_Mobile".equals(r.get("Type"))) {
            JsonObject customer = userByMobile(r.get("Mobile_No"));
            if (customer != null) {
                for (JsonObject sw : newestFirst(where(storeWallet, "Store_Id", storeId))) {
                    if (s(sw, "User_Id").equals(s(customer, "User_Id"))) rows.add(customerRow(customer, s(sw, "Points"), s(sw, "Created_At")));
                }
            }
        } else {
            String q = "Search".equals(r.get("Type")) ? r.get("Search_Text") : "";
            List<JsonObject> withTime = new ArrayList<>();
            for (JsonObject c : where(customers, "Store_Id", storeId)) {
                JsonObject customer = user(s(c, "User_Id"));
                double total = 0;
                String last = s(c, "Created_At");
                for (JsonObject sw : where(storeWallet, "Store_Id", storeId)) {
                    if (s(sw, "User_Id").equals(s(c, "User_Id"))) {
                        total += number(s(sw, "Points"));
                        if (s(sw, "Created_At").compareTo(last) > 0) last = s(sw, "Created_At");
                    }
                }
                if (q.isEmpty() || contains(s(customer, "Name"), q) || contains(s(customer, "Mobile_No"), q)) {
                    withTime.add(customerRow(customer, fmt(total), last));
                }
            }
            withTime.sort((a, b) -> s(b, "Created_At").compareTo(s(a, "Created_At")));
            rows.addAll(withTime);
        }
        return withList("Wallet", array(rows));
    }

    private JsonObject addCustomer(Req r) {
        JsonObject st = store(r.get("Store_Id"));
        JsonObject customer = userOrCreate(r.get("Mobile_No"));
        for (JsonObject c : where(customers, "Store_Id", s(st, "Store_Id"))) {
            if (s(c, "User_Id").equals(s(customer, "User_Id"))) return fail("Customer already added");
        }
        addCustomer(s(st, "Store_Id"), customer);
        return ok("Customer added successfully");
    }

    private JsonObject sendInvite(Req r) {
        return ok("Invitation sent to " + r.array("Mobile_No").size() + " contact(s)");
    }

    // ---- updates, categories, products

    private JsonObject addUpdates(Req r) {
        String storeId = r.get("Store_Id");
        switch (r.get("Type")) {
            case "Add_Updates":
                updates.add(rec("Update_Id", nextId("update"), "Store_Id", storeId, "_User_Id", r.get("User_Id"),
                        "Updates", r.get("Updates")));
                return ok("Update added successfully");
            case "Delete_Updates": {
                JsonObject u = find(where(updates, "Store_Id", storeId), "Update_Id", r.get("Update_Id"));
                updates.remove(u);
                return ok("Update deleted");
            }
            case "Delete_Products": {
                JsonObject p = find(where(products, "Store_Id", storeId), "Product_Id", r.get("Product_Id"));
                products.remove(p);
                addons.removeAll(where(addons, "Product_Id", s(p, "Product_Id")));
                return ok("Product deleted");
            }
            default:
                return fail("Unknown Type " + r.get("Type"));
        }
    }

    private JsonObject addProductCategory(Req r) {
        String storeId = r.get("Store_Id");
        String type = r.get("Type");
        if (type.equals("Add")) {
            categories.add(rec("Product_Category_Id", nextId("category"), "Store_Id", storeId,
                    "Product_Category_Name", r.get("Product_Category_Name")));
            return ok("Category added successfully");
        }
        JsonObject c = find(where(categories, "Store_Id", storeId), "Product_Category_Id", r.get("Product_Category_Id"));
        if (type.equals("Update")) {
            c.addProperty("Product_Category_Name", r.get("Product_Category_Name"));
            return ok("Category updated successfully");
        }
        if (type.equals("Delete")) {
            categories.remove(c);
            return ok("Category deleted");
        }
        return fail("Unknown Type " + type);
    }

    private JsonObject getProducts(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : where(products, "Store_Id", r.get("Store_Id"))) out.add(p.deepCopy());
        return withList("Products", out);
    }

    private JsonObject productDetails(Req r) {
        JsonObject p = find(products, "Product_Id", r.get("Product_Id"));
        JsonObject d = p.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonObject a : where(addons, "Product_Id", s(p, "Product_Id"))) {
            items.add(rec("Addon_Item_Id", s(a, "Addon_Item_Id"), "Addon_Item_Name", s(a, "Addon_Item_Name"), "Addon_Item_Price", s(a, "Addon_Item_Price")));
        }
        // AddOn and AddOn_Item come only for a product that has add-ons
        if (items.size() > 0) {
            d.add("AddOn", rec("Addon_Type", s(p, "Addon_Type")));
            d.add("AddOn_Item", items);
        }
        JsonObject o = ok("Success");
        o.add("Products", d);
        return o;
    }

    private JsonObject addProduct(Req r) throws IOException {
        String storeId = r.get("Store_Id");
        String type = r.get("Type");
        if (type.equals("Delete_Addon")) {
            JsonObject a = find(where(addons, "Store_Id", storeId), "Addon_Item_Id", r.get("Addon_Item_Id"));
            addons.remove(a);
            return ok("Add-on deleted");
        }
        JsonObject p;
        if (type.equals("Add_Product")) {
            p = rec("Product_Id", nextId("product"), "Store_Id", storeId, "_User_Id", r.get("User_Id"), "Product_Image", "");
        } else if (type.equals("Update_Product")) {
            p = find(where(products, "Store_Id", storeId), "Product_Id", r.get("Product_Id"));
        } else {
            return fail("Unknown Type " + type);
        }
        copy(p, r, "Product_Name", "Price", "Product_Type", "Addon_Type");
        p.addProperty("_Product_Category_Id", r.get("Product_Category_Id"));
        String image = save(r, "Product_Image", "Product_Images");
        if (image != null) p.addProperty("Product_Image", image);
        if (type.equals("Add_Product")) products.add(p);
        List<String> names = r.array("Addon_Item_Name");
        List<String> prices = r.array("Addon_Item_Price");
        List<String> ids = r.array("Addon_Item_Id");
        for (int i = 0; i < names.size(); i++) {
            String id = i < ids.size() ? ids.get(i).trim() : "0";
            String price = i < prices.size() ? prices.get(i).trim() : "";
            JsonObject a = id.isEmpty() || id.equals("0") ? null : find(where(addons, "Product_Id", s(p, "Product_Id")), "Addon_Item_Id", id);
            if (a == null) {
                a = rec("Addon_Item_Id", nextId("addon"), "Product_Id", s(p, "Product_Id"), "Store_Id", storeId);
                addons.add(a);
            }
            a.addProperty("Addon_Item_Name", names.get(i).trim());
            a.addProperty("Addon_Item_Price", price);
        }
        return ok(type.equals("Add_Product") ? "Product added successfully" : "Product updated successfully");
    }

    // ---- table QRs, inner QRs, WhatsApp QRs

    private JsonObject tableQr(Req r) {
        List<JsonObject> rows = where(tableQrs, "Store_Id", r.get("Store_Id"));
        rows.sort((a, b) -> Double.compare(tableNo(a), tableNo(b)));
        return withList("Table_QR", array(rows));
    }

    private static double tableNo(JsonObject qr) {
        Double n = number(s(qr, "Table_No"));
        return n == null ? Double.MAX_VALUE : n;
    }

    private JsonObject newTableQr(JsonObject st, String tableNo, String randomCode, String url) {
        JsonObject qr = rec("QR_Id", nextId("tableQr"), "Store_Id", s(st, "Store_Id"), "Table_No", tableNo,
                "Random_Code", randomCode, "QR_WA_Url", url, "QR_Image", "");
        tableQrs.add(qr);
        return qr;
    }

    private String tableUrl(JsonObject st, String randomCode) {
        return "https://wa.me/910000000000?text=" + s(st, "Store_Username") + "-" + randomCode;
    }

    private JsonObject addTableQr(Req r) throws IOException {
        JsonObject st = store(r.get("Store_Id"));
        List<JsonObject> mine = where(tableQrs, "Store_Id", s(st, "Store_Id"));
        if (r.has("Start_Table_No") || r.has("End_Table_No")) {
            Double from = number(r.get("Start_Table_No"));
            Double to = number(r.get("End_Table_No"));
            if (from == null || to == null || from < 1 || to < from) return fail("Please provide a valid table range");
            int added = 0;
            for (long n = Math.round(from); n <= Math.round(to); n++) {
                if (find(mine, "Table_No", String.valueOf(n)) == null) {
                    String code = code(6);
                    newTableQr(st, String.valueOf(n), code, tableUrl(st, code));
                    added++;
                }
            }
            return added == 0 ? fail("These tables already have QR codes") : ok(added + " table QR(s) added");
        }
        String tableNo = r.get("Table_No");
        if (find(mine, "Table_No", tableNo) != null && !r.has("Random_Code")) return fail("Table " + tableNo + " already has a QR code");
        if ("Short_Url".equals(r.get("Add_Type"))) {
            String code = code(6);
            JsonObject o = ok("Success");
            o.addProperty("Random_Code", code);
            o.addProperty("QR_WA_Url", tableUrl(st, code));
            return o;
        }
        JsonObject qr = find(mine, "Table_No", tableNo);
        if (qr == null) {
            String code = r.get("Random_Code").isEmpty() ? code(6) : r.get("Random_Code");
            qr = newTableQr(st, tableNo, code, r.get("QR_WA_Url").isEmpty() ? tableUrl(st, code) : r.get("QR_WA_Url"));
        }
        String image = save(r, "QR_Image", "Table_QR_Images");
        if (image != null) qr.addProperty("QR_Image", image);
        return ok("Table QR added successfully");
    }

    private JsonObject tableInnerQr(Req r) {
        String storeId = r.get("Store_Id");
        if ("WA_QR".equals(r.get("Type"))) return withList("Table_QR", array(where(waQrs, "Store_Id", storeId)));
        return withList("Table_QR", array(where(where(innerQrs, "Store_Id", storeId), "QR_Id", r.get("QR_Id"))));
    }

    private JsonObject addTableInnerQr(Req r) {
        String storeId = r.get("Store_Id");
        switch (r.get("Type")) {
            case "Add_WA_QR":
                if (r.get("WA_QR_Data").isEmpty()) return fail("Please scan a QR code");
                if (find(where(waQrs, "Store_Id", storeId), "WA_QR_Data", r.get("WA_QR_Data")) != null) return fail("This QR code is already added");
                waQrs.add(rec("WA_QR_Id", nextId("waQr"), "Store_Id", storeId, "WA_QR_Data", r.get("WA_QR_Data")));
                return ok("QR code added successfully");
            case "Add_Table_Inner_QR": {
                if (r.get("Inner_QR_Data").isEmpty()) return fail("Please scan a QR code");
                List<JsonObject> mine = where(where(innerQrs, "Store_Id", storeId), "QR_Id", r.get("QR_Id"));
                if (find(mine, "Inner_QR_Data", r.get("Inner_QR_Data")) != null) return fail("This QR code is already added");
                innerQrs.add(rec("Inner_QR_Id", nextId("innerQr"), "Store_Id", storeId, "QR_Id", r.get("QR_Id"),
                        "Inner_QR_Data", r.get("Inner_QR_Data")));
                return ok("QR code added successfully");
            }
            case "Delete_WA_QR": {
                JsonObject q = find(where(waQrs, "Store_Id", storeId), "WA_QR_Id", r.get("WA_QR_Id"));
                waQrs.remove(q);
                return ok("QR code deleted");
            }
            case "Delete_Table_Inner_QR": {
                JsonObject q = find(where(innerQrs, "Store_Id", storeId), "Inner_QR_Id", r.get("Inner_QR_Id"));
                innerQrs.remove(q);
                return ok("QR code deleted");
            }
            default:
                return fail("Unknown Type " + r.get("Type"));
        }
    }

    // ---- config, orders, notifications

    private JsonObject updateStoreConfig(Req r) {
        List<JsonObject> rows = storeConfig(r.get("Store_Id"));
        List<String> ids = r.array("Config_Id");
        List<String> values = r.array("Config_Value");
        List<String> cols = r.array("Config_Col");
        List<String> keys = r.array("Config_Key");
        List<String> enables = r.array("Config_Enable");
        for (int i = 0; i < ids.size(); i++) {
            JsonObject c = find(rows, "Config_Id", ids.get(i).trim());
            if (c == null) continue;   // Config_Id "0": the app's own welcome row
            if (i < values.size()) c.addProperty("Config_Value", values.get(i));
            if (i < cols.size()) c.addProperty("Config_Col", cols.get(i));
            if (i < keys.size()) c.addProperty("Config_Key", keys.get(i));
            if (i < enables.size()) c.addProperty("Config_Enable", enables.get(i));
        }
        return ok("Configuration saved");
    }

    private static boolean pastOrder(JsonObject o) {
        String status = s(o, "Order_Status");
        return status.equals("Rejected") || status.equals("Delivered");
    }

    private JsonObject orders(Req r) {
        boolean past = "Past".equals(r.get("Type"));
        // a data-file order may name its store by the owner's mobile (Owner_Mobile) instead of by Store_Id
        JsonObject st = store(r.get("Store_Id"));
        String owner = st == null ? "" : mobileKey(s(user(s(st, "_User_Id")), "Mobile_No"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders) {
            boolean mine = s(o, "Store_Id").equals(r.get("Store_Id")) || (!owner.isEmpty() && mobileKey(s(o, "Owner_Mobile")).equals(owner));
            if (mine && pastOrder(o) == past) rows.add(o);
        }
        return withList("Orders", array(rows));
    }

    private JsonObject orderUpdate(Req r) {
        String status = r.get("Order_Status");
        JsonObject o = find(orders, "Order_Id", r.get("Order_Id"));
        o.addProperty("Order_Status", status);
        return ok("Order " + status.toLowerCase(Locale.ROOT));
    }

    private JsonObject notification(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : notifications) {
            if (s(n, "User_Id").isEmpty() || s(n, "User_Id").equals(r.get("User_Id"))) rows.add(n);
        }
        return withList("Notification", array(rows));
    }

    // ---- posts: GET_POST answers "Post"[]; each post carries Post_File flat (for PostModel.postFileModel)

    private JsonObject getPost(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : newestFirst(posts)) {
            if (!s(p, "Store_Id").equals(r.get("Store_Id"))) continue;
            JsonObject st = store(s(p, "Store_Id"));
            JsonObject o = p.deepCopy();
            o.addProperty("Name", s(user(s(p, "User_Id")), "Name"));
            o.addProperty("Store_Name", s(st, "Store_Name"));
            o.addProperty("Store_Mobile", s(st, "Store_Mobile"));
            o.addProperty("Store_Image", s(st, "Store_Image"));
            rows.add(o);
        }
        return withList("Post", array(rows));
    }

    private JsonObject addPost(Req r) throws IOException {
        String userId = r.get("User_Id");
        if ("Delete_Menu_Post".equals(r.get("Type"))) {
            JsonObject p = find(posts, "Menu_Id", r.get("Menu_Id"));
            posts.remove(p);
            return ok("Post deleted");
        }
        String file = save(r, "Post_File", "Post_Files");
        if (file == null) file = youtubeId(r.get("Youtube_Link"));
        String id = nextId("post");
        posts.add(rec("Post_Id", id, "Menu_Id", id, "User_Id", userId, "Store_Id", r.get("Store_Id"),
                "Post_Description", r.get("Post_Description"), "Post_Type", r.get("Post_Type"), "Post_File", file,
                "Post_Status", "0", "Post_Created_At", now()));
        return ok("Post added, waiting for approval");
    }

    // the video id of a YouTube link (watch?v=, youtu.be/, embed/, shorts/); other text as it is
    private static String youtubeId(String link) {
        Matcher m = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/|/shorts/)([A-Za-z0-9_-]{6,})").matcher(link);
        return m.find() ? m.group(1) : link;
    }

    // ---- subscription (Subscription_Check / _Add, and the _QR variants for table QRs)

    private JsonObject subscription(Req r) {
        JsonObject st = store(r.get("Store_Id"));
        String type = r.get("Type");
        String amount = dataValue("Subscription_Amount", "0");
        String key = type.endsWith("_QR") ? "Subscription_QR_End" : "Subscription_End";
        JsonObject o;
        if (type.startsWith("Subscription_Check")) {
            String end = s(st, key);
            boolean active = !end.isEmpty() && !LocalDate.parse(end).isBefore(LocalDate.now());
            o = active ? ok("Subscription active") : fail("No active subscription");
        } else if (type.startsWith("Subscription_Add")) {
            LocalDate from = s(st, key).isEmpty() ? LocalDate.now() : LocalDate.parse(s(st, key));
            if (from.isBefore(LocalDate.now())) from = LocalDate.now();
            st.addProperty(key, from.plusDays(Long.parseLong(dataValue("Subscription_Days", "365"))).toString());
            o = ok("Subscription added successfully");
        } else {
            o = fail("Unknown Type " + type);
        }
        o.addProperty("Subscription_Amount", amount);
        o.addProperty("End_Date", s(st, key));
        return o;
    }
}

// Stand-in for the app's backend: the PHP endpoints that the app calls over https on
// taxi-service.example, ride-api.example, rideservice.example and ridehub.example, which can't be
// had here. It is a small HTTP server on loopback that keeps its state for its run, seeded from the
// editable data file stubs/backend/data.json (or the file named by -Dbackend.data), and answers each
// endpoint from that state. route() sends every https URL of this JVM to it, keeping path and query.
// The payment page pardakhtdriver.php is billing and is not rebuilt.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Backend {
    private static final String[] PROFILE = {"pelak", "fullname", "melicod", "tavalod", "phone", "address", "meliat",
            "jensiat", "fathername", "shenasname", "postcod", "namecar", "systemcar", "bimehcod", "bimehtarikh",
            "tarikhmoayene", "vin", "carcolor", "sadere", "modelcar", "state", "city", "salsakht", "shaba", "bank",
            "cartbank", "picurl", "piccarfor", "piccarback", "picuserandcar", "picmelicart", "picshenasname",
            "piccarcartfor", "piccarcartback", "govahinamepic", "govahinamebackpic", "picsue", "picsalahiat", "piceetiad"};
    private static final String[] OFFER = {"id", "startlang", "startlat", "endlang", "endlat", "userprice", "iduser",
            "startaddress", "endaddress", "akharadress", "akharnlat", "akharlang", "gocame"};
    private static final String[] TRIP = {"startlat", "startlang", "startaddress", "endlat", "endlang", "endaddress",
            "level", "phone", "fullname", "price", "date", "step", "fullnamenew", "phonenew", "tavaghf", "tavaghoftime",
            "akharadress", "akharnlat", "akharlang", "gocame"};
    private static Backend instance;

    private final HttpServer server;
    private JSONObject data;
    private final Map<String, Map<String, String>> lastForms = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    /** Starts the stand-in once and routes this JVM's https requests to it. */
    public static synchronized Backend start() throws IOException, JSONException {
        if (instance == null) {
            instance = new Backend();
        }
        System.setProperty("backend.port", String.valueOf(instance.server.getAddress().getPort()));
        if (System.getProperty("backend.routed") == null) {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger("backend.port"), url.getFile()).openConnection();
                }
            });
            System.setProperty("backend.routed", "true");
        }
        return instance;
    }

    private Backend() throws IOException, JSONException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Reloads the state from the data file. */
    public synchronized void reset() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"))), StandardCharsets.UTF_8));
        lastForms.clear();
        pictures.clear();
    }

    public synchronized JSONObject driver(String melicod) throws JSONException {
        return find(data.getJSONArray("drivers"), "melicod", melicod);
    }

    public synchronized JSONObject trip(String id) throws JSONException {
        return find(data.getJSONArray("trips"), "id", id);
    }

    /** The fields of the last request to an endpoint such as "driverlogin.php", or null. */
    public synchronized Map<String, String> lastForm(String endpoint) {
        return lastForms.get(endpoint);
    }

    public synchronized byte[] picture(String path) {
        return pictures.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, byte[]> files = new HashMap<>();
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), form, files);
        } else if (contentType.startsWith("application/json")) {
            try {
                JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    form.put(key, json.get(key).toString());
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else {
            form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        String reply;
        synchronized (this) {
            lastForms.put(endpoint, form);
            try {
                reply = answer(endpoint, exchange.getRequestMethod(), form, files);
            } catch (JSONException e) {
                reply = "error: " + e.getMessage();
            }
        }
        byte[] bytes = (reply == null ? "unknown endpoint" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (reply != null && reply.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String endpoint, String method, Map<String, String> form, Map<String, byte[]> files) throws JSONException {
        JSONObject driver = driver(form.containsKey("iddriver") ? form.get("iddriver") : form.get("melicod"));
        switch (endpoint) {
            case "driverlogin.php": {
                JSONObject found = find(data.getJSONArray("drivers"), "phone", form.get("phone"));
                return found != null && found.getString("melicod").equals(form.get("pass")) ? found.getString("fullname") : "0";
            }
            case "poshtibani.php":
                return data.getString("support");
            case "selcard.php": {
                JSONArray offers = new JSONArray();
                for (JSONObject trip : objects(data.getJSONArray("trips"))) {
                    if (!trip.has("iddriver")) {
                        offers.put(copy(trip, OFFER));
                    }
                }
                return offers.toString();
            }
            case "oksafardriver.php":
                return accept(trip(form.get("idsafar")), form);
            case "viewsafardriver.php": {
                JSONObject trip = currentTrip(form.get("iddriver"));
                if (trip == null) {
                    return "0";
                }
                if (trip.getInt("step") >= 3 || trip.getInt("level") > 4) {
                    trip.put("closed", true);
                }
                return new JSONArray().put(copy(trip, TRIP).put("idsafar", trip.getString("id"))).toString();
            }
            case "upsteptravel.php": {
                JSONObject trip = trip(form.get("idsafar"));
                if (trip == null || !form.get("iddriver").equals(trip.optString("iddriver"))) {
                    return "0";
                }
                trip.put("step", form.get("step"));
                return "step " + form.get("step");
            }
            case "startbreak.php": {
                JSONObject trip = trip(form.get("idsafar"));
                if (trip == null) {
                    return "0";
                }
                trip.put("tavaghf", form.get("step")).put("tavaghoftime", form.get("time"));
                return ("2".equals(form.get("step")) ? "waiting from " : "waited ") + form.get("time") + " s";
            }
            case "seldriver.php":
                return driver == null ? "[]" : new JSONArray().put(new JSONObject()
                        .put("mojodi", String.valueOf(driver.getLong("balance"))).put("picurl", driver.getString("picurl"))).toString();
            case "locationdriver.php":
                if (driver == null) {
                    return "0";
                }
                driver.put("lat", form.get("lat")).put("long", form.get("long"));
                return "ok";
            case "pishinedriver.php": {
                JSONArray trips = new JSONArray();
                for (JSONObject trip : objects(data.getJSONArray("history"))) {
                    if (driver != null && trip.getString("iddriver").equals(driver.getString("melicod"))) {
                        trips.put(new JSONObject(trip.toString()).put("namecar", driver.getString("namecar")));
                    }
                }
                return trips.length() == 0 ? "" : trips.toString();
            }
            case "malidriver.php":
                return "POST".equals(method) ? settle(driver, Double.parseDouble(form.get("amount"))) : finance(driver);
            case "get_driver.php":
                return driver == null ? "{}" : copy(driver, PROFILE).toString();
            case "update_driver.php":
                return update(driver, form, files);
            default:
                return null;
        }
    }

    private String accept(JSONObject trip, Map<String, String> form) throws JSONException {
        String iddriver = form.get("iddriver");
        if (trip == null || trip.has("iddriver")) {
            return "0";
        }
        if ("2".equals(form.get("level"))) {
            trip.put("iddriver", iddriver).put("price", form.get("price")).put("level", "2").put("step", "0")
                    .put("tavaghf", "0").put("tavaghoftime", "0");
            return "accepted";
        }
        JSONArray offers = trip.has("offers") ? trip.getJSONArray("offers") : new JSONArray();
        if (find(offers, "iddriver", iddriver) != null) {
            return "0";
        }
        trip.put("offers", offers.put(new JSONObject().put("iddriver", iddriver).put("price", form.get("price"))));
        return "offered";
    }

    private JSONObject currentTrip(String iddriver) throws JSONException {
        for (JSONObject trip : objects(data.getJSONArray("trips"))) {
            if (trip.optString("iddriver").equals(iddriver) && !trip.optBoolean("closed")) {
                return trip;
            }
        }
        return null;
    }

    private String finance(JSONObject driver) throws JSONException {
        if (driver == null) {
            return "{}";
        }
        return new JSONObject().put("balance", driver.getLong("balance")).put("porsant_percent", driver.getDouble("porsant_percent"))
                .put("settleable_amount", driver.getLong("balance")).put("last_settlement", driver.get("last_settlement"))
                .put("recent_transactions", driver.getJSONArray("transactions")).toString();
    }

    private String settle(JSONObject driver, double amount) throws JSONException {
        JSONObject reply = new JSONObject().put("success", false);
        if (driver == null) {
            return reply.put("error", "unknown driver").toString();
        }
        long balance = driver.getLong("balance");
        if (amount <= 0 || amount > balance) {
            return reply.put("error", "cannot settle " + (long) amount + " of a balance of " + balance).toString();
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        JSONArray transactions = new JSONArray().put(new JSONObject().put("type", "debit").put("description", "Settlement")
                .put("transaction_date", date).put("amount", String.valueOf((long) amount)).put("category", "settlement").put("status", "pending"));
        for (JSONObject transaction : objects(driver.getJSONArray("transactions"))) {
            transactions.put(transaction);
        }
        driver.put("balance", balance - (long) amount).put("transactions", transactions)
                .put("last_settlement", new JSONObject().put("request_date", date).put("amount", (long) amount));
        return reply.put("success", true).toString();
    }

    private String update(JSONObject driver, Map<String, String> form, Map<String, byte[]> files) throws JSONException {
        if (driver == null) {
            return new JSONObject().put("success", false).put("sql", "").toString();
        }
        StringBuilder sql = new StringBuilder("UPDATE drivers SET");
        for (String field : PROFILE) {
            String value = form.get(field.equals("cartbank") ? "cart-bank" : field);
            if (files.containsKey(field)) {
                value = "uploads/" + driver.getString("melicod") + "_" + field + ".jpg";
                pictures.put(value, files.get(field));
            }
            if (value != null && !field.equals("melicod")) {
                driver.put(field, value);
                sql.append(sql.length() > 18 ? ", " : " ").append(field).append(" = ?");
            }
        }
        return new JSONObject().put("success", true).put("sql", sql.append(" WHERE melicod = ?")).toString();
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (JSONObject object : objects(array)) {
            if (object.optString(key).equals(value)) {
                return object;
            }
        }
        return null;
    }

    private static Iterable<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject copy(JSONObject from, String[] keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.optString(key));
        }
        return to;
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                files.put(name, content);
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }
}

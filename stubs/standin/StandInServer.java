// Stand-in for the servers the app talks to and that can't be had here: the word search lookup
// (SearchRequester), the error-report API (Navigator), the web TTS (WebTtsPlayer) and the store's app page
// (VersionUpdater). One HTTP server on 127.0.0.1, started by the
// start (ShowScreen) and by the tests; pointAppAt() sets the app's URL settings to it.
package standin;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.core.util.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
    public static final int PAGE_SIZE = 20;

    /** The error reports received, each as its form fields. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    /** The version the store page shows. */
    public String storeVersion = "9.9.9";

    private final HttpServer server;
    private final SQLiteDatabase words;

    private StandInServer(Context context) throws IOException {
        // Searches run on an in-memory database filled from the app's own word_content.sql asset,
        // so results cover only the items in that asset.
        words = SQLiteDatabase.create(null);
        for (String statement : readAsset(context, "word_content.sql").split(";\\s*\\n")) {
            if (statement.replaceAll("(?m)^--.*$", "").trim().length() > 0) words.execSQL(statement);
        }
        // Binds to loopback only, on port 0, so the system picks a free port at each start; the
        // app finds it only through the URLs pointAppAt stores, not through a fixed host.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search/1.php", this::search);
        server.createContext("/app/insert_anwer_wrong.php", this::report);
        server.createContext("/tts", this::tts);
        server.createContext("/store/apps/details", this::storePage);
        server.start();
    }

    public static StandInServer start(Context context) throws IOException {
        return new StandInServer(context);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Points the app's server settings at this server. */
    public void pointAppAt() {
        Prefs.putString("search_server_url", url("/search/1.php"));
        Prefs.putString("report_server_url", url("/app/insert_anwer_wrong.php"));
        Prefs.putString("tts_server_url", url("/tts"));
        Prefs.putString("store_page_url", url("/store/apps/details"));
    }

    public void stop() {
        server.stop(0);
        words.close();
    }

    private static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null) return fields;
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) fields.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** Words whose text or meaning holds the query (type 1), or words and phrases whose meaning holds it (type 2), a page at a time, encoded. */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String needle = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        boolean byMeaning = "2".equals(query.get("type"));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("p", "1")));
        JSONArray hits = new JSONArray();
        try (Cursor cursor = words.rawQuery("SELECT i.id, i.item_type, i.content_data, c.title FROM items i"
                + " JOIN categories_items ci ON ci.item_id = i.id JOIN categories c ON c.id = ci.category_id"
                + (byMeaning ? "" : " WHERE i.item_type <> 4") + " ORDER BY ci.position", null)) {
            while (cursor.moveToNext()) {
                JSONObject content = new JSONObject(decode(cursor.getString(2)));
                boolean talk = cursor.getInt(1) == 4;
                String word = content.optString(talk ? "example" : "word");
                String meaning = content.optString(talk ? "explanation" : "concise");
                String text = byMeaning ? meaning : word + "\n" + meaning + "\n" + content.optString("detail");
                if (needle.length() == 0 || !text.toLowerCase(Locale.ROOT).contains(needle)) continue;
                hits.put(new JSONObject().put("item_id", cursor.getInt(0)).put("category", cursor.getString(3))
                        .put("item_type", cursor.getInt(1)).put("example", content.optString("example"))
                        .put("concise", meaning).put("word", word));
            }
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.length(), page * PAGE_SIZE); i++) data.put(hits.get(i));
            String body = new JSONObject().put("count", hits.length()).put("data", data).toString();
            answer(exchange, "text/plain", Base64.encode(body.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Keeps the report and acknowledges it. */
    private void report(HttpExchange exchange) throws IOException {
        reports.add(form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        answer(exchange, "application/json", "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** A voice is not synthesised here: the audio is a WAV of silence as long as the text takes to say. */
    private void tts(HttpExchange exchange) throws IOException {
        String text = form(exchange.getRequestURI().getRawQuery()).getOrDefault("text", "");
        // The length is about twelve characters per second of 8 kHz, 8-bit mono audio, where byte
        // 128 is silence: "hello" gives 8000 * 5 / 12 = 3333 samples, about 0.42 s, and empty text
        // still gets 666 samples.
        int rate = 8000, samples = rate * Math.max(1, text.length()) / 12;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        while (wav.hasRemaining()) wav.put((byte) 128);
        answer(exchange, "audio/wav", wav.array());
    }

    /** The store's app page, with the version in the element the app reads. */
    private void storePage(HttpExchange exchange) throws IOException {
        String page = "<html><body><div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div>"
                + "<span class=\"htlgb\">" + storeVersion + "</span></div></body></html>";
        answer(exchange, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * Stand-in for the servers the app calls (wallpapers, themes and app catalogues, weather, search
 * suggestions): a small HTTP server for 127.0.0.1 that builds every answer from the files it serves.
 * Runs and tests start it and point the "launcher.server" setting (util.ServerConfig) at it.
 *
 * Files (under the folder given to start, by default stubs/stubserver/files):
 * - any file is served as it is at its path;
 * - /wallpaper_app/api/albumimageurl.php lists the pictures in wallpaper_app/images;
 * - /api/<Key>[/<tab>] lists the pictures of that catalogue's images folder as entries whose
 *   package and name are the file name without its extension;
 * - /data/2.5/weather?lat=&lon= answers with the nearest observation of weather/observations.csv;
 * - /complete/search?q= answers with the words of search/words.txt that start with the query.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {

    /** Catalogue key: the list's JSON name, its pictures folder, and whether an entry's image is a full URL. */
    private static final Map<String, String[]> CATALOGUES = new HashMap<>();

    static {
        CATALOGUES.put("AppThemes", new String[]{"appThems", "api/AppThemes/images", "url"});
        CATALOGUES.put("AppCSApps", new String[]{"AppsCSApps", "api/AppCSApps/images", "name"});
        CATALOGUES.put("LiveWallpaper", new String[]{"LiveWallpaper", "api/AppIcons/images", "name"});
        CATALOGUES.put("AppLockScreen", new String[]{"AppLock", "api/AppLockScreen/images", "url"});
        CATALOGUES.put("AppNewApps", new String[]{"NewApps", "api/AppNewApps/images", "name"});
        CATALOGUES.put("AppNewGames", new String[]{"NewGames", "api/AppNewGames/images", "name"});
        CATALOGUES.put("AppIconsLite", new String[]{"AppIcons", "api/AppIcons/images", "icon"});
        CATALOGUES.put("AppHelp", new String[]{"AppHelp", "api/AppHelp/images", "icon"});
    }

    private final File root;
    private final HttpServer server;

    private StubServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1 on a free port, serving the given folder. */
    public static StubServer start(File root) throws IOException {
        return new StubServer(root, 0);
    }

    /** The address to set as "launcher.server". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.split("/");
        byte[] body;
        String type = "application/json";
        File file = new File(root, path);
        if (file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
            body = Files.readAllBytes(file.toPath());
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "text/plain";
        } else if (path.equals("/wallpaper_app/api/albumimageurl.php")) {
            JsonArray images = new JsonArray();
            for (String name : files("wallpaper_app/images")) {
                JsonObject item = new JsonObject();
                item.addProperty("image", name);
                item.addProperty("thumb_image", name);
                images.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "true");
            answer.add("album_images", images);
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (parts.length >= 3 && parts[1].equals("api") && CATALOGUES.containsKey(parts[2])) {
            body = catalogue(parts[2]).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/data/2.5/weather")) {
            body = weather(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon"))).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/complete/search")) {
            body = suggestions(query.getOrDefault("q", "")).getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private List<String> files(String folder) {
        String[] names = new File(root, folder).list();
        if (names == null) {
            return Arrays.asList();
        }
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private String catalogue(String key) {
        String[] shape = CATALOGUES.get(key);
        JsonArray list = new JsonArray();
        int id = 1;
        for (String file : files(shape[1])) {
            String stem = file.substring(0, file.lastIndexOf('.'));
            String url = address() + "/" + shape[1] + "/" + file;
            JsonObject entry = new JsonObject();
            entry.addProperty("pkg", stem);
            entry.addProperty("name", stem);
            entry.addProperty("id", id++);
            if (shape[2].equals("icon")) {
                entry.addProperty("icon", url);
                entry.addProperty("title", stem);
                if (key.equals("AppIconsLite")) {
                    // The promoted app's ad-free days once it is installed.
                    entry.addProperty("time", "1");
                }
            } else {
                entry.addProperty("image", shape[2].equals("url") ? url : stem);
            }
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add(shape[0], list);
        return answer.toString();
    }

    /** Observation columns: lat,lon,name,temp (K),main,description,icon,humidity,pressure,wind speed,clouds,country. */
    private String weather(double lat, double lon) throws IOException {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String line : Files.readAllLines(new File(root, "weather/observations.csv").toPath())) {
            String[] c = line.split(",");
            if (c.length < 12 || c[0].equals("lat")) {
                continue;
            }
            double d = Math.pow(Double.parseDouble(c[0]) - lat, 2) + Math.pow(Double.parseDouble(c[1]) - lon, 2);
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        JsonObject answer = new JsonObject();
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", lat);
        coord.addProperty("lon", lon);
        answer.add("coord", coord);
        JsonObject condition = new JsonObject();
        condition.addProperty("main", nearest[4]);
        condition.addProperty("description", nearest[5]);
        condition.addProperty("icon", nearest[6]);
        JsonArray weather = new JsonArray();
        weather.add(condition);
        answer.add("weather", weather);
        JsonObject main = new JsonObject();
        // temp, humidity and pressure here, and clouds.all below, are sent as JSON strings.
        // OpenWeatherMap's current-weather answer gives them as numbers. Only wind speed is parsed
        // to a number in this stub.
        main.addProperty("temp", nearest[3]);
        main.addProperty("humidity", nearest[7]);
        main.addProperty("pressure", nearest[8]);
        answer.add("main", main);
        JsonObject wind = new JsonObject();
        wind.addProperty("speed", Double.parseDouble(nearest[9]));
        answer.add("wind", wind);
        JsonObject clouds = new JsonObject();
        clouds.addProperty("all", nearest[10]);
        answer.add("clouds", clouds);
        JsonObject sys = new JsonObject();
        sys.addProperty("country", nearest[11]);
        answer.add("sys", sys);
        answer.addProperty("name", nearest[2]);
        return answer.toString();
    }

    private String suggestions(String q) throws IOException {
        JsonArray words = new JsonArray();
        for (String word : Files.readAllLines(new File(root, "search/words.txt").toPath())) {
            if (!q.isEmpty() && word.toLowerCase(Locale.ROOT).startsWith(q.toLowerCase(Locale.ROOT))) {
                words.add(word);
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(q);
        answer.add(words);
        return answer.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }
}

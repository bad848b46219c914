package com.lanvolio.launcher.util;

/**
 * The server addresses the app's web requests start from. Each constant is the address the code
 * names; the system property "launcher.server" (for example "http://127.0.0.1:8080"), when set,
 * replaces every one of them, so a run or a test points all requests at one server.
 */
public class ServerConfig {

    public static final String SERVER_PROPERTY = "launcher.server";

    /** Wallpaper album list, wallpapers and their thumbnails. */
    public static final String WALLPAPER_SERVER = "http://203.0.113.10";
    /** New apps and games of the start menu, the promoted app icons. */
    public static final String APPS_SERVER = "http://apps.example";
    /** Themes, launcher apps, live wallpapers, lock screens and help pages. */
    public static final String APP_SERVER = "http://appserver.example";
    /** Current weather for a location. */
    public static final String WEATHER_SERVER = "http://api.openweathermap.org";
    /** Search suggestions. */
    public static final String SEARCH_SERVER = "http://suggestqueries.google.com";

    /**
     * Returns the address set in the "launcher.server" property, or the given address when the
     * property is unset or empty.
     */
    public static String server(String address) {
        // The property is read on every call, so setting it mid-run redirects later requests.
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty value counts as unset, so "-Dlauncher.server=" keeps each named address.
        if (server == null || server.isEmpty()) {
            return address;
        }
        // The whole address is replaced, so weather, search and wallpaper requests all go to this
        // one server.
        return server;
    }
}

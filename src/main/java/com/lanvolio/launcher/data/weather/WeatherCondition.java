package com.lanvolio.launcher.data.weather;

import java.io.Serializable;

/**
 * One entry of the "weather" list of a reply: "main" is the condition text (e.g. "Clouds") and
 * "icon" its icon code ("01d".."50n").
 */
public class WeatherCondition implements Serializable {

    /**
     * Only main and icon have getters; id and description are kept but not read here.
     */
    private String id;
    private String main;
    private String description;
    private String icon;

    public String getMain() {
        return this.main;
    }

    public String getIcon() {
        return this.icon;
    }
}

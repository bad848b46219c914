/*
 * Serializable holder for weather data that is filled and read only through plain getters and
 * setters. No method checks or converts a value, so fields that hold numbers, such as dt,
 * visibility, id and cod, stay Strings. Each field is null until it is set. Java serialization of
 * an instance succeeds only if the nested types in the fields that are set, such as Coord,
 * MainInfo and Wind, are Serializable too.
 */
package com.lanvolio.launcher.data.weather;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherResponse implements Serializable {

    private Coord coord;
    private ArrayList<WeatherCondition> weather;
    private String base;
    private MainInfo main;
    private String visibility;
    private Wind wind;
    private Clouds clouds;
    /**
     * dt and the four fields after it are package-private, unlike those above, so code in this
     * package can reach them without setters; any time arithmetic has to parse this String first.
     */
    String dt;//datetime
    SysInfo sys;
    String id;
    String name;
    String cod;

    public String getBase() {
        return this.base;
    }

    public Clouds getClouds() {
        return this.clouds;
    }

    public String getCod() {
        return this.cod;
    }

    public Coord getCoord() {
        return this.coord;
    }

    public String getDt() {
        return this.dt;
    }

    public String getId() {
        return this.id;
    }

    public MainInfo getMain() {
        return this.main;
    }

    public String getName() {
        return this.name;
    }

    public SysInfo getSys() {
        return this.sys;
    }

    public String getVisibility() {
        return this.visibility;
    }

    /**
     * Returns the stored list reference, not a copy, so changes the caller makes show up in this
     * object; the same holds for setWeather.
     */
    public ArrayList<WeatherCondition> getWeather() {
        return this.weather;
    }

    public Wind getWind() {
        return this.wind;
    }

    // Setters

    public void setBase(String setBase) {
        this.base = setBase;
    }

    public void setClouds(Clouds setClouds) {
        this.clouds = setClouds;
    }

    public void setCod(String setCod) {
        this.cod = setCod;
    }

    public void setCoord(Coord setCoord) {
        this.coord = setCoord;
    }

    public void setDt(String setDt) {
        this.dt = setDt;
    }

    public void setId(String setId) {
        this.id = setId;
    }

    public void setMain(MainInfo setMain) {
        this.main = setMain;
    }

    public void setName(String setName) {
        this.name = setName;
    }

    public void setSys(SysInfo setSys) {
        this.sys = setSys;
    }

    public void setVisibility(String setVisibility) {
        this.visibility = setVisibility;
    }

    public void setWeather(ArrayList<WeatherCondition> setWeather) {
        this.weather = setWeather;
    }

    public void setWind(Wind setWind) {
        this.wind = setWind;
    }
}

/*
 * Text-only weather summary with location, temperature, condition string and icon name, each null
 * until its setter runs. Unlike WeatherResponse, it holds no nested objects.
 */
package com.lanvolio.launcher.data2;

public class WeatherInfo {

    /**
     * Temperature is a String, so units and number formatting are left to whatever code sets it.
     */
    private String location, temprature, weatherConditiongString, weatherIcon;

    public String getLocation() {
        return this.location;
    }

    public String getTemprature() {
        return this.temprature;
    }

    public String getWeatherConditiongString() {
        return this.weatherConditiongString;
    }

    public String getWeatherIcon() {
        return this.weatherIcon;
    }

    public void setLocation(String setLoc) {
        this.location = setLoc;
    }

    public void setTemprature(String setTemp) {
        this.temprature = setTemp;
    }

    public void setWeatherConditiongString(String setWeatherStr) {
        this.weatherConditiongString = setWeatherStr;
    }

    public void setWeatherIcon(String setIcon) {
        this.weatherIcon = setIcon;
    }
}

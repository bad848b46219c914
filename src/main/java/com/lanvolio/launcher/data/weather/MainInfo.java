package com.lanvolio.launcher.data.weather;

import java.io.Serializable;

/**
 * The "main" object of a weather reply. The temperature is in Kelvin, kept as text.
 */
public class MainInfo implements Serializable {

    /**
     * Only temp has a getter; the other fields are kept but never read here.
     */
    private String temp;
    private String pressure;
    private String humidity;
    private String temp_min;
    private String temp_max;

    public String getTemp() {
        return this.temp;
    }
}

package com.lanvolio.launcher.data.weather;

import java.io.Serializable;

/**
 * The "clouds" object of a weather reply; "all" is the cloud cover in percent.
 */
public class Clouds implements Serializable {

    /**
     * A String, so callers must parse it to use it as a number.
     */
    String all;
}

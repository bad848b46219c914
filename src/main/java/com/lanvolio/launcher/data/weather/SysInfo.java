package com.lanvolio.launcher.data.weather;

import java.io.Serializable;

/**
 * The "sys" object of a weather reply.
 */
public class SysInfo implements Serializable {

    String type;
    String id;
    String message;
    String country;
    /**
     * Sunrise and sunset are kept as text, so parse them before comparing times.
     */
    String sunrise;
    String sunset;
}

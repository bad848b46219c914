package com.lanvolio.launcher.data.weather;

import java.io.Serializable;

/**
 * The "wind" object of a weather reply.
 */
public class Wind implements Serializable {

    /**
     * These fields are package-private and have no getters, so only this package reads them.
     */
    double speed;
    double deg;
}

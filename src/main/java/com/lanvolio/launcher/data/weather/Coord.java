package com.lanvolio.launcher.data.weather;

import java.io.Serializable;

/**
 * The "coord" object of a weather reply.
 */
public class Coord implements Serializable {

    /**
     * Unset values stay 0.0, which is also a valid coordinate.
     */
    double lon;
    double lat;
}

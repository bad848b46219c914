/*
 * Holds two ints set by the constructor, but they stay public and mutable afterwards.
 */
package com.lanvolio.launcher.data2;

public class IdPair {

    public int id1, id2;

    public IdPair(int id1, int id2) {
        this.id1 = id1;
        this.id2 = id2;
    }
}

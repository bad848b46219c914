/*
 * Single-letter section header; isSection returns true, the opposite of AppInfo, so one
 * SectionItem list can mix both kinds.
 */
package com.lanvolio.launcher.data2;

import com.lanvolio.launcher.model2.SectionItem;

public class SectionHeader implements SectionItem {
    private final char alphabet;//section header item alphabet

    public SectionHeader(char alphabet) {
        this.alphabet = alphabet;
    }

    public char getAlphabet() {
        return alphabet;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}

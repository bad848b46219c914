package com.lanvolio.launcher.model2;

/**
 * Common type for list items; {@link #isSection()} tells whether the item is a section header or a regular item.
 */

public interface SectionItem {
    /**
     * Return a constant per class, so a header and an item can share one list and be told apart
     * without instanceof.
     */
    boolean isSection();
}

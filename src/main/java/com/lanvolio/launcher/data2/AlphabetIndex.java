package com.lanvolio.launcher.data2;

/**
 * class for contain indexed alphabet and its position in list like "alphabet A at 0, B at 5" means if index list shows A then jump to 0 position list item
 */

public class AlphabetIndex {

    /**
     * Final fields, so an index entry cannot be moved once built; build a new one instead.
     */
    private final String alphabet;//index alphabet
    private final int position;//index alphabet position in list item


    /**
     * holds the alphabet and its position in list for index
     */
    public AlphabetIndex(String alphabet, int position) {
        // position is stored unchecked, so a negative value or one past the list end passes
        // straight through.
        this.alphabet = alphabet;
        this.position = position;
    }

    /**
     * get alphabet
     */
    public String getAlphabet() {
        return alphabet;
    }

    /**
     * get position
     */
    public int getPosition() {
        return position;
    }


}

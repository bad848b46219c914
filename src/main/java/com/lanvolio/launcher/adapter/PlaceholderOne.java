/*
 * Declares no members; nothing in it holds state or runs.
 */
package com.lanvolio.launcher.adapter;

class PlaceholderOne {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvolio.launcher;

public class LauncherEntry {
}

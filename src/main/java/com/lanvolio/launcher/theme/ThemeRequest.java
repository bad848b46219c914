package com.lanvolio.launcher.theme;

/**
 * Holds the fragment, the URL and the theme flag for one fetch of a theme or app list.
 */
class ThemeRequest {
    final boolean isThemeActivity;
    final ThemeFragment themeFragment;
    final String url;

    ThemeRequest(ThemeFragment themeFragment, String str, boolean isTheme) {
        this.themeFragment = themeFragment;
        this.url = str;
        this.isThemeActivity = isTheme;
    }
}

#!/bin/sh
# Compiles the app's resources with those of the Android libraries (AARs): R for the app, for
# com.obrenia.ilauncherteam and for every library package; the resource package Robolectric loads;
# each library's classes.jar unpacked into the classes folder. Argument: the build folder.
set -e
cd "$(dirname "$0")"
out="${1:-target}"
mkdir -p "$out/generated-sources/r" "$out/classes"
res="" pkgs="com.obrenia.ilauncherteam"
for aar in "$out"/aar/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $res --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"

#!/usr/bin/env bash
# Maven step (generate-sources): unpacks each AAR that copy-dependencies left in target/dependency,
# puts its classes into target/classes, and compiles the app's, the stubs' and every AAR's resources
# with Debian's aapt into target/res.apk (read by Robolectric) and R.java for each package (target/r).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/aar" "$T/classes" "$T/r"
res=() pkgs=com.just.agentweb
for a in "$T"/dependency/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "$d/classes.jar")
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/r" --extra-packages "$pkgs" -F "$T/res.apk"

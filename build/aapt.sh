#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aars, puts its classes into
# target/classes (Maven puts no AAR on a class path) and runs Debian's aapt once over the app's
# and every AAR's resources: R for the app, the base library and each AAR package, and the
# resource apk that Robolectric reads (target/resources.ap_).
set -euo pipefail
target=$1
framework=$2
classes=$target/classes
mkdir -p "$classes" "$target/generated-sources/r"
res=()
packages=com.dorrivex.baselibrary
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  name=$(basename "$dir")
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  if [ ! -f "$classes/.aar-$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
    done
    touch "$classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$packages" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

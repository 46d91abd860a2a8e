#!/usr/bin/env bash
# Build step before compile: puts the classes of the support AARs (copied to target/aar by the
# dependency plugin) into target/classes, and runs Debian's aapt on the module's resources, the
# stubs' resources and the AARs', writing one R per package and the resource apk Robolectric reads.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$top/target
mkdir -p "$out/classes" "$out/generated-sources/r"
res=()
for aar in "$out"/aar/*.aar; do
  dir=$out/aar-x/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$out/classes" && jar xf "$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m -J "$out/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" -S "$top/stubs/res" "${res[@]}" --auto-add-overlay \
  --extra-packages com.lib.mycoupon.core:com.weltetia.common:android.support.v7.appcompat \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"

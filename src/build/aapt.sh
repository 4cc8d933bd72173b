#!/bin/bash
# aapt.sh PACKAGE FRAMEWORK_RES_APK AAR_DIR AAR_TEST_DIR ASSETS_DIR R_OUT_DIR RESOURCE_APK JAR_TOOL
# Unzips every AAR into a folder of its own, then compiles src/main/res with the res of every AAR,
# writes R.java for the app and for each AAR package that has resources, and writes the resource
# APK (with the assets) that Robolectric reads.
set -euo pipefail
pkg=$1; framework=$2; aars=$3; testaars=$4; assets=$5; rout=$6; apk=$7; jartool=$8

for dir in "$aars" "$testaars"; do
  mkdir -p "$dir"
  for a in "$dir"/*.aar; do
    [ -e "$a" ] || continue
    out=${a%.aar}
    if [ ! -d "$out" ] || [ "$a" -nt "$out" ]; then
      rm -rf "$out"; mkdir -p "$out"
      (cd "$out" && "$jartool" xf "$a")
    fi
  done
done

args=(-S src/main/res)
extra=()
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$pkg" ]; then extra+=("$p"); fi
  fi
done
rm -rf "$rout"; mkdir -p "$rout" "$(dirname "$apk")"
extra_joined=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${args[@]}" \
  -A "$assets" \
  -I "$framework" \
  -J "$rout" \
  --custom-package "$pkg" \
  ${extra_joined:+--extra-packages "$extra_joined"} \
  -F "$apk"

#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that the build copied to target/aar, compiles the
# app's resources with them through Debian's aapt (R classes and the resource apk that Robolectric
# loads), and writes target/aar/classpath.jar, whose manifest Class-Path lists every AAR's jars.
set -euo pipefail
cd "$(dirname "$0")"
aar=target/aar
framework=/usr/share/android-framework-res/framework-res.apk
res_args=()
packages=(com.facebook com.facebook.ads)
jars=()
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && jars+=("$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && jars+=("$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_

# A jar holding only a manifest: lines of at most 72 bytes, continuation lines start with a space.
{
  echo "Manifest-Version: 1.0"
  line="Class-Path:"
  for j in "${jars[@]}"; do line="$line $PWD/$j"; done
  echo "$line" | fold -w 70 | sed '2,$s/^/ /'
} > "$aar/MANIFEST.MF"
(cd "$aar" && rm -f classpath.jar && jar cfm classpath.jar MANIFEST.MF)

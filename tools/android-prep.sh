#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin in generate-sources:
#  1. unpack each AAR that maven-dependency-plugin copied to BUILD/aar-files/{main,test};
#  2. put the AARs' classes.jar (+ libs/*.jar) on the class paths by extracting them into
#     BUILD/classes (main: compile + test class path) or BUILD/test-classes (test-only AARs);
#  3. run Debian's aapt on src/main/res + every AAR's res/: R.java for the app package, the extra
#     packages given, and each AAR package with resources; plus BUILD/resources.ap_, the resource
#     APK that Robolectric's binary resources mode loads (see test_config.properties).
# usage: android-prep.sh BASEDIR BUILD_DIR [EXTRA_R_PACKAGES, colon-separated]
set -euo pipefail
base=$1; build=$2; app_extra=${3:-}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip; do
  command -v $t >/dev/null || { echo "$t not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }

# skip when nothing changed since the last run (keeps R.java, hence javac's incremental check, stable)
stamp=$build/resources.ap_
inputs=("$base/src/main/AndroidManifest.xml" "$base/pom.xml" "$0" "$build/aar-files")
for d in "$base/src/main/res" "$base/src/main/assets"; do [ -d "$d" ] && inputs+=("$d"); done
if [ -f "$stamp" ] && [ -d "$build/generated-sources/r" ] &&
   [ -z "$(find "${inputs[@]}" -newer "$stamp" -print -quit)" ]; then
  echo "android-prep: up to date"; exit 0
fi

# 1 + 2: AARs -> BUILD/aars/<file>/ and their classes -> class-path directories
mkdir -p "$build/classes" "$build/test-classes"
for kind in main test; do
  dest=$build/classes; [ $kind = test ] && dest=$build/test-classes
  for aar in "$build/aar-files/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    d=$build/aars/$kind/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -s "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
  done
done

# 3: aapt
gen=$build/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
res=()                       # -S dirs: the app first (first match wins), then every AAR as overlay
[ -d "$base/src/main/res" ] && res+=(-S "$base/src/main/res")
pkgs=()                      # packages that get an R class
[ -n "$app_extra" ] && pkgs+=("$app_extra")
for d in "$build"/aars/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then   # the AAR's classes use <its package>.R, which the app build makes
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]-}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  ${res[@]+"${res[@]}"} ${assets[@]+"${assets[@]}"} \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$build/resources.ap_"


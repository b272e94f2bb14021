#!/usr/bin/env bash
# Android resource step for a Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied the AAR dependencies to <build dir>/aar/main (compile/runtime scope)
# and <build dir>/aar/test (test-only, e.g. androidx.test:monitor).
#
# It
#   1. unpacks each AAR to <build dir>/aar/exploded/<name>/,
#   2. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes
#      (main AARs) or target/test-classes (test AARs): Maven never puts an
#      <type>aar</type> dependency on a class path, and target/classes is on
#      both the compile and the test class path,
#   3. rewrites <attr name="android:x" format="..."/> to <attr name="android:x"/>
#      in the AARs' values (constraintlayout 2.x has them; aapt v1 fails with
#      'Attribute "android:alpha" has already been defined'),
#   4. runs aapt v1 once over src/main/res plus every AAR's res/, giving R.java
#      for the app package and (--extra-packages) for every AAR package whose
#      classes read their R class, and the resource APK (.ap_) that Robolectric
#      loads in binary-resources mode (test_config.properties points at it).
#
# Usage: android-resources.sh <basedir> <build dir> <generated R dir> <resource apk>
# ANDROID_EXTRA_PACKAGES (optional): more packages that get an R class, ':'-separated.
# ANDROID_APPLICATION_ID (optional): the installed package name, when it is not the manifest's (the R package).
# Needs: aapt (Debian package aapt), framework-res.apk (Debian package
# android-framework-res, or $ANDROID_FRAMEWORK_RES), unzip.
set -euo pipefail

basedir=$1
build=$2
gen=$3
apk=$4
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$basedir/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

app_package=$(manifest_package "$manifest")
exploded=$build/aar/exploded
rm -rf "$exploded" "$gen"
mkdir -p "$exploded" "$gen" "$build/classes" "$build/test-classes" "$(dirname "$apk")"

res_args=()
asset_args=()
[ -d "$basedir/src/main/assets" ] && asset_args+=(-A "$basedir/src/main/assets")
declare -A aar_packages=()   # manifest package of every main AAR
declare -A r_refs=()         # packages whose R class some AAR code reads

explode() { # <aar> <classes dir>
  local aar=$1 classes=$2 dir jar p
  dir=$exploded/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # (unzip warns when a jar has no META-INF/: drop that one message)
    unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" 2> >(grep -v 'excluded filename not matched' >&2)
    while read -r p; do
      r_refs[$p]=1
    done < <(unzip -p "$jar" '*.class' 2>/dev/null | grep -a -o -E '[A-Za-z0-9_/]+/R\$[a-z]+' \
             | sed -E 's#/R\$[a-z]+$##; s#/#.#g' | sort -u)
  done
}

for aar in "$build"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  explode "$aar" "$build/classes"
  dir=$exploded/$(basename "$aar" .aar)
  aar_packages[$(manifest_package "$dir/AndroidManifest.xml")]=1
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    res_args+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
done
for aar in "$build"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  explode "$aar" "$build/test-classes"
done

# R classes to generate besides the app's: AAR packages that library code reads
# (a class-file constant such as androidx/appcompat/R$styleable), so that e.g.
# androidx.appcompat.R.styleable.AppCompatTheme resolves at run time.
extra=()
for p in "${!aar_packages[@]}"; do
  [ -n "${r_refs[$p]:-}" ] && [ "$p" != "$app_package" ] && extra+=("$p")
done
# plus the app's own extra R packages (ANDROID_EXTRA_PACKAGES, ':'-separated)
for p in ${ANDROID_EXTRA_PACKAGES//:/ }; do extra+=("$p"); done
extra_packages=$(printf '%s\n' "${extra[@]}" | sort | paste -sd: -)

# -S order = priority: the app's res first (aapt v1: the first -S wins), then the AARs.
set -x
aapt package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$manifest" \
  -I "$framework" \
  -S "$basedir/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  ${extra_packages:+--extra-packages "$extra_packages"} \
  ${ANDROID_APPLICATION_ID:+--rename-manifest-package "$ANDROID_APPLICATION_ID"} \
  -J "$gen" \
  -F "$apk"

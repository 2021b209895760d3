#!/usr/bin/env bash
# Build step run by Maven (generate-sources): what the Android Gradle plugin did for this app.
# - unpacks each AAR (copied to target/aars by maven-dependency-plugin) and puts its classes on the class path
# - runs Debian's aidl over src/main/aidl
# - runs Debian's aapt: R for the app and for every AAR's package, and the resources apk
# - writes Robolectric's test config (manifest, resources apk, package)
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
GEN=$T/generated-sources/android
mkdir -p $T/aar $T/classes $GEN $T/generated-test-resources/com/android/tools

extra=()
res=()
for a in $T/aars/*.aar; do
  [ -e "$a" ] || continue
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # -n: the AAR's classes never replace classes compiled from this tree
    [ -f "$d/classes.jar" ] && unzip -qn "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qn "$j" -d $T/classes; done
    touch "$d"
  fi
  if [ -d "$d/res" ] || [ -f "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && extra+=("$p")
    [ -d "$d/res" ] && res+=(-S "$d/res")
  fi
done

if [ -d src/main/aidl ]; then
  find src/main/aidl -name '*.aidl' | while read -r f; do
    aidl -Isrc/main/aidl -o$GEN "$f"
  done
fi

pk=$(IFS=:; echo "${extra[*]}:com.garmin.android.lib.graphics:com.garmin.android.lib.network:com.garmin.android.lib.wizard:com.garmin.android.lib.base")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $GEN -F $T/resources.ap_ --extra-packages "$pk"
# the tree holds its own Manifest class
rm -f $GEN/com/garmin/android/apps/gdog/Manifest.java
# src/main/java holds decompiled R classes of these two packages, which the pom leaves out of the build (its
# excludes would drop these too): aapt's R for them is compiled here
javac -nowarn --release 8 -d $T/classes $GEN/com/garmin/android/lib/graphics/R.java $GEN/com/garmin/android/lib/network/R.java

cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/resources.ap_
android_custom_package=com.garmin.android.apps.gdog
PROPS

#!/bin/sh
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the
# AARs to target/aars (compile scope) and target/test-aars (test scope).
#  1. unzip every AAR to target/aar/<name>/; its classes.jar (+ libs/*.jar) goes into target/classes
#  2. aapt (v1, Debian) over app res + all AAR res -> R.java for the app and every AAR package + resources.ap_
#  3. write com/android/tools/test_config.properties for Robolectric (binary resources)
set -eu
B=$(pwd)/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$B/aar" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
RES="-S src/main/res"
PKGS=""
for a in "$B"/aars/*.aar; do
  d="$B/aar/$(basename "$a" .aar)"
  mkdir -p "$d"
  (cd "$d" && unzip -q "$a")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$B/classes"; fi
  done
  if [ -d "$d/res" ]; then
    RES="$RES -S $d/res"
    # aapt2-era AAR res that aapt v1 rejects:
    #  - format="..." on android: attrs inside <declare-styleable> (constraintlayout 2.0.1)
    #  - <id name="x"/> shorthand (lifecycle 2.3.1, savedstate 1.1.0) -> <item type="id" name="x"/>
    #  - forward references "@id/x" in layouts (material 1.4.0 timepicker) -> "@+id/x"
    for f in "$d"/res/values*/*.xml; do
      sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
             -e 's/<id name="\([^"]*\)"/<item type="id" name="\1"/g' "$f"
    done
    for f in "$d"/res/layout*/*.xml; do
      if [ -f "$f" ]; then sed -i 's/"@id\//"@+id\//g' "$f"; fi
    done
  fi
  PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
# test-scope AARs (androidx.test:monitor, espresso-idling-resource, pulled in by Robolectric): classes only
for a in "$B"/test-aars/*.aar; do
  if [ -f "$a" ]; then unzip -p "$a" classes.jar > "$B/tmp.jar" && unzip -q -o "$B/tmp.jar" -d "$B/test-classes"; fi
done
rm -rf "$B/tmp.jar" "$B/classes/META-INF" "$B/test-classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I "$FW" -J "$B/generated-sources/r" -F "$B/resources.ap_" --extra-packages "${PKGS#:}"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=ca.email.reader
EOP

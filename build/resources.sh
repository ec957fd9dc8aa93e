#!/bin/sh
# Robolectric's test_config.properties, the AARs' classes into target/classes, aapt giving R, R2 and resources.ap_.
set -eu
BASE=$(cd "$1" && pwd); T=$BASE/target; cd "$BASE"
APP_PKG=com.soltefen.app
EXTRA_APP_PKGS=com.soltefen.user:com.soltefen.task:me.jessyan.armscomponent.commonres
FW=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

if [ -f "$T/resources.ap_" ] && [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res "$0" -newer "$T/resources.ap_" | head -n1)" ]; then
  exit 0
fi

if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "resources.sh: installing aapt + android-framework-res via apt-get" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

mkdir -p "$T/classes" "$T/generated-sources/r"
RES="-S src/main/res"; PKGS=$EXTRA_APP_PKGS
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' "$d"/res/values*/*.xml 2>/dev/null || true
    RES="$RES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$PKGS" -F "$T/resources.ap_"

for p in $APP_PKG $(echo "$EXTRA_APP_PKGS" | tr : ' '); do
  d=$T/generated-sources/r/$(echo "$p" | tr . /)
  sed 's/^public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done


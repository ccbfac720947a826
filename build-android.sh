#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries' AARs that
# maven-dependency-plugin copied to $1/aars, puts their classes on the classpath ($1/classes),
# makes R and the resource apk with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/assets" "$B/test-config/com/android/tools"
res=() pkgs=()
for a in "$B"/aars/*.aar; do
  n=$(basename "$a" .aar)
  d="$B/aar/$n"
  if [ ! -d "$d" ]; then
    unzip -q -o "$a" -d "$d"
    case "$n" in
      monitor-*|espresso-idling-resource-*) ;;  # test classpath only (surefire)
      *) [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$B/classes" ;;
    esac
  fi
  case "$n" in monitor-*|espresso-idling-resource-*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview.R is the project's own source (src/main/java/androidx/cardview/R.java)
  [ -n "$p" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
done
rm -rf "$B/classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$B/generated-sources/r" \
  -F "$B/resources.ap_" --extra-packages "$extra"
cat > "$B/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$B/assets
android_custom_package=govt.pgs.bastar
PROPS

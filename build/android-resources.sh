#!/bin/bash
# Build step run by Maven (generate-sources): the database asset, com.ralrinix.R and the
# libraries' R classes, the resources file Robolectric reads, the AARs' classes, and the key of
# the web-service stand-in (stubs/), for the app's https host names, which the tests' JVM trusts.
set -e
T="$1"; P="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/assets" "$T/generated-sources/r" "$T/robolectric/com/android/tools"

RES=(); PKGS=()
for f in "$T"/aar/*.aar; do
  aar="${f%.aar}"
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar" && (cd "$aar" && unzip -qo "$f")
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$T/classes" && unzip -qo "$jar")
    done
  fi
  if [ -d "$aar/res" ] && [ -s "$aar/R.txt" ]; then
    RES+=(-S "$aar/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

rm -f "$T/assets/RALRINIX_DB.db"
sqlite3 "$T/assets/RALRINIX_DB.db" < "$P/src/main/db/RALRINIX_DB.sql"

aapt package -f -m --auto-add-overlay -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/robolectric/resources.ap_" -A "$T/assets" --extra-packages "$(IFS=:; echo "${PKGS[*]}")"

cat > "$T/robolectric/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/robolectric/resources.ap_
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_custom_package=com.ralrinix
PROPS

[ -f "$T/stubserver.p12" ] || keytool -genkeypair -keystore "$T/stubserver.p12" -storetype PKCS12 \
  -storepass stubserver -alias stubserver -keyalg RSA -validity 3650 -dname CN=stubserver \
  -ext SAN=dns:rating-service.example,dns:reports-service.example,dns:maps.google.com

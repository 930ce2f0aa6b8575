#!/usr/bin/env bash
# Unpacks the AARs Maven copied into target/aars (classes into target/classes or, for test-only
# ones, target/test-classes) and runs Debian's aapt over the app's and the AARs' resources,
# making R.java and the resource apk that Robolectric reads.
set -euo pipefail
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in "$t/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    [ $kind = test ] && [ -e "$t/aars/main/$(basename "$aar")" ] && continue
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ $kind = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ "$p" = androidx.cardview ] || pkgs+=("$p")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=gr.magicapps.timetravelrome
PROPS

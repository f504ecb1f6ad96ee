#!/usr/bin/env bash
# Maven's generate-sources step: puts the classes of each AAR on the class path, unpacks the
# PullToRefresh apklib (sources and res), runs aapt once over the app and every library's res
# (R classes and target/resources.ap_), and writes Robolectric's test_config.properties.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t=$top/target
rm -rf "$t/libs" "$t/generated-sources/r" "$t/generated-sources/pulltorefresh"
mkdir -p "$t/libs" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" \
  "$t/generated-sources/pulltorefresh"

res_args=() packages=(com.dalbenia.diskompally.activity noman.weekcalendar)

unpack_aar() { # aar, classes dir
  local dir=$t/libs/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -f "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}

for aar in "$t"/aar/*.aar; do unpack_aar "$aar" "$t/classes"; done
for aar in "$t"/aar-test/*.aar; do
  [ -f "$t/aar/$(basename "$aar")" ] || unpack_aar "$aar" "$t/test-classes"
done

for apklib in "$t"/aar/*.apklib; do
  dir=$t/libs/$(basename "$apklib" .apklib)
  unzip -qo "$apklib" -d "$dir"
  cp -r "$dir/src/." "$t/generated-sources/pulltorefresh/"
  res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalbenia.diskompally
EOF

#!/usr/bin/env bash
# Resource step of the Maven build (pom.xml, phase generate-sources).
# - unpacks the AARs that Maven copied to target/aars and target/aars-test;
# - puts each app AAR's classes (classes.jar, libs/*.jar) into target/classes;
# - runs Debian's aapt over src/main/res and every AAR's res/: R for the app and each library
#   package in target/generated-sources/r, and the resource APK that Robolectric reads;
# - writes com/android/tools/test_config.properties, which tells Robolectric where that APK,
#   the manifest and the assets are.
# Arguments: the build directory, framework-res.apk, the AARs' packages joined with ':'.
set -euo pipefail
target=$1
framework=$2
packages=$3
root=$(cd "$(dirname "$0")/.." && pwd)

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar "$target"/aars-test/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
done
for dir in "$target"/aars/*/; do
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
    done
done

res=(-S "$root/src/main/res")
for dir in "$target"/aars/*/; do
    # support-compat is there for the snackbar's classes only; its res clash with androidx core's
    [ -d "${dir}res" ] && [[ $dir != */support-compat/ ]] && res+=(-S "${dir}res")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    "${res[@]}" "${assets[@]}" \
    -I "$framework" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.selraro.android
EOF

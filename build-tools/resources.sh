#!/usr/bin/env bash
# The resource step, run by Maven in generate-sources: puts the unpacked AARs' classes on the class
# paths, runs Debian's aapt over src/main/res and the AARs' res (R for the app and the libraries'
# packages, and the resource apk), and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
    echo "resources.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
    exit 1
}
mkdir -p "$target/aar" "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r" "$target/res"
res_args=()
packages=()
for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    aar="$target/aar/$name"
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    # androidx.test comes with Robolectric: its classes belong on the test class path only.
    case "$name" in androidx.*) out="$target/aar-test-classes" ;; *) out="$target/classes" ;; esac
    if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.unpacked" ]; then
        unzip -qo "$aar/classes.jar" -d "$out"
        touch "$aar/.unpacked"
    fi
    [ "$out" = "$target/classes" ] || continue
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
assets="$base/src/main/assets"
asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/res/resources.ap_" \
    --extra-packages "$extra"
config="$target/generated-test-resources/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/res/resources.ap_
android_merged_assets=$assets
android_custom_package=com.drasato.recite
PROPS

#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts that Maven does not do itself:
# unpacks each AAR (classes into target/classes, test-only ones into target/test-classes),
# makes R.java and the resource apk with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

main_aars=$(tr ':' '\n' < $T/aars-main.txt)
test_aars=$(tr ':' '\n' < $T/aars-test.txt)
res_args=()
packages=()

unpack() { # aar, classes dir
    local dir=$T/aar/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}

for aar in $main_aars; do unpack "$aar" $T/classes; done
for aar in $test_aars; do
    grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" $T/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/erilia.ap_ \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" "${assets[@]}"

root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$T/erilia.ap_
android_custom_package=apps.bkh.erilia
EOF

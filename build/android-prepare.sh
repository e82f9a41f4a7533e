#!/usr/bin/env bash
# Android build steps Maven has no plug-in for: unpacks the AARs that Maven copied to target/aar
# (main) and target/aar-test (test) onto the class paths, and runs Debian's aapt over the app's
# res/ and the AARs' res/ to make R.java and the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/aar-test $T/aar-unpacked $T/generated-sources/r

unpack() { # aar, class dir
    local aar=$1 out=$T/aar-unpacked/${1#$T/aar*/}
    out=${out%.aar}
    if [ ! -e "$out/.done" ]; then
        rm -rf "$out"; mkdir -p "$out"
        unzip -q -o "$aar" -d "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/jar-classes"
        done
        rm -f "$out/jar-classes/META-INF/MANIFEST.MF"
        touch "$out/.done"
    fi
    [ -d "$out/jar-classes" ] && cp -r "$out/jar-classes/." "$2/"
    echo "$out"
}

res_args=() packages=()
while IFS= read -r aar; do
    dir=$(unpack "$aar" $T/classes)
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done < <(find $T/aar -name '*.aar' | sort)

while IFS= read -r aar; do
    [ -e "$T/aar/${aar#$T/aar-test/}" ] || unpack "$aar" $T/test-classes > /dev/null
done < <(find $T/aar-test -name '*.aar' | sort)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S ${RES_DIR:-src/main/res} "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zalnora.online
PROPS

#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aar on the class paths and makes R with Debian's aapt
# (packages aapt and android-framework-res), as the Android build would.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
pkgs=()
res=(-S src/main/res)
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    d=$t/aar/$name
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    # Robolectric's own AARs serve the tests alone.
    case $name in androidx.test*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
    done
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
    # These two clash with their support-28 twins; their packages still get their R.
    case $name in androidx.core.core-1.0.0|androidx.coordinatorlayout.coordinatorlayout-1.0.0) continue ;; esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
rm -rf "$t/r" && mkdir -p "$t/r"
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml "${res[@]}" --extra-packages "$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)" \
    -J "$t/r" -F "$t/resources.ap_"
javac -nowarn -encoding UTF-8 -d "$t/classes" $(find "$t/r" -name R.java)
# Robolectric reads the manifest and the resource apk named here.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=coupons.sonic.drivein.burger
END

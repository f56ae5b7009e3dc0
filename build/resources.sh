#!/usr/bin/env bash
# Opens the support library AARs that maven-dependency-plugin copied into target/aars (each into a
# folder of its own), puts their classes on the class path (androidx.test ones on the test class
# path), makes R for the app and the libraries' packages with Debian's aapt, and writes the
# test_config.properties through which Robolectric finds the manifest, resources and assets.
set -euo pipefail
basedir=$1
target=${2:-$basedir/target}
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    out=$target/classes
    [[ $name == androidx.test.* ]] && out=$target/test-classes
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
    if [[ $name == com.android.support.* ]]; then
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d "$basedir/src/main/assets" ] && assets=(-A "$basedir/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$basedir/src/main/assets
android_custom_package=com.pelrolio.agentry.client.android
PROPS

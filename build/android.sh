#!/usr/bin/env bash
# The Android resource step of the Maven build (run by exec-maven-plugin in generate-sources):
# jetifies the libraries that still use android.support, unpacks every AAR's classes into target/classes,
# compiles all resources with aapt2, links them into target/android/resources.ap_ and generates R for the
# app's packages and every library package with resources; tells Robolectric where manifest and APK are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target/android"
framework=/usr/share/android-framework-res/framework-res.apk
jetify_names="glide facebook-core library-2.3 installreferrer permission"
mkdir -p "$t/jetified" "$t/unpacked" "$t/flat" "$t/libclasses" "$base/target/classes" "$base/target/tmp" \
         "$base/target/test-classes/com/android/tools"

pkgs=com.welvelio.adsplugin:com.quavilio.minicleaner
flats=()
for lib in "$t"/aars/*; do
    name=$(basename "$lib"); name=${name%.*}
    src=$lib
    for j in $jetify_names; do
        if [[ $name == $j* ]]; then
            src="$t/jetified/$(basename "$lib")"
            [ -f "$src" ] || java -cp "$t/jetifier/*" "$base/build/Jetify.java" "$lib" "$src"
        fi
    done
    if [[ $lib == *.jar ]]; then
        unzip -qo "$src" -x 'META-INF/*' -d "$t/libclasses"
        continue
    fi
    u="$t/unpacked/$name"
    if [ ! -d "$u" ]; then
        mkdir -p "$u" && unzip -qo "$src" -d "$u"
        [ -f "$u/classes.jar" ] && unzip -qo "$u/classes.jar" -x 'META-INF/*' -d "$t/libclasses"
        for j in "$u"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$t/libclasses"; done
        if [ -d "$u/res" ] && [ -n "$(ls -A "$u/res")" ]; then
            aapt2 compile --dir "$u/res" -o "$t/flat/$name.zip"
        fi
    fi
    if [ -f "$t/flat/$name.zip" ]; then
        flats+=(-R "$t/flat/$name.zip")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$u/AndroidManifest.xml" | head -1)
        pkgs="$pkgs:$p"
    fi
done
cp -r "$t/libclasses/." "$base/target/classes/"
for lib in "$t"/test-aars/*.aar; do   # test-only libraries (androidx.test monitor for Robolectric)
    unzip -p "$lib" classes.jar > "$t/test-classes.jar" && unzip -qo "$t/test-classes.jar" -x 'META-INF/*' -d "$base/target/test-classes"
done
echo "$pkgs" > "$t/pkgs"; echo "${flats[@]}" > "$t/flats"

rm -rf "$t/app-res.zip" "$base/target/generated-sources/r"
mkdir -p "$base/target/generated-sources/r"
aapt2 compile --dir "$base/src/main/res" -o "$t/app-res.zip"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    --java "$base/target/generated-sources/r" --extra-packages "$pkgs" "${assets[@]}" \
    "${flats[@]}" -R "$t/app-res.zip" -o "$t/resources.ap_"

cat > "$base/target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ixtavik.boost.cleaner
PROPS

#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied to target/aar: their classes go to
# target/classes (androidx.test's, for Robolectric, to target/test-libs), their res is compiled with the
# app's by aapt into R.java for every package and a resource apk that Robolectric reads.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-libs/com/android/tools" "$t/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$t/aar-x/$name"
    classes=$t/classes
    case $name in androidx.test.*) classes=$t/test-libs ;; esac
    if [ -f "$t/aar-x/$name/classes.jar" ]; then
        unzip -qo "$t/aar-x/$name/classes.jar" -x 'META-INF/*' -d "$classes" || [ $? = 11 ]
    fi
    if [ -d "$t/aar-x/$name/res" ]; then res+=(-S "$t/aar-x/$name/res"); fi
    if [ -s "$t/aar-x/$name/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar-x/$name/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-libs/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ki.videostatus
END

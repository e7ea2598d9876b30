#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (their classes onto the class paths) and
# runs Debian's aapt: R for the app and for each library package, and the resource apk that
# Robolectric loads (target/app.ap_, named in src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd target
unpack() { # unpack <aar folder> <class folder>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        mkdir -p "$dir" "$2"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
    done
}
unpack aars/main classes
unpack aars/test test-classes
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aars/main/*/AndroidManifest.xml | sort -u | paste -sd:)
res=()
for dir in aars/main/*/res; do res+=(-S "$dir"); done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    --extra-packages "$packages" -J generated-sources/r -F app.ap_

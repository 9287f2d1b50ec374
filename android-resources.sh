#!/usr/bin/env bash
# Does the Android build's part that Maven can't: unpacks the aar dependencies onto the classpath, packages the app's and
# the libraries' resources with Debian's aapt (writing each library's R class), and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf aar generated-sources/aapt && mkdir -p aar generated-sources/aapt classes test-classes/com/android/tools
resources=() packages=() activities=""
for scope in main test; do
  out=classes; [ "$scope" = test ] && out=test-classes
  for file in aars-$scope/*.aar; do
    name=$(basename "$file" .aar)
    # Test scope copies hold the main aars too; those are unpacked once, for main.
    [ "$scope" = test ] && [ -e "aars-main/$name.aar" ] && continue
    dir=aar/$name && mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 knows neither <id name=".."/> nor API 31's android:lStar.
      find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#android:lStar="[^"]*"##g' -e 's#<attr name="android:lStar"\s*/>##g' {} +
      resources+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    # Robolectric registers activities from the packaged manifest, so the test aars' activities go into it.
    [ "$scope" = test ] && activities+=$(perl -0777 -ne 'print "$1\n" while /(<activity\b[^>]*\/>|<activity\b.*?<\/activity>)/gs' "$dir/AndroidManifest.xml")
  done
done
# The API 29 framework aapt has lacks the later application attributes.
awk -v extra="$activities" '/<\/application>/ { print extra } { print }' ../src/main/AndroidManifest.xml |
  sed -e 's#android:dataExtractionRules="[^"]*"##' -e 's#android:localeConfig="[^"]*"##' > AndroidManifest.xml
aapt package -f -m --auto-add-overlay --non-constant-id -M AndroidManifest.xml -S ../src/main/res "${resources[@]}" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/aapt -F app.ap_
# The committed R.java is the app's R class.
rm generated-sources/aapt/com/zenvitro/app/R.java
# androidx.core reads the lStar attribute that aapt dropped; it falls back to the library's own lStar.
sed -i 's/^\(\s*public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\)\([0-9]*\);/&\n    public static int ColorStateListItem_android_lStar = \3;/' \
  generated-sources/aapt/androidx/core/R.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zenvitro.app\n' \
  "$PWD/AndroidManifest.xml" "$PWD/app.ap_" > test-classes/com/android/tools/test_config.properties

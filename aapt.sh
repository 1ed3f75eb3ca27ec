#!/usr/bin/env bash
# Does what the Android Gradle plugin would, run by Maven (pom.xml) before compiling: puts the AARs'
# classes on the class path, makes R for the app and for each library package with Debian's aapt, the
# resources apk, and the config by which Robolectric finds the app's manifest and resources.
set -e
t=target x=target/aar-x r=target/generated-sources/r
rm -rf $x $r && mkdir -p $x $r $t/classes $t/test-classes/com/android/tools
res=() pkgs=()
for a in $t/aar/*.aar; do
  d=$x/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d\" -f2)")
done
# Library resources written for aapt 2 that aapt 1 rejects, and folders for APIs that framework-res 29 lacks.
find $x -type d -regex '.*/res/[a-z-]*-v[3-9][0-9]' -prune -exec rm -rf {} +
find $x -path '*/res/*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#"@id/#"@+id/#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="fraction">\2</item>#g' {} +
for n in $(grep -rhoE 'name="[^"]*" type="fraction">[0-9.]+%' $x | cut -d'"' -f2); do
  grep -rlw "@dimen/$n" $x | xargs -r sed -i "s#@dimen/$n\b#@fraction/$n#g"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $r -F $t/resources.ap_
# aapt 1 has no navigation type: the graph is compiled from res/xml and named under R.navigation too.
R=$r/com/rallalio/audiomaterail/R.java
id=$(sed -n '/class xml /,/}/s/.*int mobile_navigation=\(0x[0-9a-f]*\);/\1/p' $R)
sed -i "s/^public final class R {/&\n    public static final class navigation { public static final int mobile_navigation=$id; }/" $R
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.rallalio.audiomaterail\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties

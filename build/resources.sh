#!/usr/bin/env bash
# Puts each unpacked AAR's classes on the class path (target/classes, or target/test-classes for the
# test-only ones), makes R with Debian's aapt from src/main/res and the AARs' res/, writes the
# resources apk and the config through which Robolectric reads it.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
# MRN: React Native 0.59.10 (the last on the support library) comes as an AAR only inside
# npm's react-native package; the MRN files read their resources through com.meituan.android.mrn.R.
rn=$t/aar-files/com.facebook.react.react-native.aar
if [ ! -f $rn ]; then
  mkdir -p $t/npm && (cd $t/npm && npm pack --silent --prefer-offline react-native@0.59.10 >/dev/null)
  tar xzf $t/npm/react-native-0.59.10.tgz -C $t/npm package/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.aar
  cp $t/npm/package/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.aar $rn
fi
pkgs+=(com.meituan.android.mrn)
for a in $t/aar-files/*.aar; do
  name=$(basename "$a" .aar)
  d=$t/aar/$name
  [ -d "$d" ] || unzip -qo "$a" -d "$d"

  out=$t/classes
  case "$name" in androidx.test.*) out=$t/test-classes ;; esac
  if [ -f "$d/classes.jar" ] && [ ! -f "$out/.aar-$name" ]; then
    unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
    touch "$out/.aar-$name"
  fi
  [ "$out" = "$t/classes" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.apk
# MRN: ButterKnife's build plugin gives a library module R2, a copy of its R; the MRN debug
# screens look their views up through it.
sed 's/^public final class R {/public final class R2 {/' $t/generated-sources/r/com/meituan/android/mrn/R.java \
  > $t/generated-sources/r/com/meituan/android/mrn/R2.java
root=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.apk
android_custom_package=tw.com.zaltalin.ipeenapp
P

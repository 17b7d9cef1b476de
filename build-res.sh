#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the AARs that
# copy-dependencies put in target/aars (classes onto the class path, resources rewritten for
# Debian's aapt v1), runs aapt once over the app's and the libraries' resources (R and the
# resource apk that Robolectric reads), and writes a small R for each library package.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
APP=com.renrotor.dns_changer_plus
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes/com/android/tools" "$T/generated-sources/r"
res=()
declare -A types
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    rm -rf "$d"/res/*-v3[0-9]
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
      s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g;
      s{(<attr) format="[^"]*"( name="android:[^"]*")}{$1$2}g;
      s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
      s{<dimen name="([^"]*)">([^<]*%)</dimen>}{<item type="dimen" name="$1">$2</item>}g;'
    find "$d/res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
    if grep -rqs '<macro' "$d/res"; then
      perl -0ne 'while (/<macro name="([^"]*)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' "$d"/res/values*/*.xml > "$d/macros"
      find "$d/res" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
        BEGIN { local $/ = "\n"; open M, "<", "'"$d"'/macros"; while (<M>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
        s{<macro name="[^"]*">[^<]*</macro>\s*}{}g;
        1 while s{\@macro/(\w+)}{$m{$1}}g;'
    fi
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    types[$pkg]="${types[$pkg]:-} $(awk '{print $2}' "$d/R.txt" | sort -u | tr '\n' ' ')"
  fi
done
rm -rf "$T/aars"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"
R=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
for pkg in "${!types[@]}"; do
  [ "$pkg" = "$APP" ] && continue
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $(echo ${types[$pkg]} | tr ' ' '\n' | sort -u); do
      echo "  public static final class $t extends $APP.R.$t {}"
    done
    echo "}"
  } > "$T/generated-sources/r/${pkg//.//}/R.java"
done
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
PROPS

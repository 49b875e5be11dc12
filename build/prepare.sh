#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/classes (Kotlin writes to target/kotlin-classes, see pom.xml), patches their res for aapt v1, links all resources with
# Debian's aapt (R classes into target/generated-sources/r, the linked apk for Robolectric), and
# builds the native stand-ins of stubs/native with gcc.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aarx $T/classes $T/generated-sources/r $T/aapt $T/native

pkgs=""
resdirs=()
fresh=0; [ -d $T/classes/androidx ] || fresh=1
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aarx/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || [ $fresh = 1 ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x "META-INF/*" 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 fixes: <id> tags, android:lStar (API 31), formats on android attrs, @id refs, fraction dimens, -v31 dirs
      rm -rf "$dir"/res/*-v31
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\/>/d' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"\s*/>#<attr name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g' \
        -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done

# the app's own R for com.dorrevik.syg, the same R under the other names the code imports
extra="com.evledex:com.qq.e:com.tencent.qqmini.minigame:com.tencent.qqmini.minigame.opensdk:com.tencent.qqmini.sdk:sdk$pkgs"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/aapt/resources.ap_
# android:lStar is not in Debian's framework-res (API 31): the styleable index the libraries read
# for it is given the index of their own lStar attribute
grep -rl 'int ColorStateListItem_lStar = ' $T/generated-sources/r | xargs -r sed -i \
  's#^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#'

# native stand-ins
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for c in stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" "$c" -o $T/native/lib$(basename "$c" .c).so
done

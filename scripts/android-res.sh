#!/usr/bin/env bash
# Android part of the Maven build: puts the AARs' classes on the class paths and makes the R classes
# and target/resources.ap_ with Debian's aapt (Robolectric reads them through test_config.properties).
#   scripts/android-res.sh <project dir> <target dir>
set -euo pipefail
base=$1; target=$2
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar/exploded
# AAR classes are expanded once into aar/classes and aar/test-classes; each build starts its class folders from
# those copies, so no class of a source that has left the build stays behind (javac's record of what it made last
# time goes too: it would delete classes that kotlinc now makes under the same names).
mkdir -p "$work" "$target/aar/classes" "$target/aar/test-classes"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"

explode() { # <aar> <class folder>
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar); dir=$work/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'module-info.class' || true; done
  fi
  return 0
}

res_args=(); packages=()
for aar in "$target"/aar/main/*.aar; do
  explode "$aar" "$target/aar/classes"
  name=$(basename "$aar" .aar); dir=$work/$name
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    patched=$target/aar/res/$name
    if [ ! -d "$patched" ]; then
      mkdir -p "$patched"; cp -r "$dir/res/." "$patched/"
      # aapt 10 knows API 29: drop newer attributes, macros and the <id/> shorthand it cannot read
      find "$patched" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e '/android:lStar/d' -e '/<macro /d'
      find "$patched" -type d \( -name '*-v3[1-9]' -o -name '*-v3[0-9][0-9]' \) -prune -exec rm -rf {} + 2>/dev/null || true
    fi
    res_args+=(-S "$patched")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$aar" ] && explode "$aar" "$target/aar/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_" >"$target/aar/aapt.log" 2>&1 || { cat "$target/aar/aapt.log"; exit 1; }

rm -rf "$target/classes" "$target/test-classes" "$target/maven-status"
cp -a "$target/aar/classes" "$target/classes"
cp -a "$target/aar/test-classes" "$target/test-classes"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.yy.myuko.application
PROPS

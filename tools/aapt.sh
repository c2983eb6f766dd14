#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# every AAR dependency to target/aars/{main,test}/<groupId>.<artifactId>-<version>.aar.
#   1. unpacks each AAR and extracts its classes.jar (and libs/*.jar) into target/classes (main)
#      or target/test-classes (test: androidx.test:monitor);
#   2. runs aapt over src/main/res plus every AAR's res/ -> R.java for the app package and for
#      each library and module package (--extra-packages), and target/resources.ap_;
#   3. writes com/android/tools/test_config.properties for Robolectric's binary resources.
# Usage: tools/aapt.sh <project basedir> <build directory>
set -euo pipefail

BASE=${1:?basedir}
OUT=${2:?build dir}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/aapt
AARS=$OUT/aars
# R packages of the original build's modules that the code imports, and of stand-in libraries (com.king.zxing: R.id.text)
MODULE_PACKAGES="com.alvitra.callcenter com.alvitra.skeleton com.jallevo.h264videocapturer com.king.zxing"

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "aapt.sh: needs Debian's aapt and framework-res.apk:" \
       "apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
if command -v unzip >/dev/null 2>&1; then
  unpack() { unzip -qo "$1" -d "$2"; }
else
  JAR=$(command -v jar || echo "$(dirname "$(readlink -f "$(command -v java)")")/jar")
  unpack() { (cd "$2" && "$JAR" xf "$1"); }
fi

# --- 1. unpack each AAR, put its classes onto the class path ----------------------------------
extract_classes() { # <dir of *.aar files> <classes destination>
  local src=$1 dest=$2 aar dir jar
  mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unpack "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unpack "$jar" "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
extract_classes "$AARS/main" "$OUT/classes"
extract_classes "$AARS/test" "$OUT/test-classes"

# --- 2. aapt: R.java + resources.ap_ ----------------------------------------------------------
# The first -S wins for a resource defined twice: the app's res first.
res_args=(-S "$BASE/src/main/res")
packages=($MODULE_PACKAGES)
while read -r lib_manifest; do
  dir=$(dirname "$lib_manifest")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib_manifest" | head -n1)
  # the tree holds com.android.databinding.library.R itself
  [ -n "$pkg" ] && [ "$pkg" != com.android.databinding.library ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
done < <(find "$AARS/main" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml 2>/dev/null | sort)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

rm -rf "$GEN"
mkdir -p "$GEN" "$BASE/src/main/res"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

# --- 3. Robolectric build-system config (binary resources) ------------------------------------
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_pkg
CFG

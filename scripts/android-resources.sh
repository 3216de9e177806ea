#!/usr/bin/env bash
# Joins the AAR libraries to the Maven build and makes R with Debian's aapt.
#   main: unzips target/aars, puts their classes on the classpath (target/classes), fixes the few
#         resource forms that aapt (API 29) rejects, runs aapt for the app's two packages and writes
#         Robolectric's test_config.properties.
#   test: puts the classes of the test-only AARs into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar-dir unpack-dir classes-dir
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$2/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$3" || true
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$3" || true
    done
  done
}

if [ "${1:-main}" = test ]; then
  unpack "$T/test-aars" "$T/test-aar-unpacked" "$T/test-classes"
  exit 0
fi

unpack "$T/aars" "$T/aar-unpacked" "$T/classes"

# aapt of API 29 rejects three forms that newer libraries use; rewrite the unzipped copies.
python3 - "$T/aar-unpacked" <<'EOF'
import os, re, sys
for root, _, names in os.walk(sys.argv[1]):
    if os.sep + 'res' + os.sep not in root + os.sep:
        continue
    for name in names:
        if not name.endswith('.xml'):
            continue
        path = os.path.join(root, name)
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
        if os.path.basename(root).startswith('layout'):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
EOF

RES_ARGS=(-S src/main/res)
PACKAGES=(com.pelvitro.iu)
for dir in "$T"/aar-unpacked/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")

GEN="$T/generated-sources/aapt"
mkdir -p "$GEN" "$T/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" -A "$T/assets" --extra-packages "$EXTRA" -J "$GEN" -F "$T/resources.ap_"

CONFIG="$T/test-classes/com/android/tools"
mkdir -p "$CONFIG"
cat > "$CONFIG/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pelvitro.lacrosse
EOF

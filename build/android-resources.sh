#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# links the app's resources with Debian's aapt, checks them against the checked-in R.java and
# tells Robolectric where the manifest and the linked resources are.
set -euo pipefail
export LC_ALL=C
cd "$(dirname "$0")/.."
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=target/generated-sources/aapt

# $1: main or test; classes go to target/classes or target/test-classes
unpack() {
  local classes=$2
  mkdir -p "$classes"
  for aar in target/aars/"$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir=target/aars/unpacked/$1/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
  done
}
unpack main target/classes
unpack test target/test-classes

resources=(-S src/main/res)
packages=()
for dir in target/aars/unpacked/main/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt1 does not know the <id name="x"/> shorthand
    find "$dir/res" -path '*values*' -name '*.xml' \
      -exec sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    resources+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_

# The checked-in R.java stays the app's R: every resource linked under one of its names must
# carry the value it gives.
entries() {
  awk '/class [a-z]+ *\{/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1) }
       /int [A-Za-z0-9_]+ *= *0x/ { sub(/.*int /, ""); sub(/;.*/, ""); gsub(/ /, ""); print type "." $0 }' "$1" | sort -t= -k1,1
}
generated=$gen/com/elsanix/android/R.java
mismatch=$(join -t= <(entries src/main/java/com/elsanix/android/R.java) <(entries "$generated") | awk -F= '$2 != $3')
if [ -n "$mismatch" ]; then
  echo "Linked resources differ from R.java (name=R.java=linked):" >&2
  echo "$mismatch" >&2
  exit 1
fi
rm "$generated"

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.elsanix.android
PROPS

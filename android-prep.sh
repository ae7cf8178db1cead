#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes go
# to target/classes (main) or target/test-classes (test only), and Debian's aapt builds R and the
# resource table (target/resources.ap_) from the app's manifest and every AAR's resources.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/generated-sources/r" "$T/assets"

unpack() { # $1 aar, $2 classes folder
  local name dir
  name=$(basename "$1" .aar); dir="$T/aar-x/$name"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt (API 29) rejects <id name=".."/> in values files and the API 31 attr android:lStar.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's#<id name=#<item type="id" name=#g' -e '/<attr name="android:lStar"\/>/d' {} +
  fi
}

for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

res_args=() pkgs=()
[ -d src/main/res ] && res_args+=(-S src/main/res)
for aar in "$T"/aars/main/*.aar; do
  dir="$T/aar-x/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FW" \
  -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$T/resources.ap_"

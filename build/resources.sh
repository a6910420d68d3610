#!/usr/bin/env bash
# Explodes the androidx AARs, puts their classes on the class path and makes R.java and the
# resource apk with Debian's aapt (see README.md).
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=() packages=()
for aar in $(tr ':' '\n' < "$T/aars-test.txt"); do
  dir="$T/aar/$(basename "$aar" .aar)"
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  if grep -qF "$aar" "$T/aars-main.txt"; then out="$T/classes"; else out="$T/test-classes"; fi
  [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$OLDPWD/$dir/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && grep -qF "$aar" "$T/aars-main.txt"; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.apk" \
  --extra-packages "$extra"

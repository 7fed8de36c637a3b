#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (after maven-dependency-plugin copied the AARs).
#  1. unzips every AAR in target/aar-files/{main,test} to target/aar/<name>/ and target/aar-test/<name>/
#  2. copies their classes.jar (+ libs/*.jar) contents into target/classes (main) / target/test-classes (test)
#  3. runs aapt: R.java for com.renvelor.blazinrewards and every library package, plus target/app.ap_
#     (the resources package that Robolectric loads, named in src/test/resources/com/android/tools/test_config.properties)
set -euo pipefail
target="$1"; platform="$2"
basedir="$(cd "$(dirname "$0")" && pwd)"

unpack() { # unpack <dir of .aar files> <unpack root> <class output dir>
  local files="$1" root="$2" classes="$3" aar name jar
  rm -rf "$root"; mkdir -p "$root" "$classes"
  [ -d "$files" ] || return 0
  for aar in "$files"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    mkdir -p "$root/$name"
    (cd "$root/$name" && jar xf "$aar")
    for jar in "$root/$name"/classes.jar "$root/$name"/libs/*.jar; do
      [ -f "$jar" ] || continue
      (cd "$classes" && jar xf "$jar")
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
unpack "$target/aar-files/main" "$target/aar" "$target/classes"
unpack "$target/aar-files/test" "$target/aar-test" "$target/test-classes"

res_args=(-S "$basedir/src/main/res")
[ -d "$basedir/src/main/assets" ] && res_args+=(-A "$basedir/src/main/assets")
pkgs=()
for d in "$target"/aar/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# several AARs share a package (e.g. android.support.graphics.drawable): de-duplicate
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd: -)

gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -I "$platform" \
  -J "$gen" \
  -F "$target/app.ap_" 2>&1 | { grep -v "has no default translation" || true; }
echo "android-res: $(find "$gen" -name R.java | wc -l) R.java files; wrote $target/app.ap_"

#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin, see pom.xml). usage: aapt.sh <basedir> <builddir>
# needs: apt-get install -y aapt android-framework-res unzip
# 1. unpack target/aar-files/main/*.aar -> target/aar/NAME/ and its classes.jar (+ libs/*.jar) -> target/classes
#    test-only aars (target/aar-files/test, minus those in main) -> target/test-classes
# 2. aapt: R.java for lib.wordbit + --extra-packages (alib.wordcommon + every aar's package), all with the
#    same ids, and target/resources.ap_ (compiled resources for Robolectric's binary resource mode).
set -euo pipefail
BASE=$1; OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
shopt -s nullglob

unpack() {  # $1 = aar file, $2 = classes dir
  local f=$1 d="$OUT/aar/$(basename "$1" .aar)" stamp="$2/.aar-stamps/$(basename "$1")"
  [ -f "$stamp" ] && return 0          # file name includes the version
  rm -rf "$d"; mkdir -p "$d" "$2/.aar-stamps"
  unzip -q -o "$f" -d "$d"
  # aapt v1 rejects a format= on a redeclared android: attr (aapt2 allows it; constraintlayout 2.x has them)
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -q -o "$j" -d "$2"; done  # META-INF too: *.kotlin_module
  touch "$stamp"
}
for f in "$OUT"/aar-files/main/*.aar; do unpack "$f" "$OUT/classes"; done
for f in "$OUT"/aar-files/test/*.aar; do
  [ -e "$OUT/aar-files/main/$(basename "$f")" ] || unpack "$f" "$OUT/test-classes"
done

RES=(-S "$BASE/src/main/res")
PKGS=(alib.wordcommon com.pridebex lib.core.base lib.core.advertisement)   # the app's other R packages: identical R classes
for f in "$OUT"/aar-files/main/*.aar; do
  d="$OUT/aar/$(basename "$f" .aar)"
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  # an aar whose R.txt is empty has no R references in its bytecode: no R copy needed (halves javac time)
  [ -n "$pkg" ] && { [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; } && PKGS+=("$pkg")
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")   # packaged into the .ap_
GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" ${ASSETS[@]+"${ASSETS[@]}"} \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" -F "$OUT/resources.ap_"

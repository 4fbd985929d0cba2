#!/usr/bin/env bash
# Developer aid: compiles the given Java files (plus what they reference) against the app's resources,
# into a scratch directory, without touching target/. Needs one `mvn test` run first (unpacked AARs, jars.txt).
# Usage: tools/quick-check.sh <scratch-dir> <file.java>...
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=$1; shift
mkdir -p "$OUT/gen" "$OUT/classes"
RES=()
IFS=: read -r -a AARS <<< "$(cat target/android/aars-compile.txt)"
for a in "${AARS[@]}"; do d=target/android/aar/$(basename "$a" .aar)/res; [ -d "$d" ] && [ -n "$(ls -A "$d")" ] && RES+=(-S "$d"); done
PKGS=$(for a in "${AARS[@]}"; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "target/android/aar/$(basename "$a" .aar)/AndroidManifest.xml" | head -1; done | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$OUT/gen" --extra-packages "$PKGS" || exit 1
CP=target/classes:$(cat target/android/jars.txt)
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$OUT/classes" -cp "$CP" \
  -sourcepath "src/main/java:stubs/java:$OUT/gen" "$@"

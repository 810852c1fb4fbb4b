#!/usr/bin/env bash
# Developer check: runs aapt on src/main/res, then javac on all of src/main/java + stubs/,
# printing the errors; with arguments, only the errors of files whose path contains one of them.
# Needs one `mvn -q compile` first (target/).
#   bash tools/check.sh [path-fragment ...]
set -uo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd); T=$BASE/target
[ -f "$T/cp.txt" ] || (cd "$BASE" && mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null)
W=$(mktemp -d); trap 'rm -rf "$W"' EXIT
mkdir -p "$W/r" "$W/out"
SARGS=(-S "$BASE/src/main/res")
for d in "$T"/aar-exploded/*/res; do [ -d "$d" ] && [ -n "$(ls -A "$d")" ] && SARGS+=(-S "$d"); done
if ! aapt package -f -m --auto-add-overlay --no-crunch -M "$BASE/src/main/AndroidManifest.xml" "${SARGS[@]}" \
     -I /usr/share/android-framework-res/framework-res.apk -J "$W/r" > "$W/aapt.log" 2>&1; then
  echo "AAPT FAILED:"; cat "$W/aapt.log"; exit 1
fi
find "$BASE/src/main/java" "$BASE/stubs" "$W/r" -name '*.java' 2>/dev/null > "$W/files"
# library R classes (androidx.*.R ...) from the last mvn build, minus the app's own
find "$T/generated-sources/r" -name R.java ! -path '*/com/calculator/vault/applock/*' >> "$W/files"
javac -nowarn -Xmaxerrs 10000 -proc:none -encoding UTF-8 -d "$W/out" -cp "$(cat "$T/cp.txt"):$T/classes" @"$W/files" > "$W/javac.log" 2>&1
if [ $# -gt 0 ]; then
  pat=$(printf '%s\n' "$@" | sed 's/[.[\*^$]/\\&/g' | paste -sd'|')
  awk -v pat="$pat" '/^\/.*\.java:[0-9]+: error:/ {show = ($0 ~ pat)} show' "$W/javac.log"
else
  cat "$W/javac.log"
fi
echo "total: $(grep -c ': error:' "$W/javac.log") errors in $(grep -o '^/[^:]*\.java' "$W/javac.log" | sort -u | wc -l) files"

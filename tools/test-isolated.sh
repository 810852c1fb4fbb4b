#!/usr/bin/env bash
# Developer tool: runs `mvn test` on a private copy of the work tree, so that several developers
# can run tests at once.   bash tools/test-isolated.sh [-Dtest=SomeTest] [other mvn args]
set -uo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
W=/tmp/iso-$(whoami)-$$; mkdir -p "$W"; [ -n "${KEEP:-}" ] || trap 'rm -rf "$W"' EXIT
(cd "$BASE" && tar --exclude=./target --exclude=./.git -cf - .) | (cd "$W" && tar -xf -)
cd "$W" && mvn -B -q -ntp test -Dsurefire.failIfNoSpecifiedTests=false "$@" 2>&1 | tail -150
for f in "$W"/target/surefire-reports/*.txt; do [ -f "$f" ] && cat "$f"; done

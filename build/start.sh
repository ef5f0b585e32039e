#!/usr/bin/env bash
# Builds the app and starts it in Robolectric: the manifest's launcher, or the activity class or
# zaltalin:// URI given as the first argument; a second argument taps the view that shows that text. Writes target/screenshot.png and target/view-tree.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false  -Dstart="${1:-}" -Dclick="${2:-}" 2>&1 \
  | grep -v '^caution: excluded filename' || true
test -f target/screenshot.png

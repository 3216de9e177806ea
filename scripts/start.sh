#!/usr/bin/env bash
# Starts the app: the stand-in server, then the launcher activity under Robolectric (StartApp);
# prints the screens' texts and writes target/start-screenshot.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DredirectTestOutputToFile=false

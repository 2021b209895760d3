#!/usr/bin/env bash
# The start command: builds, then boots the app in Robolectric (stubs/host/.../AppHost) with the stand-in servers.
# Arguments go to AppHost: --fresh (forget the app's data), --click TEXT (tap what shows TEXT), in order.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  com.garmin.android.apps.gdog.host.AppHost "$@"

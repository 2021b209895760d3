#!/usr/bin/env bash
# The start command: builds, starts the stand-in servers (stubs/servers) unless they already run, then boots the
# app in Robolectric (stubs/host/.../AppHost). The stand-ins keep running between starts, so accounts and families
# made in one start are there in the next; `bash build/start.sh --stop` stops them.
# Other arguments go to AppHost: --fresh (forget the app's data), then what the user does (see AppHost).
set -euo pipefail
cd "$(dirname "$0")/.."
if [ "${1:-}" = "--stop" ]; then
  [ -f target/stand-ins.pid ] && kill "$(cat target/stand-ins.pid)" 2>/dev/null; rm -f target/stand-ins.pid; exit 0
fi
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
CP="target/test-classes:target/classes:$(cat target/test-classpath.txt)"
if ! (exec 3<>/dev/tcp/127.0.0.1/18080) 2>/dev/null; then
  nohup java -cp "$CP" com.garmin.android.apps.gdog.servers.StandInServers > target/stand-ins.log 2>&1 &
  echo $! > target/stand-ins.pid
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/18080) 2>/dev/null && break; sleep 0.2; done
  cat target/stand-ins.log
fi
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file=stubs/hosts -cp "$CP" com.garmin.android.apps.gdog.host.AppHost "$@"

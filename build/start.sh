#!/usr/bin/env bash
# The README's start command: builds the app, starts the stand-in server in its own process and boots the
# launcher activity under Robolectric against it (see src/test/java/.../Launcher.java).
set -e
cd "$(dirname "$0")/.."
port=${STUB_SERVER_PORT:-8443}
mvn -B -q test-compile -Dstub.server.port="$port"
gson=$(find ~/.m2/repository/com/google/code/gson/gson/2.10.1 -name 'gson-2.10.1.jar')
java -cp target/classes:"$gson" -Dstubserver.port="$port" stubserver.StubServer "$port" &
server=$!
trap 'kill $server' EXIT
sleep 2
# The Launcher's printout comes to the console; the app's own log goes to target/app-log.txt.
mvn -B -q surefire:test -Dtest=Launcher -Dstub.server.port="$port" -Dmaven.test.redirectTestOutputToFile=false \
  -Drobolectric.logging="$PWD/target/app-log.txt"

#!/usr/bin/env bash
# Starts the app by hand: the stand-in weather server from stubs/ with its sample data, then
# MainActivity in Robolectric through MainActivityLauncher, which draws the screen to a PNG; the
# server stops afterwards. Arguments: seconds to run (default 10), then optionally a device fix
# "latitude,longitude" (it also grants the location permission).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("localhost", 0)); print(s.getsockname()[1])')
python3 stubs/weather_server.py --port "$port" > target/weather-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=MainActivityLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dqweather.server="http://localhost:$port" -Dlauncher.seconds="${1:-10}" -Dlauncher.fix="${2:-}" \
  -Dlauncher.png="$PWD/target/main-screen.png"
echo "main screen: target/main-screen.png"

#!/bin/sh
# Start command (stubs/device): builds if needed, starts the game server stand-in on 127.0.0.1 and runs the game under Robolectric; commands on standard input (see StartCommand).
# stubs/device/start.sh [--fresh] [--data DIR]
#   the app's data is kept in DIR (target/device-data) between runs, as a device keeps it, and the
#   server stand-in keeps running between runs, as a game's server does (a DIR of its own is another
#   device on it); --fresh starts a fresh install in DIR on a new server stand-in.
set -e
cd "$(dirname "$0")/../.."
data=target/device-data
fresh=
while [ $# -gt 0 ]; do
    case "$1" in
        --fresh) fresh=1 ;;
        --data) data=$2; shift ;;
        *) echo "usage: $0 [--fresh] [--data DIR]" >&2; exit 2 ;;
    esac
    shift
done
launcher=target/test-classes/com/telrilin/bikes/device/StartCommand.class
if [ ! -f "$launcher" ] || [ -n "$(find pom.xml src stubs -newer "$launcher" -print | head -n 1)" ]; then
    mvn -q test-compile >&2
    fresh=${fresh:-build}
fi
if [ ! -f target/start-classpath.txt ] || [ pom.xml -nt target/start-classpath.txt ]; then
    mvn -q dependency:build-classpath -Dmdep.outputFile=target/start-classpath.txt -Dmdep.includeScope=test >&2
fi
cp="target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/start-classpath.txt)"

if [ "$fresh" = 1 ]; then
    rm -rf "$data"
fi
mkdir -p "$data"

# a new build or --fresh starts a new server stand-in; else the running one is used
server=$(cat target/start-server.pid 2>/dev/null || true)
if [ -n "$fresh" ] || [ -z "$server" ] || ! kill -0 "$server" 2>/dev/null; then
    [ -z "$server" ] || kill "$server" 2>/dev/null || true
    rm -f target/start-server.log
    nohup java -cp "$cp" standin.server.GameServer 0 > target/start-server.log 2>&1 &
    server=$!
    echo $server > target/start-server.pid
fi
url=
while [ -z "$url" ]; do
    kill -0 $server 2>/dev/null || { cat target/start-server.log >&2; exit 1; }
    url=$(sed -n 's/^game server stand-in at //p' target/start-server.log 2>/dev/null || true)
    [ -n "$url" ] || sleep 0.2
done
port=$(echo "$url" | sed 's|^http://127.0.0.1:\([0-9]*\)/.*|\1|')
echo "game server stand-in at $url" >&2

java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
    -Dbikes.server.url="$url" -Dnsdk.base.url="http://127.0.0.1:$port/nsdk" -Dmore.games.url="http://127.0.0.1:$port/more-games/" -Dpurchase.check.host=127.0.0.1 -Dpurchase.check.port=9 -Dstart.data="$data" \
    -cp "$cp" com.telrilin.bikes.device.StartCommand

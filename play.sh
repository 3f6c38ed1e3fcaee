#!/usr/bin/env bash
# Plays the built game (run `mvn -B package` first; this builds nothing of the game) in
# MicroEmulator against the game server's stand-in, stubs/server/GameServer.java: compiles the
# stand-in into target/server if needed, starts it on a free local port, points the emulator's
# HTTP proxy at it (so the game's http://scores.example/ reaches it) and stops it when the
# emulator exits. Arguments go to the stand-in: `./play.sh --refuse` plays against a refusal.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/server/GameServer.class ] || [ stubs/server/GameServer.java -nt target/server/GameServer.class ]; then
   mkdir -p target/server
   javac -d target/server stubs/server/GameServer.java
fi
log=target/server/server.log
java -cp target/server GameServer 0 "$@" > "$log" 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT INT TERM
port=
while [ -z "$port" ]; do
   kill -0 "$server" 2>/dev/null || { cat "$log" >&2; exit 1; }
   sleep 0.1
   port=$(sed -n 's/^listening on 127\.0\.0\.1:\([0-9]*\).*/\1/p' "$log")
done
echo "game server stand-in on 127.0.0.1:$port (log: $log)"
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp target/microemulator.jar:target/naval-battle-wma.jar org.microemu.app.Main --resizableDevice 240 320 target/naval-battle.jar &
emulator=$!
trap 'kill "$emulator" "$server" 2>/dev/null || true' EXIT INT TERM
wait "$emulator"

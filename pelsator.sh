#!/usr/bin/env bash
# Démarre PelsaTor relié au simulateur HM507 (stubs/hameg) par une liaison série simulée (socat).
# Arguments facultatifs, passés au simulateur : f1 a1 f2 a2 (Hz, V ; par défaut 1000 2 500 1).
# HAMEG.ini est lu et écrit dans le dossier courant.
set -e
racine=$(cd "$(dirname "$0")" && pwd)
mvn -q -B -f "$racine/pom.xml" -DskipTests compile dependency:build-classpath -Dmdep.outputFile="$racine/target/classpath.txt"
rm -f "$racine/target/hm507"
socat pty,raw,echo=0,link="$racine/target/hm507" EXEC:"java -cp $racine/target/classes hameg.SimulateurHM507${*:+ $*}" &
trap 'kill $! 2>/dev/null' EXIT
for i in $(seq 50); do [ -e "$racine/target/hm507" ] && break; sleep 0.2; done
java -Djavax.comm.ports="$racine/target/hm507" -cp "$racine/target/classes:$(cat "$racine/target/classpath.txt")" pelsator.PelsaTorApp

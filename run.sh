#!/usr/bin/env bash
# Starts the host example: builds with Maven, then runs it with the loader's mixin agent.
# Usage: ./run.sh [options] glyph_touch glyph_sunstrike ...   (./run.sh --help lists the options)
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
if ! mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile="$PWD/target/classpath.txt" >target/build.log 2>&1; then
    cat target/build.log >&2
    exit 1
fi
exec java -Dlog4j2.loggerContextFactory=org.apache.logging.log4j.simple.SimpleLoggerContextFactory \
    -javaagent:stubs/target/stubs-agent.jar -cp "mod/target/classes:$(cat target/classpath.txt)" \
    net.neoforged.fml.loading.HostExample "$@"

#!/usr/bin/env bash
# Stand-in for the native ffplay player library (libffplay.so, not available here): builds stubs/native/ffplay.c into
# target/ffplay/libffplay.so, beside an empty libffmpeg.so.
# Usage: build.sh JAVA_HOME. Without a C compiler or the JDK's jni.h it builds nothing.
set -euo pipefail
cd "$(dirname "$0")/../.."
command -v gcc >/dev/null && [ -f "$1/include/jni.h" ] || { echo "ffplay stand-in: no gcc or jni.h, not built"; exit 0; }
out=target/ffplay; mkdir -p $out
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" stubs/native/ffplay.c -o $out/libffplay.so
echo "" | gcc -shared -fPIC -x c - -o $out/libffmpeg.so

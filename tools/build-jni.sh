#!/usr/bin/env bash
# Builds the stand-ins of the camera vendor's native libraries (stubs/jni/*.c) against the JDK's JNI
# headers into <out dir>/lib<name>.so, for java.library.path in the tests and the start command.
# Usage: build-jni.sh <basedir> <out dir> <java home>
set -euo pipefail
basedir=$1
out=$2
java_home=$3
command -v gcc >/dev/null || { echo "gcc not found: apt-get install -y gcc" >&2; exit 1; }
mkdir -p "$out"
for src in "$basedir"/stubs/jni/*.c; do
  gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
      -o "$out/lib$(basename "$src" .c).so" "$src"
done

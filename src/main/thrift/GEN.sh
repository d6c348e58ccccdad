#!/bin/sh
# Generates the protocol types and services that the first commit lacks from the .thrift files here,
# with the Thrift 0.9.1 compiler (../shared/tools/thrift-0.9.1/build.sh builds it), and copies only
# those classes into src/main/java: the first commit's generated classes are kept as they are.
# Use: THRIFT=/path/to/thrift sh src/main/thrift/GEN.sh   (from the repository root)
set -e
out=$(mktemp -d)
for f in src/main/thrift/*.thrift; do
  "${THRIFT:-thrift}" --gen java:hashcode -out "$out" "$f"
done
while read -r f; do
  mkdir -p "$(dirname "src/main/java/$f")" && cp "$out/$f" "src/main/java/$f"
done < src/main/thrift/generated.txt
rm -rf "$out"

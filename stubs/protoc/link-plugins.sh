#!/bin/sh
# Puts the protoc plugin stand-ins of this folder on PATH under the names protoc looks for.
# ProtoBufPreProcessor passes protoc --<name>_out options; protoc runs protoc-gen-<name> from PATH
# for every <name> it does not build in. This reads those names from ProtoBufPreProcessor.java and
# makes links in the folder given (default: stubs/protoc/bin): idl4 -> idl_plugin.py, any other
# -> response_plugin.py. Use: sh stubs/protoc/link-plugins.sh [bindir]; export PATH=<bindir>:$PATH
set -e
here=$(cd "$(dirname "$0")" && pwd)
bin=${1:-$here/bin}
src=$here/../../002_nddsgen/src/main/java/com/lornevex/ndds/nddsgen/ProtoBufPreProcessor.java
mkdir -p "$bin"
for name in $(sed -n 's/.*"--\([A-Za-z0-9_-]*\)_out=.*/\1/p' "$src"); do
    if protoc --help | grep -q -- "--${name}_out="; then
        continue
    fi
    if [ "$name" = idl4 ]; then plugin=idl_plugin.py; else plugin=response_plugin.py; fi
    ln -sf "$here/$plugin" "$bin/protoc-gen-$name"
    echo "$bin/protoc-gen-$name -> $plugin"
done

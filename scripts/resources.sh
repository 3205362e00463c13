#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into <target>/aar, puts their classes into <target>/classes,
# and compiles src/main/res with the AARs' res through Debian's aapt (v1) into <target>/app.ap_
# and the R classes into <target>/generated-sources/r.
# Usage: resources.sh <target dir> <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
framework=$2
aars=$target/aar
unpacked=$aars/unpacked
gen=$target/generated-sources/r

rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    rm -rf "$target/classes/META-INF"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        # androidx.cardview's R is the first commit's own src/main/java/androidx/cardview/R.java
        [ "$package" != androidx.cardview ] && packages+=("$package")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I "$framework" \
    -J "$gen" \
    -F "$target/app.ap_" \
    --extra-packages "$extra"

#!/bin/bash
# Puts the AAR dependencies that maven-dependency-plugin copied into target/aars on the class path
# (their classes.jar and libs/*.jar unzipped into target/classes, test-only ones into
# target/test-classes) and runs Debian's aapt over the app's and the support libraries' resources,
# writing R for the app and for each support library into $1 and the resource apk Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
GEN="$1"
mkdir -p "$GEN" "$T/classes" "$T/test-classes" "$T/aar"

aardir() { # where an AAR is unzipped, named by its path in the repository layout
    local rel="${1#$T/aars/*/}"
    echo "$T/aar/${rel//\//_}"
}

unpack() { # $1: the AAR, $2: where its classes go
    local d; d="$(aardir "$1")"
    [ -f "$d/.unpacked" ] || { mkdir -p "$d"; unzip -qo "$1" -d "$d"; touch "$d/.unpacked"; }
    [ -f "$2/.aar-$(basename "$d")" ] && return
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
    touch "$2/.aar-$(basename "$d")"
}

RES=()
PKGS=()
while read -r aar; do
    unpack "$aar" "$T/classes"
    case "$aar" in */com/android/support/*)
        d="$(aardir "$aar")"
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            RES+=(-S "$d/res")
            PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi;;
    esac
done < <(find "$T/aars/main" -name '*.aar' | sort)

while read -r aar; do
    [ -f "$T/aars/main/${aar#$T/aars/test/}" ] || unpack "$aar" "$T/test-classes"
done < <(find "$T/aars/test" -name '*.aar' | sort)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" \
    -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${PKGS[*]}")"

#!/bin/sh
# Run by the build: unpacks the AARs that target/aars.properties lists, puts their classes into
# target/classes, and has aapt make R.java and target/resources.ap_ with their resources.
set -e
t=target; n=0; res=""; pkgs=""
mkdir -p $t/aar $t/classes $t/generated-sources/r
for aar in $(sed -n 's/^[^=]*aar=//p' $t/aars.properties); do
    n=$((n+1)); d=$t/aar/$n
    rm -rf $d; unzip -qo "$aar" -d $d
    [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
    if [ -n "$(ls $d/res 2>/dev/null)" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_

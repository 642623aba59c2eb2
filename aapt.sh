#!/bin/bash
# Unpacks each AAR, puts its classes beside the project's, and makes R for the app and every library.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r
res=(); pkgs=(pack.common.cy com.brinotor.smlibrary npwidget.nopointer)
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_

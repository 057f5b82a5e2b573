#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes in target/classes, and has aapt make R and the resource table.
set -euo pipefail
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r
args=() pkgs=()
for f in $t/aars/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes 
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes ; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt reads <id> only as <item type="id">, and refuses an attribute named twice in one styleable
    sed -i 's/"@id\//"@+id\//g' "$d"/res/layout*/*.xml 2>/dev/null || true
    for v in "$d"/res/values*/*.xml; do
      sed -i 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' "$v"
      awk '/<declare-styleable/ { delete seen } /<attr name="[^"]*"\/>/ { match($0, /name="[^"]*"/); k = substr($0, RSTART, RLENGTH); if (k in seen) next; seen[k] = 1 } { print }' "$v" > "$v.tmp" && mv "$v.tmp" "$v"
    done
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# SmartRefreshLayout's classes still name the support library: point them at AndroidX
java -cp $t/tools/asm.jar:$t/tools/asm-tree.jar:$t/tools/asm-commons.jar tools/Jetify.java $t/classes/com/scwang
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_

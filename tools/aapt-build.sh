#!/usr/bin/env bash
# Compiles Android resources with aapt (v1) for a Maven + Robolectric build.
#   in : target/aar-files/*.aar (copied by maven-dependency-plugin copy-dependencies), src/main/{AndroidManifest.xml,res,assets}
#   out: target/generated-sources/r/**/R.java (app package + EXTRA_R_PACKAGES from aapt; one lean R per AAR
#        package, holding only the symbols of that AAR's R.txt with the app's final ids, as the Android Gradle plugin does)
#        target/android/resources.ap_          (binary resource apk: manifest + resources.arsc + res/ + assets/)
#        target/classes/                        (classes of every AAR's classes.jar and libs/*.jar)
set -euo pipefail
TARGET=${1:-target}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-view.deleted.message.whatsdelete:io.github.yavski.fabspeeddial}
MANIFEST=src/main/AndroidManifest.xml
AARS="$TARGET/aars"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

mkdir -p "$TARGET/classes" "$TARGET/android" "$AARS"
unjar() { unzip -qo "$1" -x 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null || [ $? -eq 11 ]; }  # 11 = nothing to exclude
# unpack each AAR once: target/aars/<file name without .aar>/
for f in "$TARGET"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$f" -d "$d"; fi
done
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"

res_args=(-S src/main/res -S stubs/res)
asset_args=()
[ -d src/main/assets ] && asset_args+=(-A src/main/assets)
lib_rtxt=()
for d in "$AARS"/*/; do
  d=${d%/}
  # classes of the library -> target/classes (compile + test class path)
  if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" "$TARGET/classes"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" "$TARGET/classes"; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ] && [ -s "$d/R.txt" ]; then lib_rtxt+=("$p=$d/R.txt"); fi
done

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$TARGET/generated-sources/r" --extra-packages "$EXTRA_R_PACKAGES" \
  --output-text-symbols "$TARGET/android" \
  -F "$TARGET/android/resources.ap_"

# Lean R.java per library package: its own R.txt symbols, values from the final R.txt
for e in "${lib_rtxt[@]}"; do
  p=${e%%=*}; rtxt=${e#*=}
  out="$TARGET/generated-sources/r/${p//.//}/R.java"; mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" '
    NR == FNR { k = $2 " " $3; t[k] = $1; $1 = $2 = $3 = ""; v[k] = substr($0, 4); next }
    { k = $2 " " $3; if (!(k in v)) next; byType[$2] = byType[$2] sprintf("    public static final %s %s = %s;\n", t[k], $3, v[k]) }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (ty in byType) { printf "  public static final class %s {\n", ty; printf "%s  }\n", byType[ty] }
      print "}"
    }' "$TARGET/android/R.txt" "$rtxt" > "$out"
done

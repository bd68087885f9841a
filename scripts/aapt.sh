#!/usr/bin/env bash
# AAR handling + Android resources for a Maven-only build (no Android SDK).
#   main: unpack target/aar-files/*.aar -> target/aars/<name>/, their classes.jar and libs/*.jar
#         -> target/classes; aapt (Debian, v1) -> R.java (app + every library package) and
#         target/resources.ap_ (binary resources for Robolectric's android_resource_apk)
#   test: unpack target/test-aar-files/*.aar, classes -> target/test-classes
# usage: aapt.sh main <basedir> <android-all.jar> | aapt.sh test <basedir>
set -euo pipefail
MODE="$1"; BASE="$2"; T="$BASE/target"

unpack() { # <dir-with-aars> <unpack-root> <classes-dir>
  local src="$1" root="$2" classes="$3"
  mkdir -p "$root" "$classes"
  [ -d "$src" ] || return 0
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    local d="$root/$(basename "$aar" .aar)"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      # keep META-INF: kotlinc finds top-level functions (findNavController) via META-INF/*.kotlin_module
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
    done
  done
  return 0
}

if [ "$MODE" = test ]; then
  unpack "$T/test-aar-files" "$T/test-aars" "$T/test-classes"
  exit 0
fi

unpack "$T/aar-files" "$T/aars" "$T/classes"

# Debian's framework-res.apk is API 29; aapt v1 cannot read android-all's API 35 resources.arsc.
# Newer android: attributes (androidx.core >= 1.7 uses android:lStar) go into a small extra
# include package "android" (id 0x01) built with aapt -x, with the real IDs from android.R$attr.
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
ANDROID_ALL="${3:?path of the org.robolectric:android-all jar}"
FWX="$T/fw-extras"
if [ ! -f "$FWX/extras.apk" ] || [ "$ANDROID_ALL" -nt "$FWX/extras.apk" ]; then
  rm -rf "$FWX"; mkdir -p "$FWX/res/values"
  aapt dump resources "$FRAMEWORK" | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$FWX/fw-attrs.txt"
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' \
    | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' | sort -k2 -n > "$FWX/all-attrs.txt"
  {
    echo '<resources>'
    while read -r name id; do
      grep -qx "$name" "$FWX/fw-attrs.txt" && continue
      printf '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$name" "$id"
    done < "$FWX/all-attrs.txt"
    echo '</resources>'
  } > "$FWX/res/values/public.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FWX/AndroidManifest.xml"
  aapt package -f -x -M "$FWX/AndroidManifest.xml" -S "$FWX/res" -F "$FWX/extras.apk"
fi
OUT_R="$T/generated-sources/r"
rm -rf "$OUT_R"; mkdir -p "$OUT_R"

# resource priority: app first, then the preferred family of AARs (androidx|support), then the rest
PREFER="${RES_PREFER:-androidx}"
case "$PREFER" in support) first="com.android.support.";; *) first="androidx.";; esac
res_dirs=("$BASE/src/main/res")
pkgs=(); support_pkgs=()
for d in $(ls -d "$T"/aars/"$first"*/ 2>/dev/null; ls -d "$T"/aars/*/ | grep -v "/aars/$first"); do
  d="${d%/}"
  case "$(basename "$d")" in com.android.support.*|android.arch.*) tag="s:";; *) tag="";; esac
  [ -d "$d/res" ] && res_dirs+=("$tag$d/res")
  # a library with symbols in R.txt needs its own R class (its code refers to <pkg>.R)
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
    if [ -n "$pkg" ]; then
      pkgs+=("$pkg")
      if [ -n "$tag" ]; then support_pkgs+=("$pkg"); fi
    fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

python3 "$BASE/scripts/mergeres.py" merge "$T/merged-res" "$T/support-renames.txt" "${res_dirs[@]}"

rm -f "$T/resources.ap_"
rc=0
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$T/merged-res" \
  -I "$FRAMEWORK" -I "$FWX/extras.apk" \
  -J "$OUT_R" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_" > "$T/aapt.log" 2>&1 || rc=$?
# the extras package makes aapt warn "ResourceType W ... entry count inconsistent": noise
grep -v '^ResourceType W' "$T/aapt.log" || true
[ "$rc" -eq 0 ]

# support packages' R: layouts that name support widget classes -> their NAME__support copies
python3 "$BASE/scripts/mergeres.py" patch-r "$OUT_R" "$T/support-renames.txt" $(printf '%s\n' "${support_pkgs[@]}" | sort -u)

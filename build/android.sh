#!/usr/bin/env bash
# Links the app's resources with the libraries' (Debian's aapt, API 29 framework), puts each AAR's classes
# on the class path and writes the resource configuration that Robolectric reads.
set -euo pipefail
target=$1
port=${2:-8443}
root=$(cd "$(dirname "$0")/.." && pwd)
aar="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk

# aapt 10 can't read newer library resources: folders for API 30 and up, <macro> entries, newer attributes.
if [ ! -f "$aar/.prepared" ]; then
  for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    mkdir -p "$aar/$name" && (cd "$aar/$name" && jar xf "$file")
  done
  find "$aar" -path '*/res/*' -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -prune -exec rm -rf {} +
  python3 - "$aar" <<'PY'
import glob, re, sys
files = glob.glob(sys.argv[1] + '/*/res/**/*.xml', recursive=True)
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value.strip()
for f in files:
    text = open(f, encoding='utf-8').read()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'\s*<item name="(android:)?lStar"[^<]*</item>|\s+android:lStar="[^"]*"|\s*<attr name="android:lStar"\s*/>', '', new)
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item name="\1" type="id"/>', new)
    new = re.sub(r'(<dimen name="[^"]+">)[0-9.]+%(</dimen>)', r'\g<1>16dp\2', new)
    new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
    new = re.sub(r'@id/', '@+id/', new) if '/layout' in f else new
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
PY
  for dir in "$aar"/*/; do
    case "$dir" in *monitor*) out="$target/test-classes" ;; *) out="$target/classes" ;; esac
    mkdir -p "$out"
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] && (cd "$out" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
    done
  done
  touch "$aar/.prepared"
fi

libres=() packages=()
for dir in "$aar"/*/; do
  [ -d "$dir/res" ] && libres+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
# The stand-in server's port is a setting: the URLs in config.xml are rewritten to it.
mkdir -p "$target/generated-res/values"
sed "s/localhost:8443/localhost:$port/g" "$root/src/main/res/values/config.xml" > "$target/generated-res/values/config.xml"
res=(-S "$target/generated-res" -S "$root/src/main/res")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${libres[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.beltador.rechargearound
PROPS

# The framework here has no android:lStar, so androidx.core's ColorStateListItem_android_lStar reads the
# library's own lStar attribute instead.
find "$target/generated-sources/r" -name R.java -exec sed -i -E \
  's/^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +

#!/bin/sh
# Packages src/main/res with the unpacked AARs' res (target/aars/*/res) through Debian's aapt.
# The libraries' R classes come out of it into target/generated-sources/r; the app's R is
# src/main/java/co/quaderio/ridepoc/R.java, whose ids res/values/public.xml pins.
# Debian's aapt predates three forms that newer AARs use, so their values are first rewritten:
# <id name=".."/> becomes <item type="id" ../>, <macro> entries (already inlined) go, and a format
# given again on an android: attribute inside a styleable is dropped.
# Folders for API 31 and up are left out: they name framework resources Debian's framework-res lacks.
set -e
out=${1:-target}
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/aapt"
pk=; res=
# <macro> values, inlined where the AARs' files name them.
cat "$out"/aars/*/res/values/values.xml | grep -oE '<macro name="[^"]+">[^<]*</macro>' \
  | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1([^a-z0-9_])|\2\\1|g#' > "$out/aapt/macros.sed"
# ids that a layout names before the line that declares them.
mkdir -p "$out/aapt/ids/values"
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "$out"/aars/*/res | sort -u \
  | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$out/aapt/ids/values/ids.xml"
for d in "$out"/aars/*/; do
  if [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    for f in $(ls "$d"/res/values*/*.xml 2>/dev/null); do
      sed -i -e 's#<id name=#<item type="id" name=#g' -e '/<macro /d' -e 's,<attr name="android:lStar"/>,,g' \
        -e 's,<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>,<item name="\1" type="dimen" format="fraction">\2</item>,' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$f"
    done
    grep -rl '@macro/' "$d/res" | xargs -r sed -i -E -f "$out/aapt/macros.sed"
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pk="$pk:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -S "$out/aapt/ids" -I "$fw" \
  -J "$out/generated-sources/r" --extra-packages "${pk#:}" -F "$out/aapt/resources.ap_"
rm -f "$out/generated-sources/r/co/quaderio/ridepoc/R.java"
# The styleable ColorStateListItem lost android:lStar (API 31) above; androidx.core reads it by
# index, so it goes back into each R with the framework's id, in id order.
find "$out/generated-sources/r" -name R.java | xargs perl -0pi -e '
  s/(int\[\] ColorStateListItem = \{\s*0x010101a5, 0x0101031f, )/${1}0x01010647, /;
  s/ColorStateListItem_alpha = 2;/ColorStateListItem_alpha = 3;/;
  s/ColorStateListItem_lStar = 3;/ColorStateListItem_lStar = 4;\n        public static final int ColorStateListItem_android_lStar = 2;/'

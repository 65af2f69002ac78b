#!/usr/bin/env bash
# Unpacks the libraries' classes into target/classes, with R classes made from the AARs' R.txt,
# and packs the manifest into target/app.apk for Robolectric.
set -e
cd target
id=2130706432
for library in aar/* "$@"; do
  case $library in
    *kotlin-stdlib*) ;;
    *.jar) unzip -qo "$library" -d classes ;;
    *.aar)
      rm -rf unpacked && unzip -q "$library" -d unpacked
      [ -f unpacked/classes.jar ] && unzip -qo unpacked/classes.jar -d classes
      [ -s unpacked/R.txt ] || continue
      package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' unpacked/AndroidManifest.xml)
      mkdir -p r/$package
      { echo "package $package; public final class R {"
        awk -v id=$id '
          $2 != type { if (type) print "}"; type = $2; print "public static final class " type " {" }
          { value = $1 == "int[]" ? substr($0, index($0, "{")) : $2 == "styleable" ? $4 : ++id
            print "public static " $1 " " $3 " = " value ";" }
          END { print "}}" }' unpacked/R.txt
      } > r/$package/R.java
      id=$((id + $(wc -l < unpacked/R.txt))) ;;
  esac
done
javac -d classes $(find r -name R.java)
aapt package -f -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F app.apk

#!/usr/bin/env bash
# Puts the AARs' classes on the class path (target/classes) and generates R with aapt.
set -euo pipefail
cd "$(dirname "$0")/../.."
mkdir -p target/classes target/generated-sources/r target/aar-classes target/aar-res
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  if [ ! -f "target/aar-classes/$name.jar" ]; then
    unzip -o -q -j "$aar" classes.jar -d target/aar-classes/tmp
    mv target/aar-classes/tmp/classes.jar "target/aar-classes/$name.jar"
    (cd target/classes && unzip -o -q "../aar-classes/$name.jar" -x 'META-INF/*')
  fi
done
# RecyclerView reads its own R (styleable RecyclerView) when inflated from a layout: its AAR's res goes in too.
unzip -o -q target/aar/recyclerview-v7-28.0.0.aar 'res/*' -d target/aar-res/recyclerview-v7
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -S target/aar-res/recyclerview-v7/res --auto-add-overlay \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ \
  --extra-packages com.renlara.pay:com.renlara.customservice:android.support.v7.recyclerview
# The stand-in for the native engine library (stubs/native), on java.library.path of tests and start.
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" -o target/native/libqianqisdk.so stubs/native/qianqisdk.c

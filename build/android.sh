#!/usr/bin/env bash
# Run by Maven (pom.xml) before compiling: unpacks the support library's AARs (classes into
# target/classes, test-scope ones into target/test-classes), makes R and the resources apk with
# aapt, writes Robolectric's test config, and builds the stand-in native library of stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/native
res=()
n=0
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    aars=()
    IFS=: read -ra aars < $t/aars-$scope.txt || true
    for aar in "${aars[@]}"; do
        n=$((n + 1))
        unzip -qo "$aar" -d $t/aar/$n
        if [ -f $t/aar/$n/classes.jar ]; then unzip -qo $t/aar/$n/classes.jar -d $out -x 'META-INF/*'; fi
        if [ $scope = main ] && [ -d $t/aar/$n/res ]; then res+=(-S $t/aar/$n/res); fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.calmetro.bikephotocut
PROPS
cc -shared -fPIC -o $t/native/libNativeImageProcessor.so stubs/NativeImageProcessor.c

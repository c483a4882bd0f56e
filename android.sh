#!/usr/bin/env bash
# Called by the pom: unpacks the AARs that maven-dependency-plugin copied to target/aar/$1 and puts
# their classes where the compiler and surefire see them; for main, Debian's aapt then makes R and
# target/resources.ap_ from the manifest, src/main/res and each AAR's res.
set -eu
cd "$(dirname "$0")"
scope=$1
classes=target/classes
[ "$scope" = test ] && classes=target/test-classes
mkdir -p "$classes"
res=() packages=()
for aar in target/aar/"$scope"/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  rm -rf "$classes/META-INF"
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
[ "$scope" = test ] && exit 0
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"

#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries, puts their classes on the
# class path, compiles the resources with Debian's aapt into R and target/resources.ap_, and tells
# Robolectric where the manifest and the resources are.
# Usage: prepare-android.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 framework=$3

unpack() { # unpack <aar folder> <classes folder>
	for aar in "$1"/*/*.aar; do
		[ -e "$aar" ] || continue
		dir=$(dirname "$aar")
		unzip -qo "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
		done
	done
	return 0
}
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/aar-test-classes"

args=(-S "$base/src/main/res")
packages=com.example.android.navigationdrawerexample
for dir in "$target"/aar/main/*/; do
	[ -d "$dir/res" ] && args+=(-S "$dir/res")
	packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
	"${args[@]}" --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.kapsun
PROPS

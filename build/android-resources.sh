#!/usr/bin/env bash
# Opens each AAR dependency (its classes go onto the class path, its res/ into aapt) and runs Debian's aapt:
# R.java for every package whose R the code imports, and the resource package that Robolectric reads.
# Usage: android-resources.sh <build directory> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res=(-S src/main/res)
for aar in "$target"/aar-files/*.aar; do
	name=$(basename "$aar" .aar)
	dir="$target/aar/$name"
	if [ ! -d "$dir" ]; then
		mkdir -p "$dir"
		(cd "$dir" && jar xf "$aar")
		[ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
	fi
	case $name in
		# aapt 1 can't read the <id> tags of these; nothing here uses their R
		savedstate|lifecycle-viewmodel|lifecycle-runtime) ;;
		*) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
	esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
	-J "$target/generated-sources/r" -F "$target/resources.ap_" \
	--extra-packages com.priritix:com.applandeo.materialcalendarview:androidx.appcompat:androidx.constraintlayout.widget:androidx.core

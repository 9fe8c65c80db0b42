# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# $1/main and $1/test into the class folders $1/main-classes and $1/test-classes (javac and
# Surefire take them), then runs aapt on their resources with the manifest $2, giving the R
# classes ($1/gen) and the resource package ($1/resources.ap_) that Robolectric reads.
set -e
dir=$1
manifest=$2
res=()
packages=()
for scope in main test; do
  rm -rf "$dir/$scope-classes" "$dir/$scope-unpacked"
  mkdir -p "$dir/$scope-classes" "$dir/$scope"
  for aar in "$dir/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    out="$dir/$scope-unpacked/$(basename "$aar" .aar)"
    mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$dir/$scope-classes" -x 'META-INF/*'
    done
    [ -n "$(ls -A "$out/res" 2>/dev/null)" ] && res+=(-S "$out/res")
    packages+=("$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | cut -d'"' -f2)")
  done
done
rm -rf "$dir/gen"
mkdir -p "$dir/gen"
aapt package -f -m --auto-add-overlay -M "$manifest" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$dir/gen" -F "$dir/resources.ap_"

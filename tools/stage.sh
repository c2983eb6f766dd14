#!/usr/bin/env bash
# The staged build: copies every source of src/main/java that tools/staged-out.txt does not name,
# and every stand-in of stubs/java, into the one source root that Kotlin and javac compile.
# tools/staged-out.txt: one path a line, relative to src/main/java; '#' starts a comment.
# Usage: tools/stage.sh <project basedir> <staged source dir> [<list>]
set -euo pipefail
BASE=${1:?basedir}
OUT=${2:?staged dir}
LIST=${3:-$BASE/tools/staged-out.txt}

rm -rf "$OUT"
mkdir -p "$OUT"
copy_tree() { # <source root> <file with the paths to leave out>
  [ -d "$1" ] || return 0
  (cd "$1" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort \
     | { grep -vxF -f "$2" || true; } | tar -cf - -T - | tar -xf - -C "$OUT")
}
skip=$(mktemp)
trap 'rm -f "$skip"' EXIT
[ -f "$LIST" ] && sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LIST" > "$skip"
echo "/dev/null/none" >> "$skip"
copy_tree "$BASE/src/main/java" "$skip"
copy_tree "$BASE/stubs/java" /dev/null

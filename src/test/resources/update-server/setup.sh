#!/bin/sh
# Local update server for the auto-update tests: nginx on 127.0.0.1:$PORT (default 18089) serves
#   /public/update  an update description naming a newer version and its installer
#   /none/update    a description with no newer version
#   /bad/update     a newer version whose installer chunks carry wrong MD5s
#   /missing/update a newer version whose installer answers 404
#   /files/...      the installer, with Range support and the MD5 of each 200000-byte range
#                   (the ranges the application asks for) in the Content-MD5 header (hex)
# Usage: setup.sh [DIR [PORT]]; stop with: nginx -p DIR -c DIR/nginx.conf -s stop
set -e
DIR=${1:-/tmp/hud-update-server}
PORT=${2:-18089}
HERE=$(cd "$(dirname "$0")" && pwd)
# Already serving from DIR: keep it, so the files stay those its MD5 map was made from.
if [ -f "$DIR/nginx.pid" ] && kill -0 "$(cat "$DIR/nginx.pid")" 2>/dev/null; then
  exit 0
fi
mkdir -p "$DIR/html/public" "$DIR/html/none" "$DIR/html/bad" "$DIR/html/missing" "$DIR/html/files" "$DIR/logs"
# a 450000-byte installer: three ranges of at most 200000 bytes
head -c 450000 /dev/urandom > "$DIR/html/files/HUD-update.bin"
cp "$DIR/html/files/HUD-update.bin" "$DIR/html/files/HUD-bad.bin"
SIZE=450000
MAP=""
start=0
while [ $start -lt $SIZE ]; do
  end=$((start + 200000 - 1)); [ $end -ge $SIZE ] && end=$((SIZE - 1))
  md5=$(tail -c +$((start + 1)) "$DIR/html/files/HUD-update.bin" | head -c $((end - start + 1)) | md5sum | cut -d' ' -f1)
  MAP="$MAP    \"/files/HUD-update.bin|bytes=$start-$end\" \"$md5\";\n"
  MAP="$MAP    \"/files/HUD-bad.bin|bytes=$start-$end\" \"00000000000000000000000000000000\";\n"
  start=$((start + 200000))
done
desc() { # version size file
  echo "<update version=\"$1\" size=\"$2\" description=\"test update\" autoInstall=\"false\" period=\"1440\">"
  [ "$2" -gt 0 ] && echo "  <url priority=\"0\" href=\"http://127.0.0.1:$PORT/files/$3\"/>"
  echo "</update>"
}
desc 3.9.999999 $SIZE HUD-update.bin > "$DIR/html/public/update"
desc 3.0.003012 0 "" > "$DIR/html/none/update"
desc 3.9.999999 $SIZE HUD-bad.bin > "$DIR/html/bad/update"
desc 3.9.999999 $SIZE HUD-missing.bin > "$DIR/html/missing/update"
sed -e "s#@DIR@#$DIR#g" -e "s#@PORT@#$PORT#g" "$HERE/nginx.conf" | awk -v map="$MAP" '{ if ($0 ~ /@MD5MAP@/) printf "%s", map; else print }' > "$DIR/nginx.conf"
nginx -p "$DIR" -c "$DIR/nginx.conf" -t
nginx -p "$DIR" -c "$DIR/nginx.conf"

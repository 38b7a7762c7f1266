#!/bin/bash
# Starts the local XMPP server of the sign-in tests: prosody with the domain localhost on
# 127.0.0.1:5222 (STARTTLS, certificate made here), users alice (password alice-secret) and
# bob (bob-secret), each in the other's roster. DIR/truststore.p12 (password changeit) trusts
# the certificate. Installs prosody if it is missing. Usage: setup.sh [DIR]
set -e
DIR=${1:-/tmp/hud-prosody}
HERE=$(cd "$(dirname "$0")" && pwd)
command -v prosodyctl >/dev/null || { apt-get update && apt-get install -y prosody; }
if [ -f "$DIR/prosody.pid" ] && kill -0 "$(cat "$DIR/prosody.pid")" 2>/dev/null; then
    exit 0
fi
rm -rf "$DIR/data"
mkdir -p "$DIR/data/localhost/roster"
if [ ! -f "$DIR/localhost.crt" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost \
        -addext subjectAltName=DNS:localhost -keyout "$DIR/localhost.key" -out "$DIR/localhost.crt" 2>/dev/null
    keytool -importcert -noprompt -alias localhost -file "$DIR/localhost.crt" \
        -keystore "$DIR/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
sed "s|@DIR@|$DIR|g" "$HERE/prosody.cfg.lua" > "$DIR/prosody.cfg.lua"
CFG="$DIR/prosody.cfg.lua"
prosodyctl --config "$CFG" register alice localhost alice-secret
prosodyctl --config "$CFG" register bob localhost bob-secret
roster() {
    cat > "$DIR/data/localhost/roster/$1.dat" <<END
return {
	[false] = { ["version"] = 1; ["pending"] = {}; };
	["$2@localhost"] = { ["subscription"] = "both"; ["name"] = "$3"; ["groups"] = { ["Friends"] = true; }; };
};
END
}
roster alice bob Bob
roster bob alice Alice
nohup prosody -F --config "$CFG" >"$DIR/prosody.out" 2>&1 &
for i in 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20; do
    if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then exit 0; fi
    sleep 0.5
done
echo "prosody did not start; see $DIR/prosody.log" >&2
exit 1

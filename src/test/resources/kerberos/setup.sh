#!/bin/bash
# Starts the local KDC of the Kerberos sign-on: Debian's krb5kdc for the realm CORP.EXAMPLE on
# 127.0.0.1:88, with the user alice (password alice-secret) and the sign-on service's principal
# hudsignon/signon.corp.example, whose key goes to DIR/signon.keytab for stubs/SignOnStandIn.java.
# DIR/krb5.conf is the realm's client config (KRB5_CONFIG for kinit, -Djava.security.krb5.conf
# for the JVM); DIR/hosts points kdc.corp.example and signon.corp.example at this machine
# (-Djdk.net.hosts.file). Installs the packages if they are missing. Usage: setup.sh [DIR]
set -e
DIR=${1:-/tmp/hud-kerberos}
if ! command -v krb5kdc >/dev/null || ! command -v kadmin.local >/dev/null || ! command -v kinit >/dev/null; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y krb5-kdc krb5-admin-server krb5-user
    # the packaged services would hold the KDC's port
    service krb5-admin-server stop >/dev/null 2>&1 || true
    service krb5-kdc stop >/dev/null 2>&1 || true
fi
if [ -f "$DIR/krb5kdc.pid" ] && kill -0 "$(cat "$DIR/krb5kdc.pid")" 2>/dev/null; then
    exit 0
fi
rm -rf "$DIR"
mkdir -p "$DIR"
cat > "$DIR/krb5.conf" <<END
[libdefaults]
    default_realm = CORP.EXAMPLE
    dns_lookup_kdc = false
    dns_lookup_realm = false
    dns_canonicalize_hostname = false
    rdns = false
[realms]
    CORP.EXAMPLE = {
        kdc = 127.0.0.1:88
    }
[domain_realm]
    .corp.example = CORP.EXAMPLE
END
cat > "$DIR/kdc.conf" <<END
[kdcdefaults]
    kdc_listen = 127.0.0.1:88
    kdc_tcp_listen = 127.0.0.1:88
[realms]
    CORP.EXAMPLE = {
        database_name = $DIR/principal
        key_stash_file = $DIR/stash
        acl_file = $DIR/kadm5.acl
        supported_enctypes = aes256-cts-hmac-sha1-96:normal aes128-cts-hmac-sha1-96:normal
    }
[logging]
    kdc = FILE:$DIR/kdc.log
END
echo '127.0.0.1 kdc.corp.example signon.corp.example' > "$DIR/hosts"
export KRB5_CONFIG="$DIR/krb5.conf" KRB5_KDC_PROFILE="$DIR/kdc.conf"
kdb5_util create -s -r CORP.EXAMPLE -P "$(head -c 12 /dev/urandom | base64)" >/dev/null
kadmin.local -q "addprinc -clearpolicy -pw alice-secret alice" >/dev/null
kadmin.local -q "addprinc -clearpolicy -randkey hudsignon/signon.corp.example" >/dev/null
kadmin.local -q "ktadd -k $DIR/signon.keytab hudsignon/signon.corp.example" >/dev/null
# binds its sockets before it goes into the background
krb5kdc -P "$DIR/krb5kdc.pid"

-- Local XMPP server for the sign-in tests (setup.sh writes it with @DIR@ filled in):
-- domain localhost, c2s on 127.0.0.1:5222 with STARTTLS, plain-text account storage.
run_as_root = true
pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@/data"
log = { info = "@DIR@/prosody.log" }

modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "posix" }
modules_disabled = { "s2s"; "offline" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
http_ports = { }
https_ports = { }

authentication = "internal_plain"
storage = "internal"
c2s_require_encryption = true
certificates = "@DIR@"
ssl = { certificate = "@DIR@/localhost.crt"; key = "@DIR@/localhost.key" }

VirtualHost "localhost"

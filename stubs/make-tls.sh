#!/usr/bin/env bash
# Makes the stand-in's TLS key pair (server.p12) for the host names the app uses, and a trust store
# (trust.p12) holding its certificate for the app's JVM. Run by the build; does nothing when both exist.
set -e
dir="$1"
[ -f "$dir/server.p12" ] && [ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/trust.p12" "$dir/standin.crt"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=app.portal-host.example" \
  -ext "SAN=dns:app.portal-host.example,dns:pay.portal-host.example,dns:staging.portal-host.example,dns:localhost" \
  -storetype PKCS12 -keystore "$dir/server.p12" -storepass standin -keypass standin
keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass standin -rfc -file "$dir/standin.crt"
keytool -importcert -noprompt -alias standin -file "$dir/standin.crt" \
  -storetype PKCS12 -keystore "$dir/trust.p12" -storepass standin

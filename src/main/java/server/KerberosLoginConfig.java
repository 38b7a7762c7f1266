package server;

import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * JAAS configuration that, only for the application name "HudClient3.0", requires the JDK Kerberos
 * login module with the ticket cache; any other name gets null.
 */
class KerberosLoginConfig extends Configuration {
    final KerberosAuthenticator owner;

    KerberosLoginConfig(KerberosAuthenticator owner) {
        this.owner = owner;
    }

    @Override
    public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        if ("HudClient3.0".equals(name)) {
            AppConfigurationEntry.LoginModuleControlFlag flag = AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
            Map options = new HashMap();
            // Lets the login module use existing Kerberos tickets from the cache.
            options.put("useTicketCache", "true");

            return new AppConfigurationEntry[]{new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule", flag, options)};
        }
        return null;
    }

    @Override
    public void refresh() {
    }
}

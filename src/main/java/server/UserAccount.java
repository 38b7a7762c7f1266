/*
 * Plain account record filled by SettingsParser and read through the Account interface. Public
 * fields hold the login, connection target, user details, edition data and modules; addModule
 * keeps permissions in step with enabled modules, and isValid accepts the account only with no
 * error code, a valid main host and port and every module valid. Some getters return fields under
 * other names, such as getRetries returning editionLevel.
 */
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserAccount implements Account
{
    public static final int DEFAULT_PORT = 5222;

    public String serviceId;

    public String username;
    public String password;

    /**
     * Kept when the settings' main-host element has no port attribute.
     */
    public int port = DEFAULT_PORT;
    public String serverName;
    public String mainHost;
    public String serverId;

    /**
     * Empty means no error; SettingsParser sets it from an error element's code attribute.
     */
    public String errorCode = "";
    public String errorMessage = "";

    /**
     * Permissions of enabled modules only, appended in module order; duplicates are kept.
     */
    public final List permissions = new ArrayList();

    public final List modules = new ArrayList();

    public String firstName;
    public String lastName;
    public String fullName;
    public String email;

    public String phoneNumber;
    public String extension;
    public String lang;

    public String displayName;
    public String descriptionText;

    public String editionId;
    /**
     * Also the value kept when an edition element has no level attribute.
     */
    public int editionLevel = 100;
    public boolean watchSupport;

    /**
     * 0 until the settings start tag sets it, where the parser defaults it to 1440.
     */
    public int settingsPeriod;
    public long editionTimestamp;
    public boolean editionNotChanged;
    public boolean active;
    /** true for a fetch made by the sync schedule; set by the fetcher. */
    public boolean retry;
    public String editionNotAllowed;

    @Override
    public String getEmail()
    {
        return email;
    }

    @Override
    public String getExtension()
    {
        return extension;
    }

    @Override
    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    @Override
    public boolean isValid()
    {
        // Checks run in order and stop at the first failure, so an error code alone makes the
        // account invalid whatever the host.
        if (!Strings.isEmpty(errorCode)) {
            return false;
        }
        if (!Validator.isValidHost(mainHost)) {
            return false;
        }
        if (!Validator.isValidPort(port)) {
            return false;
        }
        for (Iterator i = modules.iterator(); i.hasNext();) {
            ModuleDefinition m = (ModuleDefinition)i.next();
            if (!m.isValid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getError()
    {
        return errorCode;
    }

    /**
     * Returns the live list, so changes made through it bypass addModule and leave permissions
     * unchanged.
     */
    public List getModules()
    {
        return modules;
    }

    @Override
    public String getFullName()
    {
        return fullName;
    }

    /**
     * The user the settings were fetched for, who logs in to the server.
     */
    @Override
    public String getUser()
    {
        return username;
    }

    @Override
    public String getServerName()
    {
        return serverName;
    }

    public void addModule(ModuleDefinition module)
    {
        modules.add(module);
        // Disabled modules are still listed but contribute no permissions.
        if (module.enabled) {
            permissions.addAll(module.getPermissions());
        }
    }

    @Override
    public String getPassword()
    {
        return password;
    }

    /**
     * The main host, which the connection goes to instead of the server name.
     */
    @Override
    public String getMainHost()
    {
        return mainHost;
    }

    @Override
    public int getPort()
    {
        return port;
    }

    @Override
    public int getRetries()
    {
        // Returns editionLevel, 100 by default.
        return editionLevel;
    }

    @Override
    public String getLocale()
    {
        // Returns displayName, the top-level name text.
        return displayName;
    }

    @Override
    public boolean isWatchSupported()
    {
        return watchSupport;
    }

    @Override
    public int getSettingsPeriod()
    {
        return settingsPeriod;
    }

    @Override
    public long getId()
    {
        // Returns editionTimestamp, parsed from the ts attribute.
        return editionTimestamp;
    }

    /**
     * true when the edition did not change, so it need not be configured again.
     */
    @Override
    public boolean isLocked()
    {
        return editionNotChanged;
    }

    @Override
    public boolean isActive()
    {
        return active;
    }

    @Override
    public String getRegion()
    {
        // Returns editionNotAllowed, the edition-not-allowed element's text.
        return editionNotAllowed;
    }

    /**
     * The features that the enabled modules grant.
     */
    @Override
    public List getConnectionOptions()
    {
        return permissions;
    }
}

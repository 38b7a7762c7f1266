/*
 * Mutable holder for one account's settings: server, enabled flag, password, domain, name,
 * visibility, plus three public raw collections that callers fill directly. equals compares
 * server, enabled, password, domain and the three collections by content, while hashCode uses only
 * the four scalar fields, so equal profiles still hash alike. Name and visible take no part in
 * equality, so two profiles that differ only in those count as equal.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AccountProfile {
    private String domain;
    private boolean enabled;
    /**
     * Public and untyped, so callers add and remove elements directly; its contents take part in
     * equals.
     */
    public List items = new ArrayList();
    private String name;
    private String password;
    private String server;
    private boolean visible;
    public Map properties = new HashMap();
    public Map attributes = new HashMap();

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer() {
        return this.server;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return this.domain;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this.server) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so an instance of a subclass is never equal to an AccountProfile.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AccountProfile other = (AccountProfile) obj;
        if (!ObjectUtils.equals(this.server, other.getServer())) {
            return false;
        }
        if (this.enabled != other.enabled) {
            return false;
        }
        if (!ObjectUtils.equals(this.password, other.getPassword())) {
            return false;
        }
        if (!ObjectUtils.equals(this.domain, other.getDomain())) {
            return false;
        }
        // Each collection is compared by content through its own equals, so a list in another
        // order makes the profiles unequal.
        if (!this.properties.equals(other.properties) || !this.attributes.equals(other.attributes) || !this.items.equals(other.items)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes fields that equals compares, so equal profiles hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.server, this.enabled, this.password, this.domain);
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

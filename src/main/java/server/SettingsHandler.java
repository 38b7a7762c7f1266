/*
 * SAX handler that collects a user name, password and host from property elements whose name
 * attribute matches one of three fixed keys. Each value comes from the element's value attribute.
 * If a key appears more than once, the last one wins, and a getter returns null when its key never
 * appeared.
 */
package server;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SettingsHandler extends DefaultHandler {
    private String host;
    private String password;
    private String username;

    @Override
    public void startDocument() {
        // The fields are reset for each document, so a reused handler does not keep values from an
        // earlier parse.
        this.username = null;
        this.password = null;
        this.host = null;
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        // The check uses the qualified element name, so a prefixed name such as x:property does
        // not match.
        if ("property".equals(name) && "ircUserPreference".equals(attributes.getValue("name"))) {
            this.username = attributes.getValue("value");
        }
        if ("property".equals(name) && "ircPasswordPreference".equals(attributes.getValue("name"))) {
            this.password = attributes.getValue("value");
        }
        if ("property".equals(name) && "ircServerPreference".equals(attributes.getValue("name"))) {
            this.host = attributes.getValue("value");
        }
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    public String getHost() {
        return this.host;
    }
}

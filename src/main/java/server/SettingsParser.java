/*
 * SAX handler that builds one UserAccount from settings XML. parse creates a handler holding the
 * given username and password, runs a parser over the stream and returns the filled account.
 * startElement reads attributes, endElement stores the text gathered since the last tag, and a
 * module element collects perm and feature children into currentModule until its end tag adds it
 * to the account.
 */
package server;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SettingsParser extends AttributeParsingHandler
{
    /**
     * Non-null only between a module start tag and its end tag; name and description text go to it
     * instead of the account while set.
     */
    private ModuleDefinition currentModule;
    private final UserAccount settings = new UserAccount();
    /**
     * Both element callbacks clear this buffer, so an end tag sees only text after the nearest
     * preceding tag, e.g. <fn>Ann<x/>Lee</fn> gives "Lee".
     */
    final Appender textBuffer = TextPool.obtain();

    public static UserAccount parse(InputStream xml, String username, String password)
        throws IOException, SAXException
    {
        // Checked only with assertions on; a null stream otherwise reaches the parser.
        assert (xml != null);

        SettingsParser handler = new SettingsParser(username, password);
        handler.createParser().parse(xml, handler);
        return handler.settings;
    }

    private SettingsParser(String username, String password) {
        settings.username = username;
        settings.password = password;
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        // SAX may split one text run over several calls, so the pieces are appended rather than
        // assigned.
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name)
    {
        // The settings end tag and any element not listed store nothing; their text is only
        // cleared.
        if (!("settings".equals(name)))
            if ("fn".equals(name))
                settings.firstName = textBuffer
                    .toString();
            else if ("edition-not-allowed".equals(name))
                settings.editionNotAllowed = textBuffer
                    .toString();
            else if ("ln".equals(name))
                settings.lastName = textBuffer.toString();
            else if ("fln".equals(name))
                settings.fullName = textBuffer.toString();
            else if ("ext".equals(name))
                settings.extension = textBuffer.toString();
            else if ("email".equals(name))
                settings.email = textBuffer.toString();
            else if ("lang".equals(name))
                settings.lang = textBuffer.toString();
            else if ("name".equals(name))
            {
                if (currentModule == null)
                    settings.displayName = textBuffer
                        .toString();
                else
                    currentModule.name = textBuffer
                        .toString();
            }
            else if ("error".equals(name))
                settings.errorMessage = textBuffer
                    .toString();
            else if ("description".equals(name))
            {
                if (currentModule == null)
                    settings.descriptionText = textBuffer
                        .toString();
                else
                    currentModule.description = textBuffer
                        .toString();
            }
            else if ("module".equals(name))
            {
                // addModule adds the module's permissions to the account only when the module is
                // enabled.
                settings.addModule(currentModule);
                currentModule = null;
            }

        textBuffer.clear();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
    {
        // Missing period and ts attributes default to 1440 and 1440L.
        if ("settings".equals(name))
            settings.settingsPeriod = getIntAttribute(attributes, "period", 1440);
        else if ("edition-ts".equals(name))
            settings.editionTimestamp = getLongAttribute(attributes, "ts", 1440L);
        else if ("edition-not-changed".equals(name))
            settings.editionNotChanged = true;
        else if ("support".equals(name))
            settings.watchSupport = Value.parseBoolLoose(attributes.getValue("watch"), false);
        else if ("vcard".equals(name))
            ;
        else if ("error".equals(name))
            settings.errorCode = attributes.getValue("code");
        else if ("perm".equals(name)) {
            Link flagId = new Link(attributes.getValue("id"));
            FeatureFlag flag = FeatureFlag.forId(flagId);
            // perm and feature are added to currentModule, so either one outside a module element
            // throws NullPointerException out of parse.
            currentModule.addPermission(flag);
        }
        else if ("feature".equals(name))
        {
            ModuleFeature feature = new ModuleFeature();
            feature.id = attributes.getValue("id");
            feature.name = attributes.getValue("name");
            feature.os = attributes.getValue("os");
            currentModule.addFeature(feature);
        }
        else if ("module".equals(name)) {
            // A module start while another is open replaces it, so the first module is never
            // added; enabled defaults to false when the attribute is missing.
            currentModule = new ModuleDefinition(attributes.getValue("id"), 
                getBooleanAttributeOrDefault(attributes, "enabled", false));
        }
        else if ("edition".equals(name))
        {
            settings.editionId = attributes.getValue("id");

            // Without a level attribute the account keeps its current level, 100 unless already
            // changed.
            settings.editionLevel = getIntAttribute(attributes, "level", settings.editionLevel);
        }
        else if ("server".equals(name))
        {
            settings.serverId = attributes.getValue("id");

            settings.serverName = attributes.getValue("name");
        }
        else if ("main-host".equals(name))
        {
            settings.mainHost = attributes.getValue("name");

            // Without a port attribute, the current port, DEFAULT_PORT unless changed, stays.
            settings.port = getIntAttribute(attributes, "port", settings.port);
        }

        textBuffer.clear();
    }
}

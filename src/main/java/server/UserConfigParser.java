/*
 * Turns the callbacks of a SAX parse of one file into user records. startElement opens users,
 * extensions and their settings, characters collects text, and endElement stores that text and
 * closes the open entry. currentUser and currentExtension hold the entry being filled, so child
 * elements act on the latest open user and extension. parse must set up the list before the
 * callbacks run, and it returns null when anything throws.
 */
package server;

import java.io.File;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SAX handler that builds a UserList from a user configuration XML file. Every entry is keyed by a
 * Address under the single server name given at construction.
 */
public class UserConfigParser extends AttributeParsingHandler {

    /**
     * Server name used by the one-argument constructor.
     */
    public static final ServerId DEFAULT_SERVER = ServerId.forName("hud.shooter");
    private final File file;
    private UserList userDirectory;
    private UserRecord currentUser;
    private UserExtensionInfo currentExtension;

    /**
     * Text since the most recent start tag. startElement clears it, so at an end tag it holds that
     * element's own text when the element has no children.
     */
    private final Appender textBuffer = TextBuffers.create();
    private final ServerId serverName;
    /**
     * Type attributes of the open email and im elements, saved at the start tag, then used and
     * cleared at the end tag.
     */
    private String emailType;
    private String imType;
    // Receives the data of user entries that have no username.
    private static final Address placeholderUser = new Address("badas9d877fasdp987asd7g7adhgasdkjdhhgasdjfhksdgfsdgsdf976865kasdfhad@badddddddddddddddddddddddddddddddddddddddddddd");

    public UserConfigParser(File file) {
        this(file, DEFAULT_SERVER);
    }

    @Override
    protected SAXParser createParser() {
        return XmlParsers.createParser();
    }

    private UserConfigParser(File file, ServerId serverName) {
        this.file = file;
        this.serverName = serverName;
    }

    public UserList parse() {
        try {
            userDirectory = new UserList(serverName);
            // The file's modification time is the default for lastActivity, and a fileTimestamp
            // attribute on users overrides it.
            userDirectory.lastActivity = file.lastModified();
            super.parseFile(file);
            // A list that parsed with at least one entry is marked dirty.
            userDirectory.dirty = userDirectory.size() > 0;
            return userDirectory;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        super.error(e);
        // Once super.error returns, the user being read when the error was reported is removed.
        if (currentUser != null) {
            userDirectory.entries.remove(currentUser.address);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        textBuffer.clear();
        if ("users".equals(qName)) {
            userDirectory.listTimestamp = getLongAttribute(attributes, "listTimestamp", 0L);
            userDirectory.sourceTimestamp = getLongAttribute(attributes, "sourceTimestamp", 0L);
            userDirectory.lastActivity = getLongAttribute(attributes, "fileTimestamp", userDirectory.lastActivity);
        } else if ("user".equals(qName)) {
            String username = getAttribute(attributes, "username");
            // A user with no username gets a record made with new instead of getOrCreate, so it
            // never enters the directory. The early return leaves its other attributes unread.
            if (Strings.isEmpty(username)) {
                currentUser = new UserRecord(placeholderUser, serverName);
                return;
            }

            Address address = new Address(serverName, username);
            currentUser = userDirectory.getOrCreate(address);
            // Attributes missing from the element get defaults: disabled, no password and
            // timestamp 0.
            currentUser.enabled = getBooleanAttributeOrDefault(attributes, "inHUD", false);
            currentUser.password = getAttribute(attributes, "password");
            currentUser.timestamp = getLongAttribute(attributes, "timestamp", 0L);
        } else if ("email".equals(qName)) {
            emailType = attributes.getValue("type");
        } else if ("im".equals(qName)) {
            imType = attributes.getValue("type");
        } else if ("mobile".equals(qName)) {
            String phone = attributes.getValue("phone");
            String sms = attributes.getValue("sms");
            String provider = attributes.getValue("provider");
            // The mobile, email and extension elements must sit inside a user element, since they
            // use currentUser.
            currentUser.setMobile(phone, sms, provider);
            imType = null;
        } else if ("extension".equals(qName)) {
            // Each extension element adds one extension to the current user. The child elements below
            // apply to it until the matching end tag clears it.
            currentExtension = currentUser.createExtension(attributes.getValue("number"));
            currentExtension.device = attributes.getValue("device");
            currentExtension.inboundPhone = attributes.getValue("inboundPhone");
            currentExtension.isPrivate = getBooleanAttributeOrDefault(attributes, "private", false);
            currentExtension.visualOnly = getBooleanAttributeOrDefault(attributes, "visualOnly", false);
        }

        // The settings below apply only inside an extension element; the same tags elsewhere are
        // ignored.
        if (currentExtension != null) {
            if ("queue".equals(qName)) {
                currentExtension.inQueue = true;
                currentExtension.queueAutoLogoff = attributes.getValue("autoLogoff");
                currentExtension.ignoreIfBusy = getBooleanAttributeOrDefault(attributes, "ignoreIfBusy", false);
                currentExtension.multipleCalls = getBooleanAttributeOrDefault(attributes, "multipleCalls", false);
                currentExtension.passwordRequired = getBooleanAttributeOrDefault(attributes, "passwordRequired", false);
                currentExtension.inBlastGroup = getBooleanAttributeOrDefault(attributes, "inBlastGroup", false);
            } else if ("ring".equals(qName)) {
                currentExtension.ringEnabled = true;
                // A ring element without seconds stores -1.
                currentExtension.ringSeconds = getIntAttribute(attributes, "seconds", -1);
                currentExtension.ringType = getAttribute(attributes, "type");
            } else if ("forwarding".equals(qName)) {
                currentExtension.forwarding = attributes.getValue("where");
            } else if ("directory".equals(qName)) {
                currentExtension.nameDir = getBooleanAttributeOrDefault(attributes, "nameDir", false);
                currentExtension.companyDir = getBooleanAttributeOrDefault(attributes, "companyDir", false);
            } else if ("voicemail".equals(qName)) {
                // Each voicemail element replaces the extension's VoicemailInfo.
                currentExtension.voicemail = new VoicemailInfo(getAttribute(attributes, "box"));
                currentExtension.voicemail.password = getAttribute(attributes, "password");
                currentExtension.voicemail.email = getAttribute(attributes, "email");
                currentExtension.voicemail.pager = getAttribute(attributes, "pager");
                currentExtension.voicemail.attachment = getBooleanAttributeOrDefault(attributes, "attachment", false);
                currentExtension.voicemail.deleteWhenEmailed = getBooleanAttributeOrDefault(attributes, "deleteWhenEmailed", false);
                currentExtension.voicemail.callReturn = getBooleanAttributeOrDefault(attributes, "callReturn", false);
                currentExtension.voicemail.callOut = getBooleanAttributeOrDefault(attributes, "callOut", false);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("user".equals(qName)) {
            // A user that fails isValid at its end tag is dropped from the directory.
            if (!currentUser.isValid()) {
                userDirectory.entries.remove(currentUser.address);
            }
            currentUser = null;
        } else if ("firstName".equals(qName)) {
            // Name, email and im text is trimmed of surrounding whitespace.
            currentUser.firstName = textBuffer.toString().trim();
        } else if ("lastName".equals(qName)) {
            currentUser.lastName = textBuffer.toString().trim();
        } else if ("fullName".equals(qName)) {
            currentUser.fullName = textBuffer.toString().trim();
        } else if ("email".equals(qName)) {
            currentUser.addEmail(textBuffer.toString().trim(), emailType);
            emailType = null;
        } else if ("im".equals(qName)) {
            currentUser.setIm(textBuffer.toString().trim(), imType);
            imType = null;
        } else if ("extension".equals(qName)) {
            currentExtension = null;
        }
    }

    @Override
    public void characters(char[] chars, int start, int length) {
        // SAX can deliver one text node in several calls, so chunks are appended rather than
        // assigned.
        textBuffer.append(chars, start, length);
    }
}

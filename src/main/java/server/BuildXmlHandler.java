/*
 * A SAX handler that turns an update description in XML into an ItemContainer of builds.
 * startElement creates the object for each build, comment, install, type or mirror element and
 * keeps it in a field. The matching endElement attaches it to its parent and clears the field. So
 * the nesting build > install > type > mirror is followed one level at a time. The "xml" and
 * "updates" elements are passed over. Character data collects in buffer, which each start tag
 * resets. Comment text is read when the comment closes.
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BuildXmlHandler extends AttributeParsingHandler
{
    // XML Structure:

    //   <updates>
    //     <build version="5.6" edition="PRODUCTION" targetGroups="beta" jreVersion="1.6">
    //       <comment lang="en">
    //         New build
    //       </comment>
    //       <install platform="linux" from="R(2.8)">
    //         <type name="zip" size="33816064">
    //           <mirror priority="0" url="mirror1.example:443/path/file.zip" />
    //         </type>
    //         <type name="zip2" size="33816066">
    //           <mirror priority="0" url="mirror2.example/path/file.zip" />
    //         </type>
    //       </install>
    //     </build>
    //   </updates>

    private final Stack path = new Stack();

    /**
     * Receives each finished build when its end tag arrives. A build with no closing tag is never
     * added.
     */
    private final ItemContainer builds = new ItemContainer ();
    /**
     * The build being read. It is non-null only between a build start tag and its end tag; the
     * asserts in both handlers depend on this.
     */
    private SessionState build;
    /**
     * The install being read inside the current build. endElement adds it to build and sets it
     * back to null.
     */
    UserSession install;
    /**
     * The current type element's object; it collects mirrors and is added to install when the type
     * closes.
     */
    private UpdateResponse type;
    /**
     * The current mirror. It is locked in startElement and added to type in endElement.
     */
    private MirrorInfo mirror;

    // Character content encountered in the current element
    final Appender buffer = TextPool.obtain();

    // the currently active comment's language
    private /*nullable*/ Value commentLang;

    /**
     * Tag names that endElement passes over without an assertion. They mirror startSkipElements so
     * the wrapper elements create and attach nothing.
     */
    public static final Set endSkipElements = new HashSet();
    public static final Set startSkipElements = new HashSet();

    static
    {
        startSkipElements.add("xml");
        startSkipElements.add("updates");

        endSkipElements.add("xml");
        endSkipElements.add("updates");
    }

    /**
     * A fresh handler does the parsing, so the result comes from that handler's builds and none of
     * this instance's fields are touched.
     */
    public ItemContainer parse(InputStream is) throws IOException, SAXException
    {
        assert is != null;
        BuildXmlHandler handler = new BuildXmlHandler();
        handler.createParser().parse(is, handler);
        return handler.builds;
    }

    public void characters(char[] c, int start, int len)
    {
        // Can run several times for one text node, so the text is appended rather than assigned;
        // startElement clears it.
        buffer.append(c, start, len);
    }

    public void endElement(String namespaceURI, String localName, String qName)
    {
        if (!endSkipElements.contains(qName))
        {
            if (qName.equals("build"))
            {
                assert build != null;

                // Add build to the list
                builds.addItem(build);
                // Clearing the field lets the next build start tag pass its assert build == null.
                this.build = null;
            }
            else if (qName.equals("comment"))
            {
                assert build != null;
                assert commentLang != null;

                // Add comment to current build
                Value comment = Value.fromString(buffer.toString());
                build.putComment(commentLang, comment);
                commentLang = null;
            }
            else if (qName.equals("install"))
            {
                assert build != null;
                assert install != null;

                // Add install to current build
                build.addInstall(install);
                install = null;
            }
            else if (qName.equals("type"))
            {
                assert build != null;
                assert install != null;
                assert type != null;

                // Add type to current install
                install.addType(type);
                type = null;
            }
            else if (qName.equals("mirror"))
            {
                assert build != null;
                assert install != null;
                assert type != null;
                assert mirror != null;

                // Add mirror to current type
                type.addItem(mirror);
                mirror = null;
            }
            else assert false : qName + " not found";
        }
        // Runs for skipped elements too, keeping the stack balanced with the push in startElement.
        path.pop();
    }

    public void startElement(
        String namespaceURI, String localName,
        String qName,
        Attributes attrs)
    {
        path.push(qName);
        // Resetting on every start tag means text before a child element is discarded. Only text
        // after the last start tag reaches a closing comment.
        buffer.reset();

        if (!startSkipElements.contains(qName))
        {
            if (qName.equals("build"))
            {
                assert build == null;
                build = new SessionState();

                Value edition = Value.fromString(getAttribute(attrs, "edition"));
                Version version = Version.parse(getAttribute(attrs, "version"));
                Value targetGroups = Value.fromString(getAttribute(attrs, "targetGroups"));
                Value jreVersion = Value.fromString(getAttribute(attrs, "jreVersion"));

                build.setEdition(edition);
                build.setVersion(version);
                build.setJreVersion(jreVersion);
                build.setTargetGroups(targetGroups);
            }
            else if (qName.equals("comment"))
            {
                assert build != null;
                assert commentLang == null;

                // The language is stored until the comment closes, because the text isn't
                // available yet; endElement uses it as the key.
                commentLang = Value.fromString(getAttribute(attrs, "lang"));
            }
            else if (qName.equals("install"))
            {
                assert build != null;
                assert install == null;

                install = new UserSession ();

                Value platform = Value.fromString(getAttribute(attrs, "platform"));
                // Legacy "from" forms are rewritten first. For example, R(2.8) becomes
                // updateBuilder:R(2.8).
                String from = expandLegacyUrl(getAttribute(attrs, "from"));
                // The platform and the expanded from value are not set on install here; they go,
                // with this handler and the attributes, to an InstallSourceLookup that
                // Environment.schedule receives.
                Environment.schedule(new InstallSourceLookup (this, from, platform, attrs));
            }
            else if (qName.equals("type"))
            {
                assert build != null;
                assert install != null;
                assert type == null;

                type = new UpdateResponse ();
                Value name = Value.fromString(getAttribute(attrs, "name"));
                Value size = Value.fromString(getAttribute(attrs, "size"));

                // The size stays a Value and is not parsed as a number.
                type.setName(name);
                type.setSize(size);
            }
            else if (qName.equals("mirror"))
            {
                assert build != null;
                assert install != null;
                assert type != null;
                assert mirror == null;

                mirror = new MirrorInfo();
                // 0 is passed as the default priority for a mirror element that gives none.
                int priority = getIntAttribute(attrs, "priority", 0);
                Value url = Value.fromString(getAttribute(attrs, "url"));
                mirror.setPriority(priority);
                mirror.setUrl(url);
                // Locked only after priority and url are set, so both are in place before the
                // mirror joins its type.
                mirror.lock();
            }
            else assert false : qName + " not found";
        }
    }

    private String expandLegacyUrl(String from)
    {
        // Replaces every R( with updateBuilder:R( and then every U( with updateBuilder:U(. A value
        // with neither prefix passes through as given.
        return Strings.replace(Strings.replace(from, "R(", "updateBuilder:R("), "U(", "updateBuilder:U(");
    }
}

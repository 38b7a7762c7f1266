/*
 * SAX handler that reads a permissions XML file into a ResultIndex keyed by each top-level
 * permissions block's server_id. A top-level permissions element opens an ItemGroup. Nested group
 * elements build AccountProfiles, which are added to that ItemGroup when they close, and
 * permissions or members elements inside a group fill the profile's collections. The handler keeps
 * its state in fields and reuses one parser and one result index, so one handler must not run two
 * parses at once.
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PermissionsXmlHandler extends DefaultHandler {

	private final SAXParser parser;
	/**
	 * Cleared at each start tag, so it holds only the text read since the last opening element.
	 */
	final Appender textBuffer = TextBuffers.create();
	private final ResultIndex config = new ResultIndex();

	/**
	 * These two are non-null only between their own start and end tags; the assertions check that
	 * neither is opened twice.
	 */
	private ItemGroup currentPermissions;
	private AccountProfile currentGroup;

	public PermissionsXmlHandler() throws ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();

		factory.setValidating( false );
		// Keep external entities out of the parsed document
		factory.setFeature( "http://xml.org/sax/features/external-general-entities", false ); //$NON-NLS-1$
		factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false ); //$NON-NLS-1$

		parser = factory.newSAXParser();
	}

	@Override
	public void characters( char ch[], int start, int length ) {
		textBuffer.append( ch, start, length );	}

	@Override
	public void startElement( String namespaceURI, String localName, String qName, Attributes atts ) {
		textBuffer.setLength( 0 );

		if( "opt".equals( qName ) ) {

			// An opt element clears every entry gathered so far, including any left from an
			// earlier parse call.
			config.clear();
			
		} else if( "permissions".equals( qName ) )  {

			// Inside a group, a permissions element lists the group's access. Outside a group, it
			// starts a new top-level block.
			if (currentGroup != null) {

				// With more than one attribute, the element is read as group plus ids and stored
				// in the profile's attributes; for example, group="a" ids="1,2" maps a to the list
				// 1, 2. Otherwise its id list is appended to the profile's items.
				if (atts.getLength() > 1) {

					String group = atts.getValue( "group" );
					String permission = atts.getValue( "ids" );
					currentGroup.attributes.put(group, splitIds( permission ));
				}
				else {
					String permission = atts.getValue( "id" );
					currentGroup.items.addAll( splitIds( permission ));
				}
			}
			else {
				assert currentPermissions == null;

				currentPermissions = new ItemGroup();
				currentPermissions.setName( atts.getValue( "server_id" ) );
				currentPermissions.setVersion(atts.getValue("version"));
			}

		} else if( "group".equals( qName )) {

			assert currentGroup == null;

			currentGroup = new AccountProfile();
			currentGroup.setServer( atts.getValue("id") );
			currentGroup.setEnabled(ObjectUtils.toBoolean(atts.getValue("autoAdd")));
			currentGroup.setPassword( atts.getValue( "ext" ) );
			currentGroup.setDomain(atts.getValue("hud-default-group"));
			currentGroup.setVisible(ObjectUtils.toBoolean(atts.getValue("department")));
			currentGroup.setName( atts.getValue("name") );

		} else if( "members".equals( qName ) ) {

			// The members element maps the server attribute to the split ext list in the profile's
			// properties, so it must sit inside a group.
			assert currentGroup != null;
			String extension = atts.getValue( "ext" );
			String server = atts.getValue("server");
			currentGroup.properties.put(server, splitIds(extension));

		} else {
			// Unknown elements trip this assertion; when assertions are off they are ignored.
			assert false : qName + " not found"; //$NON-NLS-1$
		}
	}

	@Override
	public void endElement( String uri, String localName, String qName ) {
		if( "opt".equals( qName ) ) {
			// option elements need no closing work
		} else if( "group".equals( qName ) ) {
			assert currentGroup != null;
			assert currentPermissions != null;
			currentPermissions.items.add( currentGroup );
			currentGroup = null;
		} else if( "permissions".equals( qName ) && currentGroup == null ) {
			assert currentPermissions != null;
			config.entries.put( currentPermissions.getName(), currentPermissions );
			currentPermissions = null;
		}
	}

	public ResultIndex parse( File file ) throws IOException, SAXException {
		FileInputStream in = null;
		try {
			in = new FileInputStream( file );
			InputSource source = new InputSource( in );

			// reset lets the one parser be used again on every parse call.
			parser.reset();
			parser.parse( source, this );

			// The same index object is returned on every call and keeps entries from earlier files
			// unless an opt element clears them.
			return config;
		}
		finally {
			// Runs even when opening or parsing fails; in is still null if the file could not be
			// opened.
			FileUtils.closeStream( in );
		}
	}

	/**
	 * Splits comma-separated ids into a list in order; for example, "1,2,3" gives the three
	 * strings 1, 2 and 3.
	 */
	private List splitIds(String param) {
		String[] ids = Strings.split( param, ',' );
		List ret = new ArrayList();
		for (String s : ids) {
			ret.add(s);
		}
		return ret;
	}
}

/*
 * Rewrite rule for clean phone numbers, made of a regular expression, a replacement and a
 * description. It is built from strings, from an XML element's match, replace and description
 * attributes, or from a binary stream. readRule and writeRule use the same field order of pattern,
 * replacement and description, so each reads back what the other wrote. apply returns a rewritten
 * number only when the whole number matches.
 */
package server;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewriteRule {
	public static final  TypedName RULE_TYPE = new TypedName("urn:com.example:hud", "rule");

	public final Pattern pattern;
	public final String replacement;
	public final String description;

	public RewriteRule(String pattern, String replacement, String description) {
		super();
		// The pattern is compiled once here; a malformed pattern throws PatternSyntaxException
		// from the constructor.
		this.pattern = Pattern.compile(pattern);
		this.replacement = replacement;
		this.description = description;
	}
	
	public RewriteRule(Element node ) {
		this (node.getAttribute("match"), node.getAttribute("replace"),node.getAttribute("description"));
	}

	public static RewriteRule readRule(ObjectDataReader ois) throws IOException {
		String pattern = ois.readUTF();
		String replacement = ois.readUTF();
		String desc = ois.readUTF();
		return new RewriteRule(pattern, replacement, desc);
	}

	public void writeRule( BinaryStreamWriter oos) throws IOException {
		oos.writeUTF(pattern.pattern());
		oos.writeUTF(replacement);
		oos.writeUTF(description);
	}
	
	public void writeXml( XmlWriter p ) {
		p.appendInCharset( RULE_TYPE.name )
			.setAttribute("match", pattern.pattern() )
			.setAttribute("replace",replacement)
			.setAttribute("description", description).closeEmptyTag();
	}

	/** Rewrite number according to this rule.
	 * @param number original number (clean phone number)
	 * @return null if original number is not accepted according to this rule, 
	 * rewritten phone number otherwise
	 */
	public String apply(String number) {
		assert Strings.isCleanNumber( number ): "this rule only for clean phone numbers";
		if( !Strings.isCleanNumber( number ) ) {
			return null;
		}
		Matcher m = pattern.matcher(number);
		if (m.matches()) {
			// Because matches requires the whole input, replaceAll rewrites it as a single match.
			// For example, with pattern 0(\d+) and replacement 49$1, the number 0301 becomes
			// 49301.
			return m.replaceAll(replacement);
		} else {
			return null;
		}
	}

}

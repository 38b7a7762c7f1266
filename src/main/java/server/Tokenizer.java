/*
 * Static tokenizer for a small expression syntax of numbers, identifiers, % references, ! names
 * and punctuation. init loads a string and reads its first token, and next advances, with
 * currentToken holding the kind and value the text. push scans ahead to the next top-level '/' or
 * ',' or an unmatched closer, pushes the stack entry at the current depth, and tokenizes just that
 * slice. pop steps depth back and pops that entry. All state lives in static fields, so only one
 * caller may use it at a time.
 */
package server;

final class Tokenizer {

	public static final char IDENTIFIER_TOKEN = 'I';
	public static final char REF_TOKEN = 'R';
	public static final char BANG_TOKEN = '!';

	public static final char INT_TOKEN = 'i';
	public static final char DOUBLE_TOKEN = 'd';

	public static final char END_TOKEN = 'E';

	public static final char OPEN_PAREN = '(';
	public static final char CLOSE_PAREN = ')';
	public static final char COMMA = ',';
	public static final char HASH = '#';
	public static final char SLASH = '/';
	public static final char AT = '@';
	public static final char OPEN_BRACKET = '[';
	public static final char CLOSE_BRACKET = ']';

	private static final char BACKSPACE_CHAR = '\b';
	private static final int FLAG_SPACE = 2;
	private static final int FLAG_DIGIT = 1;
	private static final int FLAG_IDENT_START = 16;
	private static final int FLAG_IDENT_PART = 32;
	private static final int FLAG_PUNCT = 4;
	private static final int FLAG_HEX = 64;

	/**
	 * One flag set per character code from 0 to 255; the is... helpers fall back to Character
	 * methods above 0xFF. Letters also get bit 8, which has no named constant.
	 */
	private static final int[] charFlags = new int[0x100];

	static {
		for (int i = 0; i < charFlags.length; ++i) {
			final char ch =  (char) i;
			int flags = 0;

			if (Character.isLetter(ch)) {
				flags |= 8;
			}
			if (Character.isDigit(ch)) {
				// Decimal digits also count as hex digits.
				flags |= FLAG_DIGIT | FLAG_HEX;
			}
			if (Character.isWhitespace(ch)) {
				flags |= FLAG_SPACE;
			}
			final char ch2 = Character.toUpperCase(ch);
			if ( ('A' <= ch2) && (ch2 <= 'F'))
			{
				flags |= FLAG_HEX;
			}
			// FLAG_IDENT_START decides the first character of an identifier. FLAG_IDENT_PART below
			// decides which characters may follow: letters, digits, '_', '.', '-', ':' and '*'.
			if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') {
				flags |= FLAG_IDENT_START;
			}

			//identifier part character
			if( ch == '_' ) {
				flags |= FLAG_IDENT_PART;
			}
			if( Character.isLetter( ch ) ) {
				flags |= FLAG_IDENT_PART;
			}
			if( ch == '_' ) {
				flags |= FLAG_IDENT_PART;
			}
			if( ch == '.' ) {
				flags |= FLAG_IDENT_PART;
			}
			if( ch == '-' ) {
				flags |= FLAG_IDENT_PART;
			}
			if( ch == ':' ) {
				flags |= FLAG_IDENT_PART;
			}
			if( ch == '*' ) {
				flags |= FLAG_IDENT_PART;
			}
			if( Character.isDigit( ch ) ) {
				flags |= FLAG_IDENT_PART;
			}

			if(ch=='[') {
				flags |= FLAG_PUNCT;
			}
			if(ch=='@') {
				flags |= FLAG_PUNCT;
			}
			if(ch=='/') {
				flags |= FLAG_PUNCT;
			}
			if(ch=='#') {
				flags |= FLAG_PUNCT;
			}
			if(ch==']') {
				flags |= FLAG_PUNCT;
			}
			if(ch=='(') {
				flags |= FLAG_PUNCT;
			}
			if(ch==')') {
				flags |= FLAG_PUNCT;
			}
			if(ch==',') {
				flags |= FLAG_PUNCT;
			}

			charFlags[i] = flags;
		}
	}

	/**
	 * Fixed at 64 entries and indexed by depth, so a 65th nested push indexes past the end.
	 */
	private static final TokenizerState[] states = new TokenizerState[64];

	static {
		for( int i = 0; i < states.length; i++ ) {
			states[i] = new TokenizerState();
		}
	}

	private static int depth = 0;

	/**
	 * source, length, pos and end describe the string being tokenized: pos is where the current
	 * token starts and end is just past it.
	 */
	static int length;

	static char currentToken;

	static String source;

	static String value;

	static int pos;

	static int end;

	public static final double doubleValue() {
		return Double.parseDouble(stringValue());
	}

	public static final String getIdentifier() {
		return value;
	}

	public static final boolean hasMore() {
		return (end < length);
	}

	public static final void init(String source) {
		Tokenizer.source = source;
		length = source.length();
		pos = 0;
		end = 0;
		parse();
	}

	public static final int intValue() {
		final String stringVal = stringValue();
		// leading zero is decimal, not octal; hex values go through decode
		if( stringVal.startsWith( "0" ) && !stringVal.startsWith( "0x" ) ) {
			return Integer.parseInt( stringVal );
		} else {
			return Integer.decode( stringVal );
		}
	}

	private static final boolean isDigit(char ch) {
		return ch > 0xFF ? Character.isDigit((int) ch) : (charFlags[ch] & FLAG_DIGIT) != 0;
	}

	private static final boolean isHexDigit(char ch) {
		// Above 0xFF the table is bypassed, and only decimal digits count as hex there.
		return ch > 0xFF ? Character.isDigit((int) ch) : (charFlags[ch] & FLAG_HEX) != 0;
	}

	private static final boolean isIdentifierStart(char ch) {
		return ch > 0xFF ? Character.isLetter(ch) || Character.isDigit(ch) : (charFlags[ch] & FLAG_IDENT_START) != 0;
	}

	private static final boolean isIdentifierPart(char ch) {
		return ch > 0xFF ? Character.isLetter(ch) || Character.isDigit(ch) : (charFlags[ch] & FLAG_IDENT_PART) != 0;
	}

	private static final boolean isPunctuation(char ch) {
		return ch > 0xFF ? false : (charFlags[ch] & FLAG_PUNCT) != 0;
	}

	public static final long longValue() {
		return Long.decode(stringValue());
	}

	public static final boolean next() {
		if (!hasMore()) {
			return false;
		}
		pos = end;
		parse();
		return true;
	}

	private static final void parse() {
		if (pos < length) {
			final char ch = source.charAt(pos);

			if (isDigit(ch) || ch == '-') {
				parseNumber();
			} else if (isPunctuation(ch)) {
				currentToken = ch;
				end = pos + 1;
			} else {
				parseIdentifier();
			}
		} else {
			currentToken = END_TOKEN;
			end = pos;
		}
	}

	private static final void parseNumber() {
		end = pos;
		currentToken = INT_TOKEN;

		if (source.charAt(end) == '-') {
			end++;
		}
		// Only a lowercase x marks hex, and hex digits are read with no fraction part, so 0x1f
		// gives INT_TOKEN with value 0x1f.
		if (source.charAt(end) == '0' && (end + 1) < length && source.charAt(end + 1) == 'x') {
			end += 2;
			while (end < length && isHexDigit(source.charAt(end))) {
				end++;
			}
			value = source.substring(pos, end);
		} else {
			while (end < length) {
				final char endCh = source.charAt(end);
				if (!isDigit(endCh)) {
					if (endCh != '.') {
						break;
					}
					// A second '.' means the text is not a number, so the scan restarts at pos as
					// an identifier; 1.2.3 becomes one identifier token.
					if (currentToken == DOUBLE_TOKEN) {
						end = pos;
						parseIdentifier();
						return;
					}
					currentToken = DOUBLE_TOKEN;
				}
				end++;
			}
			value = source.substring(pos, end);
		}
	}

	private static final void parseIdentifier() {
		boolean ref = false;
		boolean bang = false;
		char ch = source.charAt(end);
		boolean anyWildcardPrevious = false;

		if (!isIdentifierStart(ch)) {
			// '%' starts a reference whose text may also contain '%', and '!' starts a bang name.
			// '*' is let through as an ordinary identifier start.
			if ( ch == '%') {
				ref = true;
			} else if (ch == '!'){
				bang = true;
			} else if (ch == '*' ) {
				anyWildcardPrevious = true;
			} else {
				throw new ExpressionFormatException("illegal character - " + ch);
			}
		}
		end = pos + 1;
		while (end < length) {
			ch = source.charAt(end);
			if (isIdentifierPart(ch) || (ref && ch == '%') ) {
				end++;
			} else {
				break;
			}
		}
		if (ref ) {
			currentToken = REF_TOKEN;
			// Reference and bang values drop the leading sign; %a.b% gives REF_TOKEN with value
			// a.b%.
			value = source.substring(pos + 1, end);
		} else if (bang) {
			currentToken = BANG_TOKEN;
			value = source.substring(pos + 1, end);
		} else {
			currentToken = IDENTIFIER_TOKEN;
			value = source.substring(pos, end);
		}
	}
	public static final void pop() {
		// Decrements before indexing, mirroring pushSubstring, which indexes before incrementing.
		depth--;
		states[depth].pop();
	}

	public static final void push() {
		final int start = pos;
		int parenCount = 0;
		int bracketCount = 0;
		outerBlock: {
			for (; pos < length; pos++) {
				switch( source.charAt( pos ) ) {
                    case '/':
                    case ',':
						// Only a top-level '/' or ',' ends the slice; inside parentheses or
						// brackets they belong to the nested text.
						if( parenCount == 0 && bracketCount == 0 ) {
							break outerBlock;
						}
						break;
					case '(':
						parenCount++;
						break;
					case ')':
						// An unmatched ')' or ']' ends the slice at that closer, which stays
						// outside the slice.
						if( parenCount == 0 ) {
							break outerBlock;
						}
						parenCount--;
						break;
					case '[':
						bracketCount++;
						break;
					case ']':
						if( bracketCount == 0 ) {
							break outerBlock;
						}
						bracketCount--;
						break;
					// Text between single quotes is skipped, so separators inside it do not end
					// the slice.
					case '\'':
						pos++;
						while( pos < length && source.charAt( pos ) != '\'' ) {
							pos++;
						}
						break;
				}
			}
		}
		if( parenCount != 0 || bracketCount != 0 ) {
			throw new ExpressionFormatException( "Brackets count do not match. pos="+pos );
		}
		// The outer token is read at the stop point before the slice replaces the state; for
		// a(b,c)/d the slice is a(b,c) and the outer token is '/'.
		parse(); // Get the current token...
		pushSubstring(source, start, pos);

	}

	/**
	 * The entry at the current depth is pushed before depth is incremented, and init then
	 * overwrites the static fields with the slice.
	 */
	private static final void pushSubstring(String source, int start, int end) {
		states[depth].push();
		depth++;
		init(source.substring(start, end));
	}

	public static final String stringValue() {
		return value.toString();
	}

	private Tokenizer() {
	}
}

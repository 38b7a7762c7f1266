package server;

/**
 * Static helpers for loose string checks: case-insensitive matching against fixed lists of
 * true-like and unknown-like words, integer parsing with a default, and comparing file extensions
 * by their digits.
 */
public class TextUtils {
	private static final String[] UNKNOWN_VALUES;
	private static final String[] TRUE_VALUES;

	static {
		int i = 0;
		TRUE_VALUES = new String[7];
		TRUE_VALUES[(i++)] = "yes";
		TRUE_VALUES[(i++)] = "true";
		TRUE_VALUES[(i++)] = "y";
		TRUE_VALUES[(i++)] = "t";
		TRUE_VALUES[(i++)] = "1";
		TRUE_VALUES[(i++)] = "on";
		TRUE_VALUES[(i++)] = "Enabled";
		assert (i == TRUE_VALUES.length);

		i = 0;
		UNKNOWN_VALUES = new String[8];
		UNKNOWN_VALUES[(i++)] = "<unknown>";
		UNKNOWN_VALUES[(i++)] = "unknown";
		UNKNOWN_VALUES[(i++)] = "<none>";
		UNKNOWN_VALUES[(i++)] = "(None)";
		UNKNOWN_VALUES[(i++)] = "<Not set>";
		UNKNOWN_VALUES[(i++)] = "(not set)";
		UNKNOWN_VALUES[(i++)] = "<no name>";
		UNKNOWN_VALUES[(i++)] = "n/a";
		assert (i == UNKNOWN_VALUES.length);
	}

	/**
	 * Null counts as unknown; otherwise any list entry equal ignoring case matches, e.g. "N/A" or
	 * "UNKNOWN".
	 */
	public static boolean isUnknownValue(String str) {
		if (str == null) {
			return true;
		}
		for (String value : UNKNOWN_VALUES) {
			if (!value.equalsIgnoreCase(str))
				continue;
			return true;
		}

		return false;
	}

	/**
	 * Null or empty gives false; "YES", "On" and "enabled" give true, and any word not in the
	 * list, such as "no", gives false.
	 */
	public static boolean isTrueValue(String str) {
		if ((str == null) || (str.length() == 0)) {
			return false;
		}
		for (String value : TRUE_VALUES) {
			if (!value.equalsIgnoreCase(str))
				continue;
			return true;
		}

		return false;
	}

	/**
	 * Catches every Throwable, so null, "12a" or an out-of-range number all give defaultValue.
	 */
	public static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (Throwable e) {
		}
		return defaultValue;
	}

	private TextUtils() {
	}

	/**
	 * Special formats need the exact extension, case included; otherwise only the digits must
	 * agree, e.g. "mp3" matches both "MP3" and "m3p".
	 */
	public static boolean matchesExtension(FileType fileType, String extension) {
		if ((fileType == null) || (extension == null))
			return false;
		if (fileType.isSpecialFormat())
			return fileType.extension.equals(extension);
		return sameDigits(fileType.extension, extension);
	}

	public static boolean sameDigits(String first, String second) {
		if ((first == null) || (second == null))
			return false;
		String result1 = extractDigits(first);
		String result2 = extractDigits(second);
		return result1.equals(result2);
	}

	private static String extractDigits(String input) {
		Appender digits = TextPool.obtain();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (Character.isDigit(c)) {
				digits.append(c);
			}
		}
		return digits.build();
	}
}

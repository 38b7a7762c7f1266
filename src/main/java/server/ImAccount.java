package server;

import com.ixtanex.hudserver.troubleshooter.ConsoleLogger;

/**
 * Value object for an IM account name and type, compared by both fields with nulls allowed. It can
 * also report to a console logger whichever fields Strings.isTrimmed rejects.
 */
public class ImAccount {
	final String name;
	final String type;

	public ImAccount(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public String getType() {
		return this.type;
	}

	/**
	 * Built from the same two fields as equals, so equal accounts hash alike.
	 */
	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
		result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals an ImAccount.
		if (getClass() != obj.getClass())
			return false;
		ImAccount other = (ImAccount) obj;
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name))
			return false;
		if (this.type == null) {
			if (other.type != null)
				return false;
		} else if (!this.type.equals(other.type))
			return false;
		return true;
	}

	/**
	 * Uses non-short-circuit &= so that each bad field gets its own line before the summary line;
	 * returns false if either field fails.
	 */
	public boolean checkExtraSpaces(ConsoleLogger out, String user) {
		boolean valid = true;
		valid &= checkFieldSpacing(out, this.name, "im", user);
		valid &= checkFieldSpacing(out, this.type, "type", user);
		if (!valid) {
			out.printResult("Extra spaces found in the IM info of the user \""
					+ user + "\"", false);
		}
		return valid;
	}

	private boolean checkFieldSpacing(ConsoleLogger out, String value,
			String fieldName, String user) {
		boolean valid = Strings.isTrimmed(value);
		if (!valid) {
			out.printResult("user \"" + user + "\": " + fieldName
					+ " contains extra spaces: \"" + value + "\"", false);
		}
		return valid;
	}
}

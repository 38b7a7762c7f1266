/*
 * Immutable value holding a user's phone, sms and provider strings, with field-wise equality and a
 * check for surrounding whitespace. validate checks every field with Strings.isTrimmed, logs each
 * failing field, and then logs one summary line if any field failed.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.ConsoleLogger;

public class MobileInfo {

	private final String phone;
	private final String sms;
	private final String provider;

	public MobileInfo(String phone, String sms, String provider) {
		this.phone = phone;
		this.sms = sms;
		this.provider = provider;
	}

	public String getPhone() {
		return phone;
	}

	public String getSms() {
		return sms;
	}

	public String getProvider() {
		return provider;
	}

	/**
	 * Hashes the same three fields that equals compares, so equal objects hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((phone == null) ? 0 : phone.hashCode());
		result = prime * result + ((provider == null) ? 0 : provider.hashCode());
		result = prime * result + ((sms == null) ? 0 : sms.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MobileInfo other = (MobileInfo) obj;
		if (phone == null) {
			if (other.phone != null)
				return false;
		} else if (!phone.equals(other.phone))
			return false;
		if (provider == null) {
			if (other.provider != null)
				return false;
		} else if (!provider.equals(other.provider))
			return false;
		if (sms == null) {
			if (other.sms != null)
				return false;
		} else if (!sms.equals(other.sms))
			return false;
		return true;
	}
	
	public boolean validate(ConsoleLogger logger, String userName){
		boolean valid = true;
		// Uses &= rather than && so every field is checked and logged even after one fails.
		valid &= checkField(logger, phone, "phone", userName);
		valid &= checkField(logger, provider, "provider", userName);
		valid &= checkField(logger, sms, "sms", userName);
		
		// The summary is logged only after every per-field line.
		if (!valid)
			logger.printResult("Extra spaces found in the mobile info of the user \"" + userName + "\"", false);
		
		return valid;
	}

	/**
	 * Logs the field name and its raw value in quotes so that surrounding spaces show.
	 */
	private boolean checkField(ConsoleLogger logger, String fieldValue, String fieldName, String userName) {
		boolean valid = Strings.isTrimmed(fieldValue);
		if (!valid)
			logger.printResult("user \"" + userName + "\": " + fieldName + " contains extra spaces: \"" + fieldValue + "\"", false);
		return valid;
	}
	
}

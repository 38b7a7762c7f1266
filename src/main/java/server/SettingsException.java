/*
 * An IOException subclass for settings failures, so existing IOException handlers catch it.
 */
package server;

import java.io.IOException;

public class SettingsException extends IOException
{
	public SettingsException()
	{
	}
	
	public SettingsException(String errorMessage)
	{
		super(errorMessage);
	}
}

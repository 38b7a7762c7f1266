/*
 * Holds one voicemail box's settings, with equals and hashCode over all eight fields and a check
 * that the four string fields carry no extra spaces. validate runs checkField on each string
 * field, which logs any failure with the password masked, then logs one summary line for the user
 * when any check failed.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.ConsoleLogger;

public class VoicemailInfo
{
    /**
     * The only final field; the others are public and mutable, so changing them alters hashCode
     * and equals, and an instance changed while used as a hash set element or map key can no
     * longer be found.
     */
    private final String box;
    public String password;
    public String email;
    public String pager;
    public boolean attachment;
    public boolean deleteWhenEmailed;
    public boolean callReturn;
    public boolean callOut;

    public VoicemailInfo(String box)
    {
        this.box = box;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses;
        // null strings contribute 0.
        result = 31 * result + (attachment ? 1231 : 1237);
        result = 31 * result + (box == null ? 0 : box.hashCode());

        result = 31 * result + (callOut ? 1231 : 1237);
        result = 31 * result + (callReturn ? 1231 : 1237);
        result = 31 * result + (deleteWhenEmailed ? 1231 : 1237);
        result = 31 * result + (email == null ? 0 : email.hashCode());
        result = 31 * result + (pager == null ? 0 : pager.hashCode());
        result = 31 * result + (password == null ? 0 : password.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass makes an instance of a subclass never equal to a plain VoicemailInfo.
        if (getClass() != obj.getClass())
            return false;
        VoicemailInfo other = (VoicemailInfo)obj;
        if (attachment != other.attachment)
            return false;
        if (box == null) {
            if (other.box != null)
                return false;
        } else if (!box.equals(other.box))
            return false;
        if (callOut != other.callOut)
            return false;
        if (callReturn != other.callReturn)
            return false;
        if (deleteWhenEmailed != other.deleteWhenEmailed)
            return false;
        if (email == null) {
            if (other.email != null)
                return false;
        } else if (!email.equals(other.email))
            return false;
        if (pager == null) {
            if (other.pager != null)
                return false;
        } else if (!pager.equals(other.pager))
            return false;
        if (password == null) {
            if (other.password != null)
                return false;
        } else if (!password.equals(other.password))
            return false;
        return true;
    }

    public String getBox()
    {
        return box;
    }

    public boolean validate(ConsoleLogger logger, String user)
    {
        boolean result = true;
        // &= does not short-circuit, so all four fields are checked and each bad one is logged
        // even after an earlier one fails.
        result &= checkField(logger, box, "box", user);
        result &= checkField(logger, email, "email", user);
        result &= checkField(logger, pager, "pager", user);
        result &= checkField(logger, password, "password", user);
        if (!result) {
            logger.printResult("Extra spaces found in the voicemail info of the user \"" + user + "\"", false);
        }
        return result;
    }

    private boolean checkField(ConsoleLogger logger, String data, String name, String user) {
        // Fails when Strings.isTrimmed rejects the value; the log puts the value in quotes so
        // leading or trailing spaces stand out.
        boolean result = Strings.isTrimmed(data);
        if (!result) {
            // A password is not shown.
            logger.printResult("user \"" + user + "\": " + name + " contains extra spaces: \"" + ("password".equals(name) ? "******" : data) + "\"", false);
        }
        return result;
    }
}

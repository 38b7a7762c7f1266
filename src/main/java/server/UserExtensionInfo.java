/*
 * Holds the settings of one extension. The number is fixed at construction, while every other
 * field is public and mutable. equals and hashCode compare the same twenty fields, so the ten
 * flags from isPrivate through companyDir never affect equality; a new field must be added to both
 * methods or neither. isValid checks only the device, and checkSpaces reports untrimmed strings
 * through a ConsoleLogger.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.ConsoleLogger;

public class UserExtensionInfo {
    public final String         number;
    public String               device;
    public String               inboundPhone;
    public String               outboundCallerId;
    public boolean              autoAnswer;
    public boolean              callWaiting;
    public String               queueAutoLogoff;
    public boolean              doNotDisturb;
    public boolean              voicemailEnabled;
    public boolean              recordCalls;
    public boolean              outboundEnabled;
    public boolean              silentMonitor;
    public boolean              intercom;
    public boolean              pagingEnabled;
    public int                  ringSeconds;
    public String               ringType;
    public String               forwarding;
    public boolean              hidden;
    public boolean              locked;
    /**
     * Part of equality, and checked for spaces through its own validate method.
     */
    public VoicemailInfo        voicemail;
    public boolean              isPrivate;
    public boolean              visualOnly;
    public boolean              inQueue;
    public boolean              ignoreIfBusy;
    public boolean              multipleCalls;
    public boolean              passwordRequired;
    public boolean              inBlastGroup;
    public boolean              ringEnabled;
    public boolean              nameDir;
    public boolean              companyDir;

    /**
     * All other fields start as null, false or 0 until set.
     */
    public UserExtensionInfo(String number) {
        this.number = number;
    }


    /**
     * Uses the usual 31-multiplier chain. Null strings add 0, and booleans add 1231 or 1237, the
     * values Boolean.hashCode uses. Example: result starts at 1; a null device gives 31*1+0 = 31,
     * and locked false then gives 31*31+1237 = 2198.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((device == null) ? 0 : device.hashCode());
        result = prime * result + (locked ? 1231 : 1237);
        result = prime * result + (hidden ? 1231 : 1237);
        result = prime * result + ((forwarding == null) ? 0 : forwarding.hashCode());
        result = prime * result + ((inboundPhone == null) ? 0 : inboundPhone.hashCode());
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        result = prime * result + ((outboundCallerId == null) ? 0 : outboundCallerId.hashCode());
        result = prime * result + (autoAnswer ? 1231 : 1237);
        result = prime * result + ((queueAutoLogoff == null) ? 0 : queueAutoLogoff.hashCode());
        result = prime * result + (voicemailEnabled ? 1231 : 1237);
        result = prime * result + (intercom ? 1231 : 1237);
        result = prime * result + (recordCalls ? 1231 : 1237);
        result = prime * result + (outboundEnabled ? 1231 : 1237);
        result = prime * result + (doNotDisturb ? 1231 : 1237);
        result = prime * result + (silentMonitor ? 1231 : 1237);
        result = prime * result + (pagingEnabled ? 1231 : 1237);
        result = prime * result + ringSeconds;
        result = prime * result + ((ringType == null) ? 0 : ringType.hashCode());
        result = prime * result + (callWaiting ? 1231 : 1237);
        result = prime * result + ((voicemail == null) ? 0 : voicemail.hashCode());
        return result;
    }

    /**
     * getClass equality means a subclass instance never equals a base instance. Null fields are
     * equal only to null fields, and the comparison returns at the first differing field.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UserExtensionInfo other = (UserExtensionInfo) obj;
        if (device == null) {
            if (other.device != null)
                return false;
        }
        else if (!device.equals(other.device))
            return false;
        if (locked != other.locked)
            return false;
        if (hidden != other.hidden)
            return false;
        if (forwarding == null) {
            if (other.forwarding != null)
                return false;
        }
        else if (!forwarding.equals(other.forwarding))
            return false;

        if (inboundPhone == null) {
            if (other.inboundPhone != null)
                return false;
        }
        else if (!inboundPhone.equals(other.inboundPhone))
            return false;
        if (number == null) {
            if (other.number != null)
                return false;
        }
        else if (!number.equals(other.number))
            return false;
        if (outboundCallerId == null) {
            if (other.outboundCallerId != null)
                return false;
        }
        else if (!outboundCallerId.equals(other.outboundCallerId))
            return false;
        if (autoAnswer != other.autoAnswer)
            return false;
        if (queueAutoLogoff == null) {
            if (other.queueAutoLogoff != null)
                return false;
        }
        else if (!queueAutoLogoff.equals(other.queueAutoLogoff))
            return false;
        if (voicemailEnabled != other.voicemailEnabled)
            return false;
        if (intercom != other.intercom)
            return false;
        if (recordCalls != other.recordCalls)
            return false;

        if (outboundEnabled != other.outboundEnabled)
            return false;

        if (doNotDisturb != other.doNotDisturb)
            return false;

        if (silentMonitor != other.silentMonitor)
            return false;

        if (pagingEnabled != other.pagingEnabled)
            return false;

        if (ringSeconds != other.ringSeconds)
            return false;

        if (ringType == null) {
            if (other.ringType != null)
                return false;
        }
        else if (!ringType.equals(other.ringType))
            return false;

        if (callWaiting != other.callWaiting)
            return false;

        if (voicemail == null) {
            if (other.voicemail != null)
                return false;
        }
        else if (!voicemail.equals(other.voicemail))
            return false;
        return true;
    }

    /**
     * Only the device decides validity: the object is valid when Strings.isEmpty(device) is false.
     */
    public boolean isValid() {
        return !Strings.isEmpty(device);
    }

    /**
     * Returns false if any string field or voicemail has extra spaces, and logs each offending
     * field.
     */
    public boolean checkSpaces(ConsoleLogger logger, String user) {
        // The non-short-circuit &= runs every check, so each offending field is logged rather than
        // only the first one.
        boolean r = true;
        r &= checkField(logger, device, "device", user);
        r &= checkField(logger, forwarding, "forwarding", user);
        r &= checkField(logger, inboundPhone, "inboundPhone", user);
        r &= checkField(logger, number, "number", user);
        r &= checkField(logger, outboundCallerId, "outboundCallerId", user);
        r &= checkField(logger, queueAutoLogoff, "queueAutoLogoff", user);
        r &= checkField(logger, ringType, "ringType", user);
        // With no voicemail this check counts as passed.
        r &= voicemail == null ? true : voicemail.validate(logger, user);
        // The summary line is printed once, after the per-field lines.
        if (!r) {
            logger.printResult("Extra spaces found in the extension info of the user \"" + user + "\"", false);
        }
        return r;
    }

    /**
     * Strings.isTrimmed decides whether the field passes. A failing field is logged with its name,
     * its value in quotes and the user.
     */
    private boolean checkField(ConsoleLogger logger, String field, String fieldName, String user) {
        final boolean r = Strings.isTrimmed(field);
        if (!r) {
            logger.printResult("user \"" + user + "\": " + fieldName + " contains extra spaces: \"" + field + "\"", false);
        }
        return r;
    }

}

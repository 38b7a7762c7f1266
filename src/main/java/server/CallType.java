/*
 * A fixed set of six call kinds, each with a name and a one-byte code. The code is what gets
 * written: as a single byte through writeTo and read, or as decimal text through appendTo and
 * parse. The text form depends on the namespace. A compact namespace writes the bare code; a full
 * one writes the code times ten. parse must be given the same namespace to undo that. Each code
 * maps back to one shared instance, so instances can be compared by identity.
 */
package server;

import java.io.IOException;

public class CallType extends Writable
{
    public final String type;
    private final byte code;

    /**
     * These codes are the wire values. PARK is 3 and PARKER is 4, which is not the order in which
     * the constants below are declared.
     */
    private static final byte
        NORMAL_CODE = 0,
        BARGE_CODE = 1,
        VOICEMAIL_CODE = 2,
        PARK_CODE = 3,
        PARKER_CODE = 4,
        GROUP_CODE = 5;

    public static final CallType
        NORMAL = new CallType ("normal", NORMAL_CODE),
        BARGE = new CallType ("barge", BARGE_CODE),
        VOICEMAIL = new CallType ("voicemail", VOICEMAIL_CODE),
        PARKER = new CallType ("parker", PARKER_CODE),
        PARK = new CallType ("park", PARK_CODE),
        GROUP = new CallType ("group", GROUP_CODE);

    static CallType read(ObjectDataReader readable) throws IOException
    {
        return fromCode(readable.readByte());
    }

    /**
     * An unknown code fails the assertion when assertions are enabled; otherwise it yields NORMAL.
     */
    private static CallType fromCode(int code)
    {
        switch (code)
        {
        case NORMAL_CODE:
            return NORMAL;

        case BARGE_CODE:
            return BARGE;

        case VOICEMAIL_CODE:
            return VOICEMAIL;

        case PARKER_CODE:
            return PARKER;

        case PARK_CODE:
            return PARK;

        case GROUP_CODE:
            return GROUP;
        }
        assert false;
        return NORMAL;
    }

    private CallType (String type, byte code)
    {
        this.type = type;
        this.code = code;
    }

    public String toString()
    {
        return this.type;
    }

    public String format(Namespace ns)
    {
        final Appender t = TextPool.obtain();
        appendTo(t, ns);
        return t.finish();
    }

    public void appendTo(Appender t, Namespace ns)
    {
        if (ns.isCompact ())
        {
            t.appendInt (code);
        }
        else
        {
            // Full form: for example, VOICEMAIL (code 2) is written as "20".
            t.appendInt (code * 10);
        }
    }

    public void writeTo(ObjectDataWriter out) throws IOException
    {
        out.writeByte(this.code);
    }

    /**
     * Reads what appendTo writes: the bare code in compact form, code times ten in full form.
     * Non-numeric text throws NumberFormatException.
     */
    public static CallType parse(String s, Namespace ns)
    {
        final int code = Integer.parseInt(s);
        // Integer division reverses the times-ten form. "30" gives 3, which is PARK; "25" gives 2,
        // which is VOICEMAIL.
        return fromCode(ns.isCompact() ? code : code / 10);
    }
}

/*
 * Groups byte constants zero to seven, version and revision numbers, a flag value and a magic
 * number with a per-instance options bit set and version string; lastReadVersion is static, so one
 * value is shared by every instance.
 */
package server;

public class BaseFlags extends KeylessObject
{
    static final byte BYTE_TWO = 2;

    static final byte BYTE_FOUR = 4;
    static final byte BYTE_THREE = 3;
    static final byte BYTE_ONE = 1;
    static final byte BYTE_ZERO = 0;

    static final byte BYTE_SIX = 6;

    static final byte BYTE_FIVE = 5;

    static final byte BYTE_SEVEN = 7;
    static final int VERSION_TWO = 2;
    static final int REVISION_TWO = 2;
    static final int FLAG_ONE = 1;
    protected int options = 0;
    protected String version;
    public static String lastReadVersion;
    static final int MAGIC_NUMBER = -855585281;

    final boolean usesSerialContext()
    {
        // Tests only bit 0: options 3 masks to 1 and gives true, while options 2 masks to 0 and
        // gives false.
        return (options & 0x1) == 1;
    }
}

package server;

/**
 * Holds three public int constants named as masks; there is no logic here.
 */
public class FlagMasks {
	public static final int MASK_29 = 536870911;
	public static final int NORMAL = 1073741823;
	public static final int MASK_PATTERN = 1610612733;
}

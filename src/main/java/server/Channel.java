/*
 * Parses a channel name once, at construction, into cached flags and parts. These are a peer id
 * from the text before the last '-', a base name, and a numeric order after the last ','. They
 * also include prefix and suffix markers such as Parked/, <ZOMBIE>, <MASQ> and the Local/
 * variants. Instances come from resolve, which asks the ServerId for the channel, and the derived
 * channels (masquerade, async goto, stripped, other order) are obtained the same way. Equality,
 * hashing and ordering use only the server and the full name. Serialisation writes server and
 * name, and reads them back through resolve.
 */
package server;

import java.io.IOException;

public class Channel extends Writable implements Comparable
{
	public static final int NO_ORDER = Integer.MIN_VALUE;
	/**
	 * Counts every construction, so it shows how many channel objects were built.
	 */
	private static MetricCounter createCounter = new DataCounter("ht.create.channelName");

	/**
	 * True only when a is a parked channel that is neither masquerade nor zombie, and b is neither
	 * parked, masquerade nor zombie; a null a gives false.
	 */
	public static boolean isStandardPair(Channel a, Channel b)
	{
		if (a == null)
		{
			return false;
		}

		if (a.isMasqChannel())
		{
			return false;
		}

		if (!a.isParkedChannel())
		{
			return false;
		}

		if (a.isZombieChannel())
		{
			return false;
		}

		if (b.isParkedChannel())
		{
			return false;
		}

		if (b.isMasqChannel())
		{
			return false;
		}

		if (b.isZombieChannel())
		{
			return false;
		}

		return true;
	}

	/**
	 * True when a starts with AsyncGoto/ and b does not; a null a gives false.
	 */
	public static boolean isAsyncGotoTransition(Channel a, Channel b)
	{
		if (a == null)
		{
			return false;
		}

		return a.isAsyncGoto() && !b.isAsyncGoto();
	}

	/**
	 * Reads in the order writeTo writes, server then name, and returns the server's instance
	 * rather than a new object.
	 */
	static Channel read(ObjectDataReader reader) throws IOException
	{
		ServerId server = reader.readServerName();
		String channelName = reader.readUTF();
		return resolve(server, channelName);
	}

	public final ServerId server;
	public final String channelName;
	private final ChannelId peer;
	/**
	 * The number after the last ',' when that comma comes after the peer '-', otherwise NO_ORDER.
	 */
	private final int order;
	/**
	 * Text between the last '-' and the order comma, or the end, with any trailing <ZOMBIE> or
	 * <MASQ> left out.
	 */
	private final String baseName;
	private final boolean isZombie;
	private final boolean isMasq;
	private final boolean isLocal;
	private final boolean isParked;
	private final boolean isStandardLocal;
	private final boolean isUae;
	private final boolean isBlastHandling;
	private final boolean isHashed;
	private final boolean isHudCaller;
	private final boolean isNumbered;
	private final boolean isSLocal;

	/**
	 * Example for "Local/100@ctx-abcd,1": peerEnd is 13, so the peer is "Local/100@ctx". The comma
	 * at 18 comes after it, so the order is parsed from "1" and baseName is "abcd". The name is
	 * local, numbered and standard.
	 */
	Channel(ServerId server, String channelName)
	{
		createCounter.increment();
		this.server = server;
		this.channelName = channelName;
		int peerEnd = channelName.lastIndexOf('-');
		// A '-' at index 0, or no '-' at all, leaves the channel without a peer.
		if (peerEnd > 0)
		{
			peer = ChannelId.create(server, channelName.substring(0, peerEnd), true);
		}
		else
		{
			peer = null;
		}

		int end = channelName.length();
		boolean zombieChannel = channelName.endsWith("<ZOMBIE>");
		isZombie = zombieChannel;
		// Only the end index shrinks, so the order and base name exclude the suffix; for
		// "SIP/a-1,2<ZOMBIE>" the order text is "2" and baseName is "1".
		if (zombieChannel)
		{
			end -= "<ZOMBIE>".length();
		}

		boolean masqChannel = channelName.endsWith("<MASQ>");
		isMasq = masqChannel;
		if (masqChannel)
		{
			end -= "<MASQ>".length();
		}

		boolean parked = channelName.startsWith("Parked/");
		isParked = parked;

		// The Local/ tests start after any Parked/ prefix, so "Parked/Local/..." still counts as
		// local.
		int firstIndex = parked ? "Parked/".length() : 0;
		int orderEnd = channelName.lastIndexOf(',');
		// A comma before the peer '-' belongs to the peer part and gives no order.
		if (orderEnd > peerEnd)
		{
			String orderString = channelName.substring(orderEnd + 1, end);
			order = TextUtils.parseInt(orderString, NO_ORDER);
			baseName = channelName.substring(peerEnd + 1, orderEnd);
		}
		else
		{
			order = NO_ORDER;
			baseName = channelName.substring(peerEnd + 1, end);
		}

		isLocal = channelName.startsWith("Local/", firstIndex);

		if (isLocal)
		{
			isUae = channelName.startsWith("Local/s@UAE", firstIndex);
			isBlastHandling = channelName.contains("blasthandling");
			isHashed = channelName.startsWith("Local/#", firstIndex);
			isSLocal = isUae ? false : channelName.startsWith("Local/s@", firstIndex);

			// Hashed names are never numbered or hud-caller; isNumbered looks at the character
			// right after "Local/".
			isNumbered = isHashed ? false : Strings.isDigit(channelName.charAt("Local/".length()));
			isHudCaller = isHashed ? false : channelName.contains("@hud-caller");
			// Standard means local and not hud-caller, hashed or UAE.
			isStandardLocal = isHudCaller ? false : isHashed ? false : !isUae;
		}
		else
		{
			isBlastHandling = false;
			isUae = false;
			isHashed = false;
			isSLocal = false;
			isHudCaller = false;
			isStandardLocal = false;
			isNumbered = false;
		}
	}

	/**
	 * Orders by server name first, and only for the same server by the full channel name.
	 */
	public int compareChannel(Channel b)
	{
		int serverOrder = server.compareName(b.server);
		if (serverOrder != 0)
		{
			return serverOrder;
		}
		return channelName.compareTo(b.channelName);
	}

	/**
	 * Builds the partner name by replacing the last character with the other order digit, so
	 * "...,1" becomes "...,2", then looks it up on the server; with assertions off, any other
	 * order gives null.
	 */
	public Channel getPairedChannel()
	{
		assert order == 1 || order == 2 : "Unexpected order \"" + order + "\" in channel " + channelName;
		switch (order)
		{
			case 1:
				return server.getChannel(channelName.substring(0, channelName.length() - 1) + '2');
			case 2:
				return server.getChannel(channelName.substring(0, channelName.length() - 1) + '1');
			default:
				return null;
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		Channel other = (Channel) obj;
		if (channelName == null)
		{
			if (other.channelName != null)
			{
				return false;
			}
		}
		else if (!channelName.equals(other.channelName))
		{
			return false;
		}
		if (server == null)
		{
			if (other.server != null)
			{
				return false;
			}
		}
		else if (!server.equals(other.server))
		{
			return false;
		}
		return true;
	}

	/**
	 * Example: "Local/OTHER205@ctx" gives name "OTHER205", display "205" and extension "205";
	 * "Local/s205@ctx" drops the leading non-digit and also gives "205". Hashed and non-local
	 * names give null.
	 */
	public Extension getLocalEndpoint()
	{
		if (channelName.startsWith("Local/#"))
		{
			return null;
		}

		if (!channelName.startsWith("Local/"))
		{
			return null;
		}

		int index = channelName.indexOf('@');
		final String name;
		if (index < 0)
		{
			name = channelName.substring("Local/".length());
		}
		else
		{
			name = channelName.substring("Local/".length(), index);
		}

		String displayName = name.startsWith("OTHER") ? name.substring("OTHER".length()) : name;
		if (Character.isDigit(displayName.charAt(0)))
		{
			return Extension.of(server, displayName);
		}

		return Extension.of(server, displayName.substring(1));
	}

	/**
	 * Names without "neoagent" are handled only by the blast case. Otherwise the result is the
	 * text between the skipped '#' segments and the first '@'. For "Local/#12100@neoagent" the
	 * last '#' is at 6, one skip moves to 9, and the result is "100".
	 */
	public static String parseLocalName(String channelName)
	{
		if (!channelName.contains("neoagent"))
		{
			if (channelName.contains("@blast"))
			{
				return parseBlastName(channelName);
			}
			return null;
		}
		final int neoNamePos = channelName.lastIndexOf('#');
		if (channelName.startsWith("Local/"))
		{
			int atPosition = channelName.indexOf('@');
			if (atPosition < 0)
			{
				return null;
			}
			int pos = "Local/".length();

			if (neoNamePos != -1)
			{
				// Segments are skipped while they start at or before the last '#' and before the
				// '@'.
				while (pos <= neoNamePos && pos < atPosition)
				{
					pos = skipChannelSegment(channelName, pos);
				}
			}
			return channelName.substring(pos, atPosition);
		}
		return null;
	}

	private static String parseBlastName(String channelName)
	{
		if (!channelName.startsWith("Local/"))
		{
			return null;
		}
		int blastPosition = channelName.indexOf("@blast");
		if (blastPosition < 0)
		{
			return null;
		}
		return channelName.substring("Local/".length(), blastPosition);
	}

	public Extension getNeoEndpoint()
	{
		String name = parseLocalName(channelName);
		if (name == null)
		{
			return null;
		}
		return Extension.of(server, name);
	}

	/**
	 * At a '#', skips five characters when the next one is '4', otherwise three; any other start
	 * is unexpected, and with assertions off it moves one character.
	 */
	private static int skipChannelSegment(CharSequence s, int pos)
	{
		char segmentStart = s.charAt(pos);
		if (segmentStart == '#')
		{
			if (s.charAt(pos + 1) == '4')
			{
				return pos + 5;
			}
			else
			{
				return pos + 3;
			}

		}
		assert false;
		return pos + 1;
	}

	public ChannelId getPeer()
	{
		return peer;
	}

	public int getOrder()
	{
		return order;
	}

	public String getChannelName()
	{
		return channelName;
	}

	public String getBaseName()
	{
		return baseName;
	}

	/**
	 * Uses the same two fields as equals, so equal channels hash alike.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (channelName == null ? 0 : channelName.hashCode());
		result = prime * result + (server == null ? 0 : server.hashCode());
		return result;
	}

	/**
	 * An order counts only for local channels; a non-local name ending ",1" still gives false.
	 */
	public boolean hasOrder()
	{
		return isLocal && order != NO_ORDER;
	}

	public boolean isHudCallerAny()
	{
		return isHudCaller;
	}

	public boolean isHudCallerPrimary()
	{
		return isHudCaller && order == 1;
	}

	public boolean isHudCallerSecondary()
	{
		return isHudCaller && order == 2;
	}

	public boolean isLocal()
	{
		return isLocal;
	}

	public boolean isLocalPrimary()
	{
		return isLocal && order == 1;
	}

	public boolean isLocalSecondary()
	{
		return isLocal && order == 2;
	}

	public boolean isStandardAny()
	{
		return isStandardLocal;
	}

	public boolean isStandardPrimary()
	{
		return isStandardLocal && order == 1;
	}

	public boolean isStandardSecondary()
	{
		return isStandardLocal && order == 2;
	}

	public boolean isLocalFirst()
	{
		return isLocalPrimary();
	}

	public boolean isLocalSecond()
	{
		return isLocalSecondary();
	}

	public boolean isHashedLocal()
	{
		return isHashed;
	}

	public boolean isHashedPrimary()
	{
		return isHashed && order == 1;
	}

	public boolean isHashedSecondary()
	{
		return isHashed && order == 2;
	}

	public boolean isMasqChannel()
	{
		return isMasq;
	}

	public boolean isParkedChannel()
	{
		return isParked;
	}

	public boolean isPseudoZap()
	{
		if (channelName.startsWith("Zap/pseudo"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean isZombieChannel()
	{
		return isZombie;
	}

	private boolean isAsyncGoto()
	{
		return channelName.startsWith("AsyncGoto/");
	}

	/**
	 * For an undecorated name the result is a zombie whose stripDecorations leads back to this
	 * channel.
	 */
	public Channel toAsyncGoto()
	{
		return resolve(server, "AsyncGoto/" + channelName + "<ZOMBIE>");
	}

	/**
	 * A channel that is already masquerade is returned as is, so the suffix is never doubled.
	 */
	public Channel toMasq()
	{
		if (isMasqChannel())
		{
			return this;
		}

		return resolve(server, channelName + "<MASQ>");
	}

	/**
	 * Suffixes are removed before prefixes, and each is removed at most once, so
	 * "AsyncGoto/Parked/X" becomes "Parked/X".
	 */
	public Channel stripDecorations()
	{
		String result = channelName;
		if (result.endsWith("<MASQ>"))
		{
			result = result.substring(0, result.length() - "<MASQ>".length());
		}
		if (result.endsWith("<ZOMBIE>"))
		{
			result = result.substring(0, result.length() - "<ZOMBIE>".length());
		}
		if (result.startsWith("Parked/"))
		{
			result = result.substring("Parked/".length());
		}
		if (result.startsWith("AsyncGoto/"))
		{
			result = result.substring("AsyncGoto/".length());
		}

		return resolve(server, result);
	}

	/**
	 * Only a final ",1" or ",2" is removed; "X,3" or "X,1<MASQ>" resolves unchanged.
	 */
	public Channel stripOrderSuffix()
	{
		String result = channelName;
		if (result.endsWith(",1") || result.endsWith(",2"))
		{
			result = result.substring(0, result.length() - ",1".length());
		}
		return resolve(server, result);
	}

	public Channel getUnordered()
	{
		return stripOrderSuffix();
	}

	public String getName()
	{
		return channelName;
	}

	/**
	 * Swaps a final ",1" and ",2" and gives null for other names; unlike getPairedChannel, it
	 * tests the suffix text rather than the parsed order.
	 */
	public Channel getOtherOrder()
	{
		if (channelName.endsWith(",1"))
		{
			return resolve(server, channelName.substring(0, channelName.length() - 2) + ",2");
		}

		if (channelName.endsWith(",2"))
		{
			return resolve(server, channelName.substring(0, channelName.length() - 2) + ",1");
		}

		return null;
	}

	@Override
	public String toString()
	{
		return channelName;
	}

	@Override
	void writeTo(ObjectDataWriter out) throws IOException
	{
		out.writeNullableServerId(server);
		out.writeUTF(channelName);
	}

	/**
	 * Matches "Zap" anywhere in the name, whereas isPseudoZap needs the prefix.
	 */
	public boolean isZap()
	{
		return channelName.contains("Zap");
	}

	public void writeXml(XmlWriter out)
	{
		out.setAttribute("server", server);
		out.setAttribute("channelName", (CharSequence) channelName);
	}

	/**
	 * Reads back the two attributes writeXml sets and returns the server's instance.
	 */
	public static Channel fromXml(Element parser)
	{
		return resolve(parser.getServerAttribute("server"), parser.getAttribute("channelName"));
	}

	/**
	 * Channels are not built here: the server's getChannel supplies them, and the derived-channel
	 * methods all go through this call.
	 */
	public static Channel resolve(ServerId server, String channelName)
	{
		return server.getChannel(channelName);
	}

	public boolean isNumberedLocal()
	{
		return isNumbered;
	}

	public boolean isSpecialLocal()
	{
		return isSLocal;
	}

	public static boolean arePlainChannels(Channel a, Channel b)
	{
		return isPlainChannel(a) && isPlainChannel(b);
	}

	/**
	 * Plain means none of zombie, masquerade, local, parked or async goto.
	 */
	private static boolean isPlainChannel(Channel a)
	{
		if (a.isZombie)
		{
			return false;
		}
		if (a.isMasq)
		{
			return false;
		}
		if (a.isLocal)
		{
			return false;
		}
		if (a.isParked)
		{
			return false;
		}
		if (a.isAsyncGoto())
		{
			return false;
		}

		return true;
	}

	public boolean isUaeLocal()
	{
		return isUae;
	}

	public boolean isBlastHandlingLocal()
	{
		return isBlastHandling;
	}

	/**
	 * Casts to Channel, so comparing with any other type throws ClassCastException.
	 */
	@Override
	public int compareTo(Object o)
	{
		return compareChannel((Channel) o);
	}

}

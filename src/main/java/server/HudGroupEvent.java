package server;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Batch event holding group entries and roster items. Both are HashSets, so output order is
 * unspecified and equal entries collapse.
 */
public class HudGroupEvent extends HtEvent {
	public RosterSerializer getSerializer() {
		return RosterSerializer.INSTANCE;
	}

	public boolean isBatch() {
		return true;
	}

	protected void readBody(Envelope env) {
		this.readFromBinary(env);
	}

	/**
	 * Parses the stanza's child elements, not raw bytes. Children matching neither qualified name
	 * are ignored.
	 */
	public void readFromBinary(Envelope env) {
		this.readProperties(env);
		this.logicalTimestamp = env.stanza.getLogicalTimestamp("timestamp");
		this.full = env.stanza.getBoolean("full");
		Iterator children = env.stanza.iterator();

		// The outer loop runs once; it returns after the children are exhausted.
		while(true) {
			while(children.hasNext()) {
				AbstractStatefulHandler node = (AbstractStatefulHandler)children.next();
				if(node instanceof Element) {
					Element tag = (Element)node;
					if(groupName.equals(tag.getQName())) {
						this.readAv(tag);
						continue;
					}

					if(itemName.equals(tag.getQName())) {
						this.readRosterItem(tag);
					}
				}
			}

			return;
		}
	}

	private void readRosterItem(Element tag) {
		RosterItem rx = new RosterItem(tag);
		this.rxs.add(rx);
	}

	private void readAv(Element tag) {
		AvEntry av = new AvEntry(tag);
		this.avs.add(av);
	}

	protected void writeProperties(XmlWriter p) {
		this.writeBody(p);
	}

	/**
	 * Same output as writeProperties, whichever path write takes.
	 */
	protected void writeBinary(XmlWriter p) {
		this.writeBody(p);
	}

	private void writeBody(XmlWriter p) {
		this.writeAddressing(p);
		p.setAttribute("full", this.full).setAttribute("timestamp", this.logicalTimestamp);
		p.closeStartTag();
		Iterator entries = this.avs.iterator();

		AvEntry av;
		RosterItem rx;
		while(entries.hasNext()) {
			av = (AvEntry)entries.next();
			// In compact output, entries that shouldSkip accepts are left out.
			if(!p.getOutput().isCompact() || !this.shouldSkip(av)) {
				av.writeTo(p);
			}
		}

		entries = this.rxs.iterator();

		while(entries.hasNext()) {
			rx = (RosterItem)entries.next();
			rx.writeTo(p);
		}

		this.writeTail(p);
	}

	/**
	 * Skips only entries that are not forced, have a null type or type 4, and have no members.
	 * Entries added by addAv get type 3 and are never skipped.
	 */
	private boolean shouldSkip(AvEntry av) {
		if(av.forced) {
			return false;
		} else if(av.type != null && !av.type.equals(Integer.valueOf(4))) {
			return false;
		} else if(av.members == null) {
			return true;
		} else {
			return av.members.size() == 0;
		}
	}

	public void addAv(String jid) {
		AvEntry av = new AvEntry(jid);
		av.type = Integer.valueOf(3);
		this.avs.add(av);
	}

	public void addRx(Address to) {
		RosterItem rx = new RosterItem(to);
		this.rxs.add(rx);
	}

	private static final TypedName groupName = new TypedName("urn:com.ixtanex:hud", "group");
	private static final TypedName itemName = new TypedName("urn:com.ixtanex:hud", "item");
	public LogicalTimestamp logicalTimestamp;
	public final Set avs = new HashSet();
	public final Set rxs = new HashSet();
	public boolean full;
}

/*
 * Batch event listing roster groups and items. It is read from a stanza's child elements and
 * written as one tag with full and timestamp attributes, followed by group children and then item
 * children. The XML and binary paths write the same element body, so this event never uses its
 * parent's shared byte buffer.
 */
package server;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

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
	 * readProperties runs here as well, so a direct call that bypasses process still gets
	 * addressing. Children that are not Elements, or whose qualified name matches neither the
	 * group name nor the item name, are ignored.
	 */
	public void readFromBinary(Envelope env) {
		this.readProperties(env);
		this.logicalTimestamp = env.stanza.getLogicalTimestamp("timestamp");
		this.full = env.stanza.getBoolean("full");
		Iterator children = env.stanza.iterator();

		while(true) {
			while(children.hasNext()) {
				AbstractStatefulHandler node = (AbstractStatefulHandler)children.next();
				if(node instanceof Element) {
					Element tag = (Element)node;
					if(groupName.equals(tag.getQName())) {
						this.readGroup(tag);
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
		RosterItem item = new RosterItem(tag);
		this.items.add(item);
	}

	private void readGroup(Element tag) {
		GroupEntry group = new GroupEntry(tag);
		this.groups.add(group);
	}

	protected void writeProperties(XmlWriter p) {
		this.writeBody(p);
	}

	protected void writeBinary(XmlWriter p) {
		this.writeBody(p);
	}

	private void writeBody(XmlWriter p) {
		this.writeAddressing(p);
		p.setAttribute("full", this.full).setAttribute("timestamp", this.logicalTimestamp);
		p.closeStartTag();
		Iterator entries = this.groups.iterator();

		GroupEntry group;
		RosterItem item;
		while(entries.hasNext()) {
			group = (GroupEntry)entries.next();
			// Groups are dropped only on compact output, and only when shouldSkip agrees; items
			// are always written.
			if(!p.getOutput().isCompact() || !this.shouldSkip(group)) {
				group.writeTo(p);
			}
		}

		entries = this.items.iterator();

		while(entries.hasNext()) {
			item = (RosterItem)entries.next();
			item.writeTo(p);
		}

		this.writeTail(p);
	}

	/**
	 * Skips only entries that are not forced, have a null type or type 4, and have no members.
	 * Entries added by addGroup get type 3 and are never skipped.
	 */
	private boolean shouldSkip(GroupEntry group) {
		if(group.forced) {
			return false;
		} else if(group.type != null && !group.type.equals(Integer.valueOf(4))) {
			return false;
		} else if(group.members == null) {
			return true;
		} else {
			return group.members.size() == 0;
		}
	}

	public void addGroup(String jid) {
		GroupEntry group = new GroupEntry(jid);
		group.type = Integer.valueOf(3);
		this.groups.add(group);
	}

	public void addRemovedItem(Address to) {
		RosterItem item = new RosterItem(to);
		this.items.add(item);
	}

	private static final TypedName groupName = new TypedName("urn:com.ixtanex:hud", "group");
	private static final TypedName itemName = new TypedName("urn:com.ixtanex:hud", "item");
	public LogicalTimestamp logicalTimestamp;
	public final Set groups = new HashSet();
	public final Set items = new HashSet();
	public boolean full;
}

/*
 * Immutable value type for user@server/resource addresses. The string constructor splits the text
 * at the last '@' and the first '/' and interns the server part, while toString rebuilds the text,
 * so writeTo and read round-trip through that string form. The with methods return new instances
 * and leave this one unchanged.
 */
package server;

import java.util.Collections;
import java.util.List;

/**
 * Address of the form user@server/resource. equals, hashCode and compareAddress all ignore the
 * resource.
 */
public class Address implements Comparable {
	private Address(ServerId server, String user, String resource) {
		assert server != null : " server is null";

		this.server = server;
		this.user = user;
		this.resource = resource;
	}

	Address(ServerId server) {
		assert server != null;

		this.server = server;
		this.user = null;
		this.resource = null;
	}

	public Address(String address) {
		// lastIndexOf means a user containing '@' keeps everything before the final one, so
		// "a@b@host" gives user "a@b" and server "host".
		int atIndex = address.lastIndexOf('@');
		if (atIndex >= 0) {
			this.user = new String(address.substring(0, atIndex));
		} else {
			this.user = null;
		}

		// With no '@', atIndex is -1, so the server starts at index 0; for example "host/r" gives
		// server "host" and resource "r".
		int slashIndex = address.indexOf('/');
		if (slashIndex < 0) {
			this.server = ServerId.intern(address.substring(atIndex + 1, address.length()));
			this.resource = null;
		} else {
			this.server = ServerId.intern(address.substring(atIndex + 1, slashIndex));
			this.resource = new String(address.substring(slashIndex + 1));
		}

	}

	public Address(ServerId server, String user) {
		this(server, user, null);
	}

	public Address(Address base, String resource) {
		this(base.server, base.user, resource);
	}

	/**
	 * Keeps the server and the user but drops the resource, giving an address that equals this
	 * one.
	 */
	public Address withoutResource() {
		return new Address(this.server, this.user);
	}

	/**
	 * Orders by server, then user, where no user sorts first; the resource is not compared.
	 */
	public int compareAddress(Address other) {
		int result = this.server.compareName(other.server);
		return result != 0?result:ObjectUtils.compare(this.user, other.user);
	}

	public int compareTo(Object obj) {
		return this.compareAddress((Address)obj);
	}

	/**
	 * Addresses differing only in resource are equal and hash the same.
	 */
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		} else if(obj == null) {
			return false;
		} else if(!(obj instanceof Address)) {
			return false;
		} else {
			Address other = (Address)obj;
			if(this.server == null) {
				if(other.server != null) {
					return false;
				}
			} else if(!this.server.equals(other.server)) {
				return false;
			}

			if(this.user == null) {
				if(other.user != null) {
					return false;
				}
			} else if(!Strings.equals(this.user, other.user)) {
				return false;
			}

			return true;
		}
	}

	public int hashCode() {
		int result = 1;
		result = 31 * result + (this.server == null?0:this.server.hashCode());
		result = 31 * result + (this.user == null?0:this.user.hashCode());
		return result;
	}

	public String toString() {
		return toAddressString(this.user, this.server, this.resource);
	}

	public static String toAddressString(String user, ServerId server, String res) {
		Appender buf = TextBuffers.create();
		appendAddress(buf, user, server.toString(), res);
		return buf.toStringAndRelease();
	}

	/**
	 * An empty user drops the "user@" part; an empty resource drops the "/resource" part.
	 */
	private static void appendAddress(Appender buf, String user, String server, String resource) {
		if(Strings.isEmpty(user)) {
			buf.appendText(server);
		} else {
			buf.appendText(user);
			buf.append('@');
			buf.appendText(server);
		}

		if(!Strings.isEmpty(resource)) {
			buf.append('/');
			buf.appendText(resource);
		}

	}

	public boolean hasNoUser() {
		return Strings.isEmpty(this.user);
	}

	public static Address parse(String str) {
		return new Address(str);
	}

	public Address withServer(ServerId server) {
		return new Address(server, this.user, this.resource);
	}

	public Address withResource(String resource) {
		return new Address(this.server, this.user, resource);
	}

	public static Address create(ServerId server, String user, String resource) {
		return new Address(server, user, resource);
	}

	/**
	 * Normalized means user and resource have no leading or trailing whitespace, and the server
	 * reports itself normalized.
	 */
	public boolean isNormalized() {
		// Equal lengths before and after trim() mean nothing was trimmed; " bob" has length 4 but
		// trims to 3, so it is not normalized.
		return (this.user == null || this.user.trim().length() == this.user.length()) && (this.server == null || this.server.isNormalized()) && (this.resource == null || this.resource.trim().length() == this.resource.length());
	}

	/**
	 * The namespace is ignored, so this parses exactly like the one-argument form.
	 */
	public static Address parse(String str, Namespace namespace) {
		return new Address(str);
	}

	/** The full address, or only the server when serverOnly is set. */
	public void appendTo(Appender out, Namespace namespace, boolean serverOnly) {
		// serverOnly prints only the server text, dropping both the user and the resource, and the
		// namespace is never used.
		out.appendText(serverOnly ? this.server.toString() : this.toString());
	}

	public void appendTo(Appender out, Namespace namespace) {
		this.appendTo(out, namespace, false);
	}

	/**
	 * Reads the text form that writeTo writes and parses it with the string constructor; for
	 * example "u@h/r" comes back with user "u", server "h" and resource "r".
	 */
	static Address read(ObjectDataReader in) throws java.io.IOException {
		return new Address(in.readUTF());
	}

	/** Written as its text; read reads it back. */
	public void writeTo(ObjectDataWriter out) throws java.io.IOException {
		out.writeUTF(this.toString());
	}

	/**
	 * Collections.emptyList returns an immutable list, so adding to EMPTY_LIST throws
	 * UnsupportedOperationException.
	 */
	public static List EMPTY_LIST = Collections.emptyList();
	/**
	 * The private constructor and the ServerId constructor assert that server is non-null, and
	 * toString and appendTo dereference it.
	 */
	public final ServerId server;
	public final String user;
	public final String resource;
}

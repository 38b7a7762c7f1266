/*
 * Base for events that travel both as XML stanzas and as a binary field stream produced by each
 * subclass's PairSerializer. Incoming stanzas go through process, which reads addressing via
 * readProperties before the subclass's readBody. Outgoing events go through write, which picks
 * writeBinary for a finished writer and writeProperties otherwise. hashCode, equals, version and
 * type name all delegate to getSerializer, so a subclass changes its wire format and identity by
 * returning another serializer. All instances share one static buffer for binary output, and a
 * pooled event keeps a list of buffers between acquire and release.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

public abstract class HtEvent extends EventBase implements Cloneable {
	public long getTimestamp() {
		return this.timestamp;
	}

	public PairSerializer getSerializer() {
		return PairSerializer.INSTANCE;
	}

	/**
	 * Hash and equality both come from the serializer's field logic. equals also requires
	 * identical runtime classes, so a subclass instance never equals a parent-class instance with
	 * the same fields.
	 */
	public final int hashCode() {
		return this.getSerializer().hashFields(this);
	}

	public final boolean equals(Object obj) {
		if(this == obj) {
			return true;
		} else if(obj == null) {
			return false;
		} else if(this.getClass() != obj.getClass()) {
			return false;
		} else {
			PairSerializer serializer = this.getSerializer();
			return serializer.equalsFields(this, obj, true);
		}
	}

	/**
	 * Same checks as equals, but passes false instead of true as the serializer's deep flag.
	 */
	public final boolean equalsShallow(Object obj) {
		if(this == obj) {
			return true;
		} else if(obj == null) {
			return false;
		} else if(this.getClass() != obj.getClass()) {
			return false;
		} else {
			PairSerializer serializer = this.getSerializer();
			return serializer.equalsFields(this, obj, false);
		}
	}

	public String getDescription() {
		return this.getSerializer().describe();
	}

	public final int getBaseVersion() {
		return 1;
	}

	public final int getVersion() {
		return this.getSerializer().getVersion();
	}

	/**
	 * A null argument throws NullPointerException when its serializer is fetched.
	 */
	public final boolean hasSameSerializer(HtEvent that) {
		return this.getSerializer().equals(that.getSerializer());
	}

	public boolean isBatch() {
		return false;
	}

	public boolean isSerializable() {
		return true;
	}

	protected final void readFrom(ObjectDataReader stream, int version) throws IOException {
		this.getSerializer().readFields(this, stream, version);
	}

	/**
	 * Builds Name[field=value,...] from public fields, then from public no-argument getters whose
	 * text after "get" is not already a field name. Case matters in that check, so a field
	 * timestamp and getter getTimestamp both appear, as timestamp=... and Timestamp=.... A failing
	 * field or getter is reported and shown as null rather than stopping the output.
	 */
	public String toDebugString() {
		Class tc = this.getClass();
		String className = tc.getSimpleName();
		Method[] methods = tc.getMethods();
		Appender str = TextPool.acquire();
		boolean paramsAppended = false;
		str.appendText(className).append('[');

		try {
			Collection fieldNames = new ArrayList();
			for(Field f : tc.getFields()) {
				String fname = f.getName();
				Object val = null;

				try {
					val = f.get(this);
				} catch (Throwable ex) {
					DebugLog.logFiner("Cannot get field value \"" + fname + "\" from " + tc.getName());
					ex.printStackTrace();
				}

				if(val != null && f.getType().isArray()) {
					str.appendText(fname).appendText("=[");
					if(val.getClass().isArray()) {
						try {
							// A primitive array such as int[] cannot be cast to Object[], so the
							// catch appends it as a single value. For object arrays, setLength
							// drops the comma after the last item, giving [a,b] rather than
							// [a,b,].
							Object[] items = (Object[])val;
							if(items.length > 0) {
								for(Object v : items) {
									str.appendObject(v).append(',');
								}

								str.setLength(str.length() - 1);
							}

							str.appendText("],");
						} catch (ClassCastException ex) {
							str.appendText(fname).append('=').appendObject(val).append(',');
						}
					} else {
						str.appendText(fname).append('=').appendObject(val).append(',');
					}
				} else {
					str.appendText(fname).append('=').appendObject(val).append(',');
				}

				fieldNames.add(fname);
				paramsAppended = true;
			}

			for(Method m : methods) {
				String mname = m.getName();
				if(mname.startsWith("get") && m.getParameterTypes().length == 0 && !mname.equals("getClass")) {
					String propertyName = mname.substring(3);
					if(!fieldNames.contains(propertyName)) {
						Object propertyValue = null;

						try {
							propertyValue = m.invoke(this);
						} catch (Throwable ex) {
							System.out.println("Cannot get field \"" + propertyName + "\" from " + tc.getName());
							ex.printStackTrace();
						}

						str.appendText(propertyName).append('=').appendObject(propertyValue).append(',');
						paramsAppended = true;
					}
				}
			}

			// Removes the comma after the last name=value pair before closing the bracket.
			if(paramsAppended) {
				str.setLength(str.length() - 1);
				str.append(']');
			}
		} catch (Throwable ex) {
			DebugLog.logSevereWithThrowable("Cannot produce debug string for event " + className, ex);
		}

		return str.toStringAndRelease();
	}

	/**
	 * A null fieldTo is only logged along with the debug string; the fields are still written.
	 */
	protected final void writeTo(ObjectDataWriter stream) throws IOException {
		if(this.fieldTo == null) {
			DebugLog.logNumbered(10729, "Sometimes field *to* is null in HTEvent:" + this.toDebugString());
		}

		this.getSerializer().writeFields(this, stream);
	}

	protected void writeAddressing(XmlWriter w) {
		this.writeAddressingTo(w, false);
	}

	/**
	 * forward is passed through to the writer's addressing; writeAddressing always passes false.
	 */
	protected void writeAddressingTo(XmlWriter w, boolean forward) {
		w.startTag(this.getSerializer().getTypeName()).writeAddressing(this.fieldTo, this.fieldFrom, forward);
	}

	protected final void openElement(XmlWriter w) {
		this.writeAddressing(w);
	}

	protected void writeTail(XmlWriter w) {
		w.endTag(this.getSerializer().getTypeName());
	}

	protected void readProperties(Envelope e) {
		this.fieldTo = e.getTo();
		this.fieldFrom = e.getFrom();
	}

	/**
	 * Whether the event is about a queue; not unless a subclass says so.
	 */
	public boolean isQueueBased() {
		return false;
	}

	/**
	 * Whether the event may answer a status request; not unless a subclass says so.
	 */
	public boolean isStatusSupported() {
		return false;
	}

	/**
	 * Whether a filtered output takes this event. Every event is taken unless a subclass says no.
	 */
	public boolean accepts(Namespace output) {
		return true;
	}

	/**
	 * On filtered output, an event that the output does not accept is not written. A
	 * finished writer gets the binary form, otherwise the properties. Any exception resets the
	 * writer and is logged, not thrown.
	 */
	public final void write(XmlWriter p) {
		if(p.getOutput().isFiltered() && !this.accepts(p.getOutput())) {
			;
		} else {
			try {
				if(p.isFinished()) {
					this.writeBinary(p);
				} else {
					this.writeProperties(p);
				}
			} catch (Exception ex) {
				p.reset();
				DebugLog.logSevereWithThrowable("cannot write event: " + this.toDebugString(), ex);
			}

		}
	}

	/**
	 * readProperties runs first so addressing is set before readBody. Failures are logged once
	 * here. Exceptions are rethrown as they are, and other throwables are wrapped in Exception.
	 * The outer catch sends either through sneakyThrow, so checked exceptions escape a method that
	 * declares none.
	 */
	public final void process(Envelope e) {
		try {
			try {
				this.readProperties(e);
				this.readBody(e);
			} catch (Exception ex) {
				DebugLog.logException(ex);
				throw ex;
			} catch (Throwable t) {
				DebugLog.logException(t);
				throw new Exception(t);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	protected abstract void writeProperties(XmlWriter writer) throws IOException;

	protected abstract void readBody(Envelope envelope) throws IOException;

	/**
	 * outputBuffer and outputStream are static and shared by every event, so they are used under
	 * outputBuffer's lock. Resetting first keeps earlier events' bytes out of this output.
	 */
	protected void writeBinary(XmlWriter p) throws IOException {
		String typeName = this.getSerializer().getTypeName();
		p.startTag(typeName);
		p.closeStartTag();
		synchronized(outputBuffer) {
			outputBuffer.reset();
			this.getSerializer().writeFields(this, outputStream);
			outputStream.flush();
			// The bytes are copied out while the lock is still held, so the next event can reset
			// the buffer without touching this output.
			p.writeBytes(outputBuffer.toByteArray());
		}
		p.endTag(typeName);
	}

	public boolean hasRawBody() {
		return false;
	}

	/**
	 * Always reads with version 0, whatever version the bytes were written with.
	 */
	public void readFromBinary(Envelope env) throws IOException {
		byte[] binary = env.stanza.getBinary();
		ByteArrayInputStream bais = new ByteArrayInputStream(binary);
		ObjectDataReader buf = new ObjectInputReader(bais);
		this.readFrom(buf, 0);
	}

	public boolean isPersistent() {
		return true;
	}

	/**
	 * Whether the recent-message filter lets the event pass unchecked; not unless a subclass says so.
	 */
	public boolean isExemptFromFilter() {
		return false;
	}

	public boolean isTransient() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public void setLabel(String label) {
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares this event's buffer list and
	 * addresses. If cloning is refused, this same instance is returned.
	 */
	public HtEvent clone() {
		try {
			return (HtEvent)super.clone();
		} catch (CloneNotSupportedException ex) {
			return this;
		}
	}

	/**
	 * Frees the buffer list only if one exists. A second call finds pool null and only clears the
	 * flag.
	 */
	public void release() {
		if(this.pool != null) {
			this.pool.free();
			this.pool = null;
		}

		this.pooled = false;
		this.pool = null;
	}

	/**
	 * Must come before addBuffer, which dereferences pool. Each call replaces the list with a new
	 * empty one.
	 */
	public void acquire() {
		this.pooled = true;
		this.pool = new ElementList();
	}

	public boolean isPooled() {
		return this.pooled;
	}

	/**
	 * Each buffer is given its owner list and its index, taken from the list size before adding:
	 * the first gets 0, the second 1.
	 */
	public void addBuffer(Buffer buf) {
		buf.setOwner(this.pool, this.pool.elements.size());
		this.pool.elements.add(buf);
	}

	/**
	 * Returns true only when the event is pooled and holds at least one buffer, after writing them
	 * to conn.
	 */
	public boolean flushTo(ByteConnection conn) {
		if(!this.pooled) {
			return false;
		} else if(this.pool.elements.isEmpty()) {
			return false;
		} else {
			this.pool.writeTo(conn);
			return true;
		}
	}

	public boolean hasNoPayload() {
		return false;
	}

	public boolean isLast() {
		return this.last;
	}

	public void write(Sink b) {
		this.write((XmlWriter)b);
	}

	// Rethrows any throwable without having to declare it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static final int FLAG_ZERO = 0;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public long timestamp;
	public Address fieldTo;
	public Address fieldFrom;
	public String stringValue;
	public boolean flagOne;
	protected static final ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
	protected static final BinaryStreamWriter outputStream = new BinaryStreamWriter(outputBuffer);
	public boolean flagTwo;
	public boolean last;
	private ElementList pool;
	private boolean pooled;
	private int count;
}

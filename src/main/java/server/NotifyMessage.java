package server;

/**
 * Serializer base of the DefaultStatusBase events. Its subclasses name the hooks in several ways:
 * fieldsEqual or equalFields for equalsFields, newInstance for create, getTypeName for describe.
 * Each name here forwards to the next, down to the PairSerializer fields, so a subclass may
 * override any one of them and call super.
 */
public class NotifyMessage<T extends HtEvent> extends PairSerializer {

	public static final NotifyMessage INSTANCE = new NotifyMessage();

	@Override
	protected boolean equalsFields(HtEvent x, Object other, boolean strict) {
		return this.fieldsEqual(x, other, strict);
	}

	protected boolean fieldsEqual(HtEvent x, Object other, boolean strict) {
		return this.equalFields(x, other, strict);
	}

	protected boolean equalFields(HtEvent x, Object other, boolean strict) {
		return super.equalsFields(x, other, strict);
	}

	@Override
	public HtEvent create() {
		return this.newInstance();
	}

	public HtEvent newInstance() {
		return super.create();
	}

	@Override
	public String describe() {
		return this.getClass() == NotifyMessage.class ? super.describe() : this.getTypeName();
	}
}

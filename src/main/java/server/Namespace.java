package server;

/**
 * Output/input options of one connection: which XML form is written and read. The defaults are
 * the plain full XML form (DEFAULT); a peer's features override them.
 */
public interface Namespace {

	Namespace DEFAULT = new XmlProtocolStub();

	/** Short attribute names and local-server abbreviations. */
	default boolean isCompact() {
		return false;
	}

	/** The newer attribute layout ("id" instead of "actionId", '1'/'0' flags). */
	default boolean isNewFormat() {
		return this.isCompact();
	}

	default boolean isShortForm() {
		return this.isCompact();
	}

	default boolean useShortNames() {
		return this.isCompact();
	}

	default boolean usesIdAttribute() {
		return this.isNewFormat();
	}

	default boolean isFiltered() {
		return false;
	}

	default boolean isAcknowledged() {
		return false;
	}

	default boolean isBatched() {
		return false;
	}

	/** The server written as "L" in the compact form; null when there is none. */
	default ServerId getLocalServer() {
		return null;
	}

	default void setTimestamp(LogicalTimestamp timestamp) {
	}

	default void writeTimestamp(LogicalTimestamp timestamp) {
	}
}

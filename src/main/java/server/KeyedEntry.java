package server;

/**
 * A value read by KeyedEntryType: the entry wraps the value that follows its tag.
 */
class KeyedEntry extends AbstractValue {
    final Value value;

    KeyedEntry(Value value) {
        this.value = value;
    }
}

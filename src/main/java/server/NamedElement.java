/*
 * Holds a constant's name and uses it as the hash, the string form and the whole serialized body,
 * written with writeUTF; subclasses supply getShortId.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A constant value known by its name; it is written as that name.
 */
public abstract class NamedElement extends IdentityKey {
    public final String name;

    protected NamedElement(final String name) {
        assert name != null;
        this.name = name;
    }

    public abstract VariantType getShortId();

    public VariantType getValueReader() {
        return getType();
    }

    @Override
    public int hashCode() {
        // Hashes by name only, so two elements with the same name share a hash.
        return name.hashCode();
    }

    @Override
    public String asString() {
        return name;
    }

    @Override
    public boolean isSerializable() {
        return true;
    }

    @Override
    protected void writeBody(final DataOutput out) throws IOException {
        out.writeUTF(name);
    }
}

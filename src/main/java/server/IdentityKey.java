/*
 * A Value base for objects that are compared by identity. All of its numeric, boolean and
 * truthiness conversions give zero or false, and its Java form is the object itself.
 */
package server;

public abstract class IdentityKey extends Value {


    public int compareIdentity(Value other) {
        // Gives 0 for the same object; otherwise the sign follows the difference of the two
        // identity hash codes.
        return this == other ? 0 : System.identityHashCode(this) - System.identityHashCode(other);
    }

    @Override
    public boolean isTruthy() {
        return false;
    }

    @Override
    public boolean isFinite() {
        return false;
    }

    @Override
    public float toFloat(NumberParser parser) {
        return 0.0F;
    }

    @Override
    public boolean asBoolean() {
        return false;
    }

    @Override
    public double asDouble() {
        return 0.0D;
    }

    @Override
    public int asInt() {
        return 0;
    }

    @Override
    public long asLong() {
        return 0L;
    }

    @Override
    public Object asJava() {
        return this;
    }

    @Override
    public String asString() {
        // Subclasses are expected to override this; the default text only names the class.
        return "Override vString() please for class " + getClass();
    }


    @Override
    public int compareTo(Object o) {
        return this.compareIdentity((Value) o);
    }


}

/*
 * hashCode fails an assertion when assertions are on; otherwise it returns 1, so every instance
 * hashes to the same bucket.
 */
package server;

public abstract class KeylessVariant extends IdentityKey {
    @Override
    public int hashCode() {
        assert false : "you try to use keyless Variant as colleciton key. class "
                + getClass().getName();
        return 1;
    }
}

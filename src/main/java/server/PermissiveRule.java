/*
 * A value whose isUndefined always returns true; all its other behaviour comes from AbstractValue.
 */
package server;

final class PermissiveRule extends AbstractValue {

    @Override
    public boolean isUndefined() {
        return true;
    }

}

package server;

/**
 * Serializer base of the transfer errors, which carry the transfer fields only; subclasses name
 * themselves with getName.
 */
public abstract class ErrorBase extends TransferInfoSerializer {

    public abstract String getName();

    @Override
    public String describe() {
        return getName();
    }
}

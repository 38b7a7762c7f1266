/*
 * Maps one Value to another Value.
 */
package server;

public interface Transformer
{

    public abstract Value transform(Value value);
}

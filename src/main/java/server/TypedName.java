/*
 * An immutable pair of namespace and local name, printed as "namespace:name".
 */
package server;

/**
 * A namespace plus an optional local name. Either may be null, and equals and hashCode handle
 * null for both.
 */
public class TypedName
{
    public final String namespace;
    public final String name;

    public TypedName (final String namespace, final String name)
    {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * name is null here, so toString gives "namespace:null".
     */
    public TypedName (final String namespace)
    {
        this.namespace = namespace;
        this.name = null;
    }

    @Override
    public int hashCode ()
    {
        final int prime = 31;
        int result = 1;
        // Built from name first, then namespace, with the usual factor 31. Nulls count as 0, so a
        // pair with both fields null hashes to 961.
        result = prime * result + ((this.name == null) ? 0 : this.name.hashCode ());
        result = prime * result + ((this.namespace == null) ? 0 : this.namespace.hashCode ());
        return result;
    }

    @Override
    public boolean equals (Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means an instance of a subclass never equals a TypedName.
        if (getClass () != obj.getClass ())
            return false;
        TypedName other = (TypedName) obj;
        if (this.name == null)
        {
            if (other.name != null)
                return false;
        }
        else if (!this.name.equals (other.name))
            return false;
        if (this.namespace == null)
        {
            if (other.namespace != null)
                return false;
        }
        else if (!this.namespace.equals (other.namespace))
            return false;
        return true;
    }

    @Override
    public String toString ()
    {
        return this.namespace + ":" + this.name;
    }
}

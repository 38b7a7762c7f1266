/*
 * Fixed Namespace for plain XML serialization: its flags report XML, strict and ordered as true
 * and the rest as false, and both value bounds are -1. Seven methods for key, element and
 * timestamp handling are not meant to be reached here; with assertions enabled they throw
 * AssertionError, and otherwise they return null, false or nothing.
 */
package server;

final class XmlProtocolStub implements Namespace
{
    private static final boolean assertionsOff;

    public boolean isPersistent()
    {
        return false;
    }

    public boolean isAsync()
    {
        return false;
    }

    public boolean isXml()
    {
        return true;
    }

    public boolean isLoggable()
    {
        return false;
    }

    public boolean isCached()
    {
        return false;
    }

    /**
     * With assertions off, callers get null instead of a server id.
     */
    public ServerId getKey()
    {
        if(!assertionsOff)
            throw new AssertionError("Should be never called on XML serialization, this method only for XMPP protocol");
        else
            return null;
    }

    public ServerId getDefaultKey()
    {
        if(!assertionsOff)
            throw new AssertionError("Should be never called on XML serialization, this method only for XMPP protocol");
        else
            return null;
    }

    public boolean isMulticast()
    {
        return false;
    }

    public boolean isStrict()
    {
        return true;
    }

    public boolean isOrdered()
    {
        return true;
    }

    public boolean isSecure()
    {
        return false;
    }

    /**
     * With assertions off, the element is left untouched.
     */
    public void parseElement(Element msg)
    {
        if(!assertionsOff)
            throw new AssertionError("Should be never called on XML serialization, this method only for XMPP protocol");
    }

    public void updateTimestamp(LogicalTimestamp timestamp)
    {
        if(!assertionsOff)
            throw new AssertionError("Should be never called on XML serialization, this method only for XMPP protocol");
        else
            return;
    }

    public void validateTimestamp(LogicalTimestamp timestamp)
    {
        if(!assertionsOff)
            throw new AssertionError("Should be never called on XML serialization, this method only for XMPP protocol");
        else
            return;
    }

    public long getMinValue()
    {
        return -1L;
    }

    public long getMaxValue()
    {
        return -1L;
    }

    /**
     * With assertions off, this and isDefaultOnly answer false.
     */
    public boolean isLocalOnly()
    {
        if(!assertionsOff)
            throw new AssertionError("Should be never called on XML serialization, this method only for XMPP protocol");
        else
            return false;
    }

    public boolean isDefaultOnly()
    {
        if(!assertionsOff)
            throw new AssertionError("Should be never called on XML serialization, this method only for XMPP protocol");
        else
            return false;
    }

    public boolean isSigned()
    {
        return false;
    }

    public boolean isEncrypted()
    {
        return false;
    }

    public boolean isBinary()
    {
        return false;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public boolean isNullable()
    {
        return false;
    }

    static 
    {
        // The checks follow the assertion status of the Namespace class, not of this class.
        assertionsOff = !Namespace.class.desiredAssertionStatus();
    }
}

/*
 * Dispatches an envelope by its type string to one hook each for set, get, result and delete,
 * sending every other type, null included, to onOther. The hooks do nothing here, so subclasses
 * override only what they handle; process always returns null.
 */
package server;

public abstract class IqHandler extends Envelope
{

    public IqHandler(Element data)
    {
        super(data);
    }

    public XmlHeaderType process(Visitor visitor)
    {
        String type = getType();
        if ("set".equals(type))
        {
            onSet(visitor);
        } else
        if ("get".equals(type))
        {
            onGet(visitor);
        } else
        if ("result".equals(type))
        {
            onResult(visitor);
        } else
        if ("delete".equals(type))
        {
            onDelete(visitor);
        } else
        {
            onOther(visitor);
        }
        return null;
    }

    protected void onGet(Visitor visitor)
    {
    }

    protected void onDelete(Visitor visitor)
    {
    }

    protected void onOther(Visitor visitor)
    {
    }

    protected void onResult(Visitor visitor)
    {
    }

    protected void onSet(Visitor visitor)
    {
    }
}

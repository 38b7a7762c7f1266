/*
 * Turns a HUD instance value into an event. The constructor splits its text into items and parses
 * the first item as the instance key.
 */
package server;

import java.util.List;

public class HudInstanceEvent extends TimedEvent
{

    public HudInstanceEvent(Object sender, Value hudInstance)
    {
        super(sender);
        this.hudInstance = hudInstance;
        rawItems = Strings.split(hudInstance.asString());
        // Must run after rawItems is assigned, because parseInstanceKey reads it.
        instanceKey = parseInstanceKey();
    }

    private InstanceKey parseInstanceKey()
    {
        try
        {
            // An empty item list, or any Throwable from parsing (which is logged), yields
            // InstanceKey.empty, so construction never fails here.
            if(rawItems.isEmpty())
                return InstanceKey.empty;
            else
                return InstanceKey.parse((String)rawItems.get(0));
        }   
        catch(Throwable e)
        {
            DebugLog.logException(e);
        }
        return InstanceKey.empty;
    }

    @Override
    public MessageName getType()
    {
        return EVENT_NAME;
    }

    public boolean isActive()
    {
        return !hudInstance.isBlank();
    }

    public String joinItems()
    {
        // Each item is followed by one space and the result is trimmed. For example, ["a","b"]
        // builds "a b " and returns "a b".
        Appender buf = TextPool.obtain();
        for (String item : (List<String>) rawItems)
        {
            buf.add(item);
            buf.append(' ');
        }

        return buf.finish().trim();
    }

    public static final MessageName EVENT_NAME = MessageName.of("HUDInstanceEvent");
    public final Value hudInstance;
    public final InstanceKey instanceKey;
    public final List rawItems;

}

/*
 * Holds a config item with a target attribute, read from the stanza and written after the base
 * class's extra attributes.
 */
package server;

public class TargetedItem extends ConfigBase
{
    public String target;
    
    @Override
    public TargetedItemType getSerializer() {
        return TargetedItemType.INSTANCE;
    }
    
    @Override
    protected void readXml(final Envelope c) {
        this.target = c.stanza.getAttribute("target");
    }
    
    @Override
    protected void writeExtra(final XmlWriter w) {
        super.writeExtra(w);
        w.setAttribute("target", (CharSequence) this.target);
    }
}

/*
 * Settings event for one queue, exchanged as attributes of a single element. readProperties lets
 * the base read its properties and then takes the five settings from attributes. writeAttributes
 * writes them back under the same names after the base attributes. The binary form goes through
 * QueueSerializer.
 */
package server;

/**
 * Settings of one queue: description, the most calls it holds, the cooldown between calls, the
 * extension suffix and the weight.
 */
public class QueueSettings extends QueueEntryBase {
    public String description;
    public int max;
    public int cooldown;
    public String suffix;
    public int weight;

    @Override
    public QueueSerializer getSerializer() {
        return QueueSerializer.INSTANCE;
    }

    @Override
    protected boolean isCompact() {
        return true;
    }

    @Override
    protected void readProperties(final Envelope envelope) {
        super.readProperties(envelope);
        final Element e = envelope.stanza;
        this.description = e.getAttribute("description");
        // max, cooldown and weight are read as ints. Each attribute name here must match the one
        // in writeAttributes, or a value written by one side is not found by the other.
        this.max = e.getInt("max");
        this.cooldown = e.getInt("cooldown");
        this.suffix = e.getAttribute("suffix");
        this.weight = e.getInt("weight");
    }

    @Override
    protected void writeAttributes(final XmlWriter writer) {
        super.writeAttributes(writer);
        // The CharSequence cast selects the text overload of setAttribute, while max, cooldown and
        // weight below use the int overload.
        writer.setAttribute("description", (CharSequence) this.description);
        writer.setAttribute("max", this.max);
        writer.setAttribute("cooldown", this.cooldown);
        writer.setAttribute("suffix", (CharSequence) this.suffix);
        writer.setAttribute("weight", this.weight);
    }
}

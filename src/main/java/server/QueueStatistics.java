/*
 * Holds queue counters and two long values, carried in two ways: as attributes on the event's own
 * tag, in full or short names chosen by a compact flag, or as a separate "stat" child element that
 * always uses full names. writeProperties and writeBinary both go through writeStatistics, and
 * readProperties goes through readElement. The "stat" form leaves out the queue id and the
 * addressing, so readFrom keeps whatever qid already holds.
 */
package server;

public class QueueStatistics extends QueueEntryBase {
    public long timestampSince;
    public int holding;
    public int abandon;
    public int complete;
    public int current;
    public int talking;
    public int waiting;
    public long averageHoldTime;

    @Override
    protected void writeProperties(XmlWriter p) {
        writeStatistics(p);
    }

    @Override
    protected void writeBinary(XmlWriter p) {
        writeStatistics(p);
    }

    private void writeStatistics(XmlWriter p) {
        // Addressing comes first, then the counters, and closeEmptyTag ends the element with no
        // children.
        writeAddressing(p);
        // The output's compact flag selects the short names, for example current becomes "r" and
        // averageHoldTime becomes "v". readElement maps the same short names back, so any
        // rename must change both methods.
        if (!p.getOutput().isCompact()) {
            p.setAttribute("timestampSince", this.timestampSince);
            p.setAttribute("holding", this.holding);
            p.setAttribute("queueId", this.qid);
            p.setAttribute("abandon", this.abandon);
            p.setAttribute("complete", this.complete);
            p.setAttribute("current", this.current);
            p.setAttribute("talking", this.talking);
            p.setAttribute("waiting", this.waiting);
            p.setAttribute("averageHoldTime", this.averageHoldTime);
        } else {
            // compact output uses short attribute names
            p.setAttribute("ts", this.timestampSince);
            p.setAttribute("h", this.holding);
            p.setAttribute("q", this.qid);
            p.setAttribute("a", this.abandon);
            p.setAttribute("c", this.complete);
            p.setAttribute("r", this.current);
            p.setAttribute("t", this.talking);
            p.setAttribute("w", this.waiting);
            p.setAttribute("v", this.averageHoldTime);
        }
        p.closeEmptyTag();
    }

    @Override
    protected void readProperties(Envelope env) {
        readElement(env);
    }

    @Override
    public void readElement(Envelope env) {
        super.readProperties(env);
        // The reader checks the compact flag on the incoming attributes, while the writer checks
        // the flag on its output. Both must agree, or every field is looked up under names the
        // element does not carry.
        if (!env.getAttributes().isCompact()) {
            this.timestampSince = env.stanza.getLong("timestampSince");
            this.holding = env.stanza.getInt("holding");
            this.abandon = env.stanza.getInt("abandon");
            this.complete = env.stanza.getInt("complete");
            this.current = env.stanza.getInt("current");
            this.talking = env.stanza.getInt("talking");
            // Attributes are found by name, so the read order does not need to follow the write
            // order.
            this.qid = env.stanza.getServerExtension("queueId");
            this.waiting = env.stanza.getInt("waiting");
            this.averageHoldTime = env.stanza.getLong("averageHoldTime");
            return;
        }
        this.timestampSince = env.stanza.getLong("ts");
        this.holding = env.stanza.getInt("h");
        this.abandon = env.stanza.getInt("a");
        this.complete = env.stanza.getInt("c");
        this.current = env.stanza.getInt("r");
        this.talking = env.stanza.getInt("t");
        this.qid = env.stanza.getServerExtension("q");
        this.waiting = env.stanza.getInt("w");
        this.averageHoldTime = env.stanza.getLong("v");
    }

    @Override
    public boolean isQueueBased() {
        return true;
    }

    @Override
    public QueueStatisticsKind getSerializer() {
        return QueueStatisticsKind.INSTANCE;
    }

    public void writeTo(Element parent) {
        // Writes the same eight counters in full names even when output is compact, without qid or
        // addressing; readFrom reads exactly these eight names.
        Element element = new Element(parent, "stat");
        element.setAttribute("abandon", this.abandon);
        element.setAttribute("averageHoldTime", this.averageHoldTime);
        element.setAttribute("complete", this.complete);
        element.setAttribute("current", this.current);
        element.setAttribute("holding", this.holding);
        element.setAttribute("talking", this.talking);
        element.setAttribute("timestampSince", this.timestampSince);
        element.setAttribute("waiting", this.waiting);
    }

    public void readFrom(Element element) {
        // Only the element name is checked, and fields not in this element, such as qid, keep
        // their current values.
        assert "stat".equals(element.name);
        this.abandon = element.getInt("abandon");
        this.averageHoldTime = element.getLong("averageHoldTime");
        this.complete = element.getInt("complete");
        this.current = element.getInt("current");
        this.holding = element.getInt("holding");
        this.talking = element.getInt("talking");
        this.timestampSince = element.getLong("timestampSince");
        this.waiting = element.getInt("waiting");
    } 
}

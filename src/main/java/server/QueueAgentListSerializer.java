/*
 * Serializes AgentList by handling the inherited queue fields through the superclass and then the
 * agent address list. It also compares two lists field by field. The overrides taking
 * QueueEntryBase or HtEvent cast to AgentList and forward to the typed methods, so any other type
 * throws ClassCastException.
 */
package server;

import java.io.IOException;

public class QueueAgentListSerializer extends AbstractQueueSerializer {
    public static final QueueAgentListSerializer INSTANCE = new QueueAgentListSerializer();


    public void readFields(AgentList agents, ObjectDataReader reader, int version) throws IOException {
        // The read order must mirror writeFields: the superclass fields first, then the address
        // list.
        super.readFields(agents, reader, version);
        agents.agents = reader.readAddressList();
    }

    public void writeFields(AgentList agents, ObjectDataWriter out) throws IOException {
        super.writeFields(agents, out);
        out.writeAddressList(agents.agents);
    }

    /**
     * Returns true for the same reference and false when either side is null. Otherwise the
     * inherited fields must match, and then the agent lists must match, where a null list only
     * equals a null list.
     */
    protected boolean equalFields(AgentList agents, Object o, boolean flag) {
        if (agents == o) {
            return true;
        } else if (agents != null && o != null) {
            if (!super.equalFields(agents, o, flag)) {
                return false;
            } else {
                AgentList other = (AgentList) o;
                if (agents.agents == null) {
                    if (other.agents != null) {
                        return false;
                    }
                } else if (!this.equalOrNull(agents.agents, other.agents)) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int getVersion() {
        // Version 0 of the layout; the reader receives a version number in readFields.
        return 0;
    }

    @Override
    public AgentList newInstance() {
        // Gives an empty AgentList, with agents null, for readFields to fill.
        return new AgentList();
    }

    @Override
    public String getTypeName() {
        return "QueueAgentList";
    }

    @Override
    protected boolean equalFields(QueueEntryBase entry, Object o, boolean flag) {
        return this.equalFields((AgentList) entry, o, flag);
    }

    @Override
    public void writeFields(QueueEntryBase entry, ObjectDataWriter out) throws IOException {
        this.writeFields((AgentList) entry, out);
    }

    @Override
    public void readFields(QueueEntryBase entry, ObjectDataReader reader, int version) throws IOException {
        this.readFields((AgentList) entry, reader, version);
    }

    @Override
    protected boolean equalFields(HtEvent event, Object o, boolean flag) {
        return this.equalFields((AgentList) event, o, flag);
    }

    @Override
    public void writeFields(HtEvent event, ObjectDataWriter out) throws IOException {
        this.writeFields((AgentList) event, out);
    }

    @Override
    public void readFields(HtEvent event, ObjectDataReader reader, int version) throws IOException {
        this.readFields((AgentList) event, reader, version);
    }
}

package server;

import java.util.List;

/**
 * Queue entry holding agent addresses. It is serialized through QueueAgentListSerializer.
 */
public class AgentList extends QueueEntryBase {
    public List agents;

    public AgentList() {
    }

    public AgentList(List agents) {
        this.agents = agents;
    }

    @Override
    public QueueAgentListSerializer getSchema() {
        return QueueAgentListSerializer.INSTANCE;
    }

    @Override
    protected void readProperties(Envelope e) {
        Element element = e.stanza;
        this.agents = e.stanza.getList("agents");
        // A missing attribute becomes the shared empty list, so agents is never null after
        // reading.
        if (this.agents == null) {
            this.agents = Address.EMPTY_LIST;
        }
    }

    @Override
    protected void writeProperties(XmlWriter p) {
        super.writeProperties(p);
        p.setAttribute("agents", this.agents);
    }

    @Override
    protected boolean isCompressed() {
        return true;
    }
}

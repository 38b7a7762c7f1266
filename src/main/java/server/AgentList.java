/*
 * A queue entry that carries a list of agent addresses. In XML the list is one ';'-joined
 * attribute, while QueueAgentListSerializer writes it in binary form.
 */
package server;

import java.util.List;

public class AgentList extends QueueEntryBase {
    public List agents;

    public AgentList() {
    }

    public AgentList(List agents) {
        this.agents = agents;
    }

    @Override
    public QueueAgentListSerializer getSerializer() {
        return QueueAgentListSerializer.INSTANCE;
    }

    @Override
    protected void readProperties(Envelope e) {
        super.readProperties(e);
        this.agents = e.stanza.getList("agents");
        // A missing attribute gives Address.EMPTY_LIST rather than null.
        if (this.agents == null) {
            this.agents = Address.EMPTY_LIST;
        }
    }

    @Override
    protected void writeAttributes(XmlWriter p) {
        super.writeAttributes(p);
        p.setAddressListAttribute("agents", this.agents);
    }

    @Override
    protected boolean isCompact() {
        return true;
    }
}

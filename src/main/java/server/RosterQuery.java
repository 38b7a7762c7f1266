package server;

/**
 * Receiver of a jabber:iq:roster query element.
 */
public interface RosterQuery extends Visitor {

    void write(Element query);
}

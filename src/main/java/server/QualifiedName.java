/*
 * Name scoped to a server, made of a ServerId node and a string name. Equality and hashing use
 * both parts, and ordering compares the node first and then the name. The binary form writes the
 * node and then the name, and readFrom reads them back through of. Every construction is counted
 * in createCounter.
 */
package server;

import java.io.IOException;

public class QualifiedName extends Writable implements Comparable {
    private static MetricCounter createCounter = new DataCounter("ht.create.channelId");

    static QualifiedName readFrom(ObjectDataReader objectInput) throws IOException {
        ServerId node = objectInput.readServerName();
        assert node != null;
        String name = objectInput.readUTF();
        assert name != null;
        // Goes through of rather than the constructor, so decoded names are obtained from the
        // node's getQualifiedName like all others.
        return QualifiedName.of(node, name);
    }

    /**
     * Instances come from the server's getQualifiedName rather than direct construction.
     */
    public static QualifiedName of(ServerId node, String name) {
        return node.getQualifiedName(name);
    }

    final private String name;
    public final ServerId node;

    QualifiedName(ServerId node, String name) {
        assert node != null;
        this.node = node;
        this.name = name;
        createCounter.increment();
    }

    /**
     * The name decides only when compareName reports the nodes equal, e.g. the same node with
     * names "a" and "b" gives a negative result.
     */
    public int compareWith(QualifiedName other) {
        int c = this.node.compareName(other.node);
        if (c != 0) return c;
        return getName().compareTo(other.getName());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        QualifiedName other = (QualifiedName) obj;
        if (getName() == null) {
            if (other.getName() != null) {
                return false;
            }
        } else if (!getName().equals(other.getName())) {
            return false;
        }
        if (node == null) {
            if (other.node != null) {
                return false;
            }
        } else if (!node.equals(other.node)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getName() == null) ? 0 : getName().hashCode());
        result = prime * result + ((node == null) ? 0 : node.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return node.toString() + ':' + getName();
    }

    @Override
    void writeTo(ObjectDataWriter dataOutput) throws IOException {
        dataOutput.writeNullableServerId(node);
        dataOutput.writeUTF(getName());
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(Object obj) {
        // Casts, so comparing with anything but a QualifiedName throws ClassCastException.
        return this.compareWith((QualifiedName)obj);
    }
}

/*
 * Holds a caller identity as an address plus an optional display name, and converts it to and from
 * binary streams, XML elements and a "name:address" text form. Instances come through create,
 * which asks the address's getKey for the instance. The constructor drops a name that is blank or
 * that TextUtils.matchesExtension matches against the number, and counts each construction in a
 * metric counter. equals and hashCode compare both fields and treat nulls as equal to each other.
 */
package server;

import java.io.IOException;

public class CallerId extends Writable {

    public final String name;
    public final FileType address;

    /**
     * The address is read before the name, the same order writeTo uses; changing either order
     * breaks round trips.
     */
    static CallerId read(ObjectDataReader i) throws IOException {
        FileType address = i.readFileType();
        String name = i.readUTF();
        return create(address, name);
    }

    public static CallerId parse(String s, Namespace ns) {
        try {
            if (s == null) {
                return null;
            }

            if (s.length() == 0) {
                return null;
            }

            // Splits at the first colon: "Alice:1234" gives the name "Alice" and parses "1234" as
            // the address, while text without a colon gives null.
            int i = s.indexOf(":");
            if (i < 0) {
                return null;
            }

            String name = s.substring(0, i);
            s = s.substring(i + 1);

            // A NumberFormatException from parsing the address makes the whole parse return null.
            FileType address = FileType.parse(s, ns);

            return create(address, name);
        } catch (NumberFormatException ex) {
            // not a valid Client Id
            return null;
        }
    }

    CallerId(FileType number, String name) {
        this.address = number;
        this.name = TextUtils.matchesExtension(number, name) ? null : isEmpty(name) ? null : name;

        createCounter.increment();
    }

    /**
     * Null, empty and whitespace-only text all count as empty; for example " \t" is empty.
     */
    public static boolean isEmpty(String text) {
        if (text == null) {
            return true;
        }

        for (int a = 0; a < text.length(); ++a) {
            if (!Character.isWhitespace(text.charAt(a))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        CallerId other = (CallerId) o;
        if (name == null) {
            if (other.name != null) return false;
        } else if (!name.equals(other.name)) return false;
        if (address == null) {
            if (other.address != null) return false;
        } else if (!address.equals(other.address)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((address == null) ? 0 : address.hashCode());
        return result;
    }

    /**
     * Unlike toString, this needs a non-null address.
     */
    public String describe() {
        return name + " <" + address.getExtension() + ">";
    }

    @Override
    public String toString() {
        // Builds text such as "\"Bob\" <1234>"; the bracketed address is left out when it is null
        // or in special format, while the space is written whenever both name and address are
        // non-null.
        final Appender out = TextPool.obtain();
        if (name != null) {
            out.write("\"");
            out.write(name);
            out.write("\"");
            if (address != null) {
                out.write(" ");
            }
        }

        if (address != null && !address.isSpecialFormat()) {
            out.write("<");
            out.append(address);
            out.write(">");
        }

        return out.finish();
    }

    @Override
    void writeTo(ObjectDataWriter out) throws IOException {
        out.writeNullableFileType(address);
        out.writeUTF(name);
    }

    public static CallerId fromElement(Element e) {
        final String name = e.getAttribute("name");
        return CallerId.create(e.getFileTypeAttribute("number"), name);
    }

    /**
     * The address must be non-null, since its getKey supplies the instance.
     */
    public static CallerId create(FileType address, String name) {
        return address.getKey(name);
    }

    private static MetricCounter createCounter = new DataCounter("ht.create.callerId");

    public void serialize(XmlWriter out) {
        out.setAttribute("name", name);
        out.setAttribute("number", address);
        out.closeStartTag();
    }

    public void appendTo(Appender out, Namespace ns) {
        out.write(name);
        out.append(':');
        address.appendTo(out, ns);
    }

    /**
     * Each "%20" in the name becomes a space, shortening it by two characters, so an unchanged
     * length means nothing was replaced and this instance is returned; "A%20B" gives a new
     * CallerId named "A B".
     */
    public CallerId normalize() {
        if (Strings.isEmpty(name)) {
            return this;
        }

        final String newName = name.replace("%20", " ");

        return newName.length() == name.length() ? this : new CallerId(address, newName);
    }
}

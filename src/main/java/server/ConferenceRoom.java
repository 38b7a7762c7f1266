/*
 * Carries a conference room's phone, type, description, password, name, status and room number,
 * and moves them between objects and XML in two ways: toElement and fromElement on an Element
 * tree, and readFields and writeFields on stanzas in either compact or full format. Setting the
 * room number overwrites name with a generated label, so the order of steps decides which name
 * wins. fromElement reads the stored name after setting the room number, while readFields ends
 * with the generated label in both formats.
 */
package server;

public class ConferenceRoom extends RoomEvent {

    public String phone;
    /**
     * These defaults mean toElement writes type "public" and an empty description unless they have
     * been changed or cleared.
     */
    public String type = "public";
    public String description = "";
    public String password;
    public String name;
    public String status;

    @Override
    public ConferenceRoomSerializer getSerializer() {
        return ConferenceRoomSerializer.INSTANCE;
    }

    public void toElement(Element parent) {
        Element result = new Element(parent, "conference");

        result.addServerAttribute("server", getRoomNumber().server);
        result.addAttribute("extension", getRoomNumber().extension);
        result.addAttribute("origNumber", getRoomNumber().originalNumber);
        result.addUserAttribute("originator", originator);

        // Attributes whose field is null are left out of the element.
        if (phone != null) {
            result.addAttribute("phone", phone);
        }
        if (type != null) {
            result.addAttribute("type", type);
        }
        if (description != null) {
            result.addAttribute("description", description);
        }
        if (password != null) {
            result.addAttribute("password", password);
        }
        if (name != null) {
            result.addAttribute("name", name);
        }
        if (status != null) {
            result.addAttribute("status", status);
        }
    }

    public void fromElement(Element parent) {
        assert "conference".equals(parent.name);

        ServerId server = parent.getServerAttribute("server");
        String extension = parent.getAttribute("extension");
        String origNumber = parent.getAttribute("origNumber");

        // The room number is set before the name is read, so the stored name attribute replaces
        // the generated label, or makes name null when that attribute is absent.
        setRoomNumber(new ConferenceRoomNumber(server, extension, origNumber));
        originator = parent.getUserAttribute("originator");
        phone = parent.getAttribute("phone");
        type = parent.getAttribute("type");
        description = parent.getAttribute("description");
        password = parent.getAttribute("password");
        name = parent.getAttribute("name");
        status = parent.getAttribute("status");
    }

    @Override
    protected void readFields(Envelope ev) {
        final Element in = ev.stanza;

        // The compact format carries only phone, status and room number, so type, description and
        // password keep their current values, and name is rebuilt from the room number rather than
        // read.
        if (in.getFormat().isCompact()) {
            super.readFields(ev);

            phone = in.getAttribute("P");
            status = in.getAttribute("s");
            setRoomNumber(in.getRoomNumberAttribute("r"));
        } else {
            super.readFields(ev);

            phone = in.getAttribute("phone");
            type = in.getAttribute("type");
            description = in.getAttribute("description");
            password = in.getAttribute("password");
            name = in.getAttribute("name");
            status = in.getAttribute("status");
            // Set last, so the generated label replaces the name just read.
            setRoomNumber(in.getRoomNumberAttribute("conferenceRoomNumber"));
        }
    }

    @Override
    public void setRoomNumber(ConferenceRoomNumber conferenceRoomNumber) {
        super.setRoomNumber(conferenceRoomNumber);

        if (conferenceRoomNumber != null) {
            // For example, original number "12" and extension "3400" give "Conference Room #12
            // (3400)".
            name = "Conference Room #" + conferenceRoomNumber.originalNumber + " (" + conferenceRoomNumber.extension + ")";
        } else {
            assert false : "conferenceRoomNumber is null";
        }
    }

    @Override
    protected void writeFields(XmlWriter out) {
        assert getRoomNumber() != null : "conferenceRoomNumber is null";

        // Compact output uses the one-letter attributes P, n, s and r and omits type, description
        // and password.
        if (out.getOutput().isCompact()) {
            writeBaseFields(out);

            out.setAttribute("P", phone);
            out.setAttribute("n", name);
            out.setAttribute("s", status);
            out.setAttribute("r", getRoomNumber());

            out.closeEmptyTag();
        } else {
            writeBaseFields(out);

            out.setAttribute("phone", phone);
            out.setAttribute("type", type);
            out.setAttribute("description", description);
            out.setAttribute("password", password);
            out.setAttribute("name", name);
            out.setAttribute("status", status);
            out.setAttribute("conferenceRoomNumber", getRoomNumber());

            out.closeEmptyTag();
        }
    }

    /**
     * Accepts no namespace at all.
     */
    @Override
    public boolean accepts(Namespace x) {
        return false;
    }
}

/*
 * Presents a Contact as a ContactInfo by reading the contact's fields on each call, with nothing
 * copied. The timestamp is always null, and the extension comes from the contact's primary
 * extension.
 */
package server;

public class ContactAdapter implements ContactInfo {
    private final Contact contact;

    public ContactAdapter(Contact contact) {
        this.contact = contact;
    }

    @Override
    public String getExtension() {
        // A contact with no primary extension has no extension number, so null is returned.
        return contact.primaryExtension == null ? null : contact.primaryExtension.extension;
    }

    @Override
    public String getUserId() {
        return this.contact.userId;
    }

    @Override
    public String getFirstName() {
        return this.contact.firstName;
    }

    @Override
    public String getFullName() {
        return this.contact.fullName;
    }

    @Override
    public String getTitle() {
        return this.contact.title;
    }

    @Override
    public String getLastName() {
        return this.contact.lastName;
    }

    @Override
    public String getEmail() {
        return this.contact.email;
    }

    @Override
    public String getDepartment() {
        return this.contact.department;
    }

    @Override
    public LogicalTimestamp getTimestamp() {
        return null;
    }
}

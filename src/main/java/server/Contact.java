package server;

/**
 * A directory contact; ContactAdapter shows it as a ContactInfo.
 */
public class Contact {
    public String userId;
    public String firstName;
    public String lastName;
    public String fullName;
    public String title;
    public String email;
    public String department;
    /** Null when the contact has no primary extension. */
    public ExtensionInfo primaryExtension;
}

/*
 * The fields of a contact as shown: extension, names, title, email, department and timestamp.
 */
package server;

/**
 * What is shown of a contact.
 */
public interface ContactInfo {

    String getExtension();

    String getUserId();

    String getFirstName();

    String getFullName();

    String getTitle();

    String getLastName();

    String getEmail();

    String getDepartment();

    LogicalTimestamp getTimestamp();
}

/*
 * Immutable pair of user name and password, fixed at construction.
 */
package server;

public class Credentials {

    public final String user;
    public final String password;

    public Credentials(String user, String password) {
        this.user = user;
        this.password = password;
    }
}

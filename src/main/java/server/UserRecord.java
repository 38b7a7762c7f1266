package server;

import com.ixtanex.hudserver.troubleshooter.ConsoleLogger;

/**
 * Mutable user record. equals and hashCode cover every field except timestamp, so changing a field
 * while the record sits in a hash-based collection strands it there. Ordering uses only userInfo,
 * so two records can compare as 0 without being equal.
 */
public class UserRecord implements Comparable {
    public boolean enabled;
    public final Address userInfo;
    public String password;
    public String firstName;
    public String lastName;
    public String fullName;
    public String primaryEmail;
    public long timestamp;
    public UserExtensionInfo login;
    public MobileInfo emailAddress;
    public ImAccount phoneNumber;
    public final ServerId serverId;
    
    public UserRecord(Address user, ServerId server) {
        userInfo = user;
        serverId = server;
    }

    public void addEmail(String email, String type) {
        if ("primary".equals(type) || primaryEmail == null) { 
            primaryEmail = email;
        }
    }
   
    /**
     * Each call replaces any earlier number.
     */
    public void setPhoneNumber(String phoneNumber, String label) {
        this.phoneNumber = new ImAccount(phoneNumber, label);
    }

    /**
     * Each call replaces any earlier address.
     */
    public void setAddress(String line0, String line1, String city) {
        emailAddress = new MobileInfo(line0, line1, city);
    }
    
    /**
     * Replaces any existing login. The caller fills in the returned object.
     */
    public UserExtensionInfo createLogin(String server) {
        login = new UserExtensionInfo(server);
        return login;
    }

    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares. enabled contributes 1231 or 1237, the
        // same values as Boolean.hashCode.
        return 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31
                * (31 * (31 * 1 + (login == null ? 0 : login.hashCode())) + (firstName == null ? 0 : firstName.hashCode()))
                + (fullName == null ? 0 : fullName.hashCode())) + (phoneNumber == null ? 0 : phoneNumber.hashCode()))
                + (enabled ? 1231 : 1237)) + (userInfo == null ? 0 : userInfo.hashCode())) + (lastName == null ? 0 : lastName.hashCode()))
                + (emailAddress == null ? 0 : emailAddress.hashCode())) + (password == null ? 0 : password.hashCode()))
                + (primaryEmail == null ? 0 : primaryEmail.hashCode())) + (serverId == null ? 0 : serverId.hashCode());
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
        UserRecord other = (UserRecord) obj;
        if (login == null) {
            if (other.login != null) {
                return false;
            }
        } else if (!login.equals(other.login)) {
            return false;
        }
        if (firstName == null) {
            if (other.firstName != null) {
                return false;
            }
        } else if (!firstName.equals(other.firstName)) {
            return false;
        }
        if (fullName == null) {
            if (other.fullName != null) {
                return false;
            }
        } else if (!fullName.equals(other.fullName)) {
            return false;
        }
        if (phoneNumber == null) {
            if (other.phoneNumber != null) {
                return false;
            }
        } else if (!phoneNumber.equals(other.phoneNumber)) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        if (userInfo == null) {
            if (other.userInfo != null) {
                return false;
            }
        } else if (!userInfo.equals(other.userInfo)) {
            return false;
        }
        if (lastName == null) {
            if (other.lastName != null) {
                return false;
            }
        } else if (!lastName.equals(other.lastName)) {
            return false;
        }
        if (emailAddress == null) {
            if (other.emailAddress != null) {
                return false;
            }
        } else if (!emailAddress.equals(other.emailAddress)) {
            return false;
        }
        if (password == null) {
            if (other.password != null) {
                return false;
            }
        } else if (!password.equals(other.password)) {
            return false;
        }
        if (primaryEmail == null) {
            if (other.primaryEmail != null) {
                return false;
            }
        } else if (!primaryEmail.equals(other.primaryEmail)) {
            return false;
        }
        if (serverId == null) {
            if (other.serverId != null) {
                return false;
            }
        } else if (!serverId.equals(other.serverId)) {
            return false;
        }
        return true;
    }

    /**
     * A record with no login is never valid.
     */
    public boolean isValid() {
        if (login == null) return false;
        return login.isValid(); 
    }
    
    /**
     * Compares by userInfo only, and the argument must not be null.
     */
    public int compareWith(UserRecord o) {
        return userInfo.compareAddress(o.userInfo);
    }
 
    /**
     * The &= steps do not short-circuit, so every field is checked and every problem is printed,
     * not only the first.
     */
    public boolean validate(ConsoleLogger troubleshooter) {
        boolean res = true;
        // The login check is skipped when no login is set.
        if (login != null) res &= login.checkSpaces(troubleshooter, userInfo.user);
        res &= validateField(troubleshooter, firstName, "firstName");
        res &= validateField(troubleshooter, fullName, "fullName");

        if (phoneNumber != null) res &= phoneNumber.checkExtraSpaces(troubleshooter, userInfo.user);
        if (!userInfo.isNormalized()) {
            troubleshooter.printResult("user \"" + userInfo.user + "\": username contains extra spaces: \"" + userInfo.user + "\"", false);
        }

        res &= validateField(troubleshooter, lastName, "lastName");
        if (emailAddress != null) res &= emailAddress.validate(troubleshooter, userInfo.user);
        res &= validateField(troubleshooter, password, "password");
        res &= validateField(troubleshooter, primaryEmail, "primaryEmail");

        if (!serverId.isNormalized()) {
            troubleshooter.printResult("user \"" + userInfo.user + "\": serverId contains extra spaces: \"" + serverId + "\"", false);    
        }
        
        // The summary is printed after the per-field messages, and only when at least one check
        // failed.
        if (!res) troubleshooter.printResult("Extra spaces found in the user \"" + userInfo.user + "\"", false);
        return res;
    }

    /**
     * Prints a message naming the field and its value, a password masked, when the value is not
     * trimmed.
     */
    private boolean validateField(ConsoleLogger troubleshooter, String value, String name) {
        boolean res = Strings.isTrimmed(value);
        if (!res) {
            troubleshooter.printResult("user \"" + userInfo.user + "\": " + name + " contains extra spaces: \"" + ("password".equals(name) ? "******" : value) + "\"", false);
        }
        return res;
    }

    @Override
    public int compareTo(Object o) {
        return this.compareWith((UserRecord)o);
    }

}

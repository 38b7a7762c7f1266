/*
 * A user's account data with optional extension, mobile and IM parts, filled in by setting fields
 * and calling the add, set and create methods. validate prints every field value that is not
 * trimmed through a ConsoleLogger and returns whether the checked fields passed. isValid depends
 * only on the extension.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.ConsoleLogger;

/**
 * Mutable user record. equals and hashCode cover every field except timestamp, so changing a field
 * while the record sits in a hash-based collection strands it there. Ordering uses only address,
 * so two records can compare as 0 without being equal.
 */
public class UserRecord implements Comparable {
    public boolean enabled;
    /**
     * Must not be null for compareWith or validate, which dereference it; equals and hashCode
     * accept null.
     */
    public final Address address;
    public String password;
    public String firstName;
    public String lastName;
    public String fullName;
    public String primaryEmail;
    public long timestamp;
    public UserExtensionInfo extension;
    public MobileInfo mobile;
    public ImAccount im;
    /**
     * Must not be null when validate runs, because validate calls isNormalized on it.
     */
    public final ServerId serverId;
    
    public UserRecord(Address user, ServerId server) {
        address = user;
        serverId = server;
    }

    public void addEmail(String email, String type) {
        // The first email becomes primary whatever its type, and a later one replaces it only when
        // its type is "primary". For example, work, then primary, then home leaves the primary
        // one.
        if ("primary".equals(type) || primaryEmail == null) { 
            primaryEmail = email;
        }
    }
   
    /**
     * Each call replaces any earlier IM account.
     */
    public void setIm(String name, String type) {
        this.im = new ImAccount(name, type);
    }

    /**
     * Each call replaces any earlier mobile info.
     */
    public void setMobile(String phone, String sms, String provider) {
        mobile = new MobileInfo(phone, sms, provider);
    }
    
    /**
     * Replaces any existing extension. The caller fills in the returned object.
     */
    public UserExtensionInfo createExtension(String number) {
        extension = new UserExtensionInfo(number);
        return extension;
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, multiplying by 31 at each step.
        // enabled adds 1231 for true and 1237 for false, the same values as Boolean.hashCode.
        return 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31
                * (31 * (31 * 1 + (extension == null ? 0 : extension.hashCode())) + (firstName == null ? 0 : firstName.hashCode()))
                + (fullName == null ? 0 : fullName.hashCode())) + (im == null ? 0 : im.hashCode()))
                + (enabled ? 1231 : 1237)) + (address == null ? 0 : address.hashCode())) + (lastName == null ? 0 : lastName.hashCode()))
                + (mobile == null ? 0 : mobile.hashCode())) + (password == null ? 0 : password.hashCode()))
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
        if (extension == null) {
            if (other.extension != null) {
                return false;
            }
        } else if (!extension.equals(other.extension)) {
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
        if (im == null) {
            if (other.im != null) {
                return false;
            }
        } else if (!im.equals(other.im)) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        if (address == null) {
            if (other.address != null) {
                return false;
            }
        } else if (!address.equals(other.address)) {
            return false;
        }
        if (lastName == null) {
            if (other.lastName != null) {
                return false;
            }
        } else if (!lastName.equals(other.lastName)) {
            return false;
        }
        if (mobile == null) {
            if (other.mobile != null) {
                return false;
            }
        } else if (!mobile.equals(other.mobile)) {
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
     * A record with no extension is never valid.
     */
    public boolean isValid() {
        if (extension == null) return false;
        return extension.isValid(); 
    }
    
    /**
     * Compares by address only, and the argument must not be null.
     */
    public int compareWith(UserRecord o) {
        return address.compareAddress(o.address);
    }
 
    public boolean validate(ConsoleLogger logger) {
        // &= does not short-circuit, so every check runs even after one fails and all problems are
        // printed in one pass.
        boolean res = true;
        // The extension check is skipped when no extension is set.
        if (extension != null) res &= extension.checkSpaces(logger, address.user);
        res &= validateField(logger, firstName, "firstName");
        res &= validateField(logger, fullName, "fullName");

        if (im != null) res &= im.checkExtraSpaces(logger, address.user);
        // Address and serverId problems are printed but do not change res, so on their own they
        // neither make validate return false nor print the summary line.
        if (!address.isNormalized()) {
            logger.printResult("user \"" + address.user + "\": username contains extra spaces: \"" + address.user + "\"", false);
        }

        res &= validateField(logger, lastName, "lastName");
        if (mobile != null) res &= mobile.validate(logger, address.user);
        res &= validateField(logger, password, "password");
        res &= validateField(logger, primaryEmail, "primaryEmail");

        if (!serverId.isNormalized()) {
            logger.printResult("user \"" + address.user + "\": serverId contains extra spaces: \"" + serverId + "\"", false);    
        }
        
        if (!res) logger.printResult("Extra spaces found in the user \"" + address.user + "\"", false);
        return res;
    }

    /**
     * Prints a message naming the field and its value, a password masked, when the value is not
     * trimmed.
     */
    private boolean validateField(ConsoleLogger logger, String value, String name) {
        boolean res = Strings.isTrimmed(value);
        if (!res) {
            logger.printResult("user \"" + address.user + "\": " + name + " contains extra spaces: \"" + ("password".equals(name) ? "******" : value) + "\"", false);
        }
        return res;
    }

    @Override
    public int compareTo(Object o) {
        // A non-UserRecord argument throws ClassCastException, and null throws
        // NullPointerException inside compareWith.
        return this.compareWith((UserRecord)o);
    }

}

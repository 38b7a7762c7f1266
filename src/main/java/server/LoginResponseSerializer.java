/*
 * create returns a new, empty LoginResponse on each call, and describe names its element
 * loginResponse. INSTANCE is the object that LoginResponse.getSerializer returns.
 */
package server;

/**
 * Names and creates LoginResponse, the element "loginResponse".
 */
public class LoginResponseSerializer extends PairSerializer {
    public static final LoginResponseSerializer INSTANCE = new LoginResponseSerializer();

    @Override
    public LoginResponse create() {
        return new LoginResponse();
    }

    @Override
    public String describe() {
        return "loginResponse";
    }
}

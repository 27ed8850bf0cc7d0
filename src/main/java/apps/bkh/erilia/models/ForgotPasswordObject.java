/*
 * Carries a single username, set once in the constructor and only read afterwards.
 */
package apps.bkh.erilia.models;

public class ForgotPasswordObject {

    private String username;

    public ForgotPasswordObject(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}

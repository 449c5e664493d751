/* Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (not available here): a
   signed-in account, identified by an id. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;

    GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

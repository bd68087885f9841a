// Stand-in for Firebase Authentication's AuthResult (the sign-in service is not rebuilt here): the
// signed-in anonymous user's id.
package com.google.firebase.auth;

public class AuthResult {

    public final String uid;

    AuthResult(String uid) {
        this.uid = uid;
    }
}

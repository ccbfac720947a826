/*
 * Stand-in for Firebase's FirebaseInstanceId, compiled with the app. Firebase is not served by
 * the registries here and Google's push servers can't be reached, so no token is ever issued:
 * getToken() returns null, as the real one does before a token is issued.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Always null here. The library also starts fetching a token, which this never does.
     */
    public String getToken() {
        return null;
    }
}

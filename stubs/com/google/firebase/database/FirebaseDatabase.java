// Stand-in for the Firebase realtime database client, whose server can't be had here. It reads the
// database's JSON tree from the local file that the system property firebase.database.file names
// (stubs/database.json when it is unset).
package com.google.firebase.database;

public class FirebaseDatabase {

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}

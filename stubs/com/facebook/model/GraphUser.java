// Stand-in for the Facebook SDK 3 GraphUser: a user's profile fields.
package com.facebook.model;

public interface GraphUser {
    String getId();
    String getName();
    Object getProperty(String name);
}

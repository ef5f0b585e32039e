// Stand-in for the MRN React Native fork's handler of the JS errors that its ExceptionsManager module
// passes on: a(message, stack).
package com.facebook.react.bridge;

public interface q {
    void a(String message, ReadableArray stack);
}

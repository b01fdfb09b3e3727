// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the object constructor.
package com.google.gson.jpush.internal;

public interface ae<T> {
    T a();
}

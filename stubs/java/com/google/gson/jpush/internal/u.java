// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the reader's internal access (promotes an object's name to a value).
package com.google.gson.jpush.internal;

public abstract class u {
    public abstract void a(com.google.gson.jpush.b.a reader);
}

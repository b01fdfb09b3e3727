// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the type adapter (read from / write to the JSON stream).
package com.google.gson.jpush;

import java.io.IOException;

public abstract class al<T> {
    public abstract T a(com.google.gson.jpush.b.a reader);

    public abstract void a(com.google.gson.jpush.b.d writer, T value) throws IOException;
}

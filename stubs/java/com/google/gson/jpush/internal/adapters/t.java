// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// a field bound by the reflective adapter: name (g), serialized (h), deserialized (i).
package com.google.gson.jpush.internal.adapters;

import java.io.IOException;

abstract class t {
    final String g;
    final boolean h;
    final boolean i;

    protected t(String name, boolean serialized, boolean deserialized) {
        this.g = name;
        this.h = serialized;
        this.i = deserialized;
    }

    abstract boolean a(Object value) throws IOException, IllegalAccessException;

    abstract void a(com.google.gson.jpush.b.a reader, Object target) throws IOException, IllegalAccessException;

    abstract void a(com.google.gson.jpush.b.d writer, Object target) throws IOException, IllegalAccessException;
}

// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// primitive type check, done by the real Gson.
package com.google.gson.jpush.internal;

import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public final class af {

    public static boolean a(Type type) {
        return Primitives.isPrimitive(type);
    }
}

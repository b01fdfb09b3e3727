// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the type token, backed by the real Gson TypeToken.
package com.google.gson.jpush.a;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class a<T> {
    private final TypeToken<T> token;

    private a(TypeToken<T> token) {
        this.token = token;
    }

    public final Class<? super T> a() {
        return token.getRawType();
    }

    public final Type b() {
        return token.getType();
    }

    public static a<?> a(Type type) {
        return new a<>(TypeToken.get(type));
    }
}

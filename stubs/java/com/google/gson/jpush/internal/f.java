// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the constructor constructor, backed by the real Gson one.
package com.google.gson.jpush.internal;

import com.google.gson.InstanceCreator;
import com.google.gson.ReflectionAccessFilter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;

public final class f {
    private final ConstructorConstructor constructors = new ConstructorConstructor(
            Collections.<Type, InstanceCreator<?>>emptyMap(), true, Collections.<ReflectionAccessFilter>emptyList());

    @SuppressWarnings("unchecked")
    public <T> ae<T> a(com.google.gson.jpush.a.a<T> type) {
        final ObjectConstructor<T> c = constructors.get((TypeToken<T>) TypeToken.get(type.b()));
        return new ae<T>() {
            @Override
            public T a() {
                return c.construct();
            }
        };
    }
}

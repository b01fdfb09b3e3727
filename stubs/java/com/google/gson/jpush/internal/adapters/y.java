// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// writes a value with the adapter of its runtime type when that is more specific.
package com.google.gson.jpush.internal.adapters;

import com.google.gson.jpush.al;
import com.google.gson.jpush.k;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class y<T> extends al<T> {
    private final k a;
    private final al<T> b;
    private final Type c;

    y(k context, al<T> delegate, Type type) {
        this.a = context;
        this.b = delegate;
        this.c = type;
    }

    @Override
    public T a(com.google.gson.jpush.b.a in) {
        return b.a(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(com.google.gson.jpush.b.d out, T value) throws IOException {
        al<T> chosen = b;
        if (value != null && (c == Object.class || c instanceof TypeVariable || c instanceof Class) && value.getClass() != c) {
            al<T> runtime = (al<T>) a.a(com.google.gson.jpush.a.a.a(value.getClass()));
            // 反射适配器只在声明的适配器也是反射的时候才取运行时类型的
            if (!(runtime instanceof s) || b instanceof s) chosen = runtime;
        }
        chosen.a(out, value);
    }
}

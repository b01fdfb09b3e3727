package com.google.gson.jpush.internal.adapters;

import com.google.gson.jpush.al;
import com.google.gson.jpush.k;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t {
    final q f;
    final boolean e;
    final Field c;
    final com.google.gson.jpush.a.a d;
    final al<?> a;
    final k b;

    r(q factory, String name, boolean serialize, boolean deserialize, k context, Field field, com.google.gson.jpush.a.a typeToken, boolean primitive) {
        super(name, serialize, deserialize);
        this.f = factory;
        this.b = context;
        this.c = field;
        this.d = typeToken;
        this.e = primitive;
        this.a = q.access$7500(this.f, this.b, this.c, this.d);
    }

    @Override
    public final boolean a(Object value)
            throws IllegalAccessException {
        return (this.h) && (this.c.get(value) != value);
    }

    @Override
    final void a(com.google.gson.jpush.b.a reader, Object target)
            throws IllegalAccessException {
        Object value = this.a.a(reader);
        if ((value != null) || (!this.e)) {

            this.c.set(target, value);
        }
    }

    @Override
    final void a(com.google.gson.jpush.b.d writer, Object target)
            throws IOException, IllegalAccessException {
        Object value = this.c.get(target);
        new y(this.b, this.a, this.d.b()).a(writer, value);
    }
}

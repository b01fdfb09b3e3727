// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the reflective adapter: reads and writes an object through its bound fields.
package com.google.gson.jpush.internal.adapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.jpush.al;
import com.google.gson.jpush.internal.ae;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Map;

public final class s<T> extends al<T> {
    private final ae<T> a;
    private final Map<String, t> b;

    s(ae<T> constructor, Map<String, t> boundFields, byte unused) {
        this.a = constructor;
        this.b = boundFields;
    }

    @Override
    public T a(com.google.gson.jpush.b.a in) {
        try {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            T instance = a.a();
            in.beginObject();
            while (in.hasNext()) {
                t field = b.get(in.nextName());
                if (field == null || !field.i) {
                    in.skipValue();
                } else {
                    field.a(in, instance);
                }
            }
            in.endObject();
            return instance;
        } catch (IOException e) {
            // Unlike Gson's reflective adapter, which lets IOException through and wraps
            // IllegalStateException in JsonSyntaxException, this stub wraps IOException and lets a
            // wrong-token IllegalStateException through unchanged.
            throw new JsonSyntaxException(e);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void a(com.google.gson.jpush.b.d out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        try {
            for (t field : b.values()) {
                if (field.a(value)) {
                    out.name(field.g);
                    field.a(out, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        out.endObject();
    }
}

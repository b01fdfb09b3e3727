/*
 * Builds reflective adapters for class types: the factory method rejects raw classes that are not
 * Object subtypes, asks a_4 for an instance constructor and pairs it with a map of bound fields in
 * an s adapter. The map is filled by walking from the raw class up through its superclasses,
 * keeping each field the excluder c allows in at least one direction and naming it through b_3 or
 * its annotation. A name bound twice during that walk aborts with IllegalArgumentException.
 */
package com.google.gson.jpush.internal.adapters;

import com.google.gson.jpush.a.a;
import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.internal.ae;
import com.google.gson.jpush.internal.af;
import com.google.gson.jpush.internal.f;
import com.google.gson.jpush.j;
import com.google.gson.jpush.k;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Type adapter factory that binds the fields of a class through reflection.
 */
public final class q implements am {
    private static final String z;
    final f a_4;
    private final j b_3;
    private final com.google.gson.jpush.internal.s c;

    public q(f constructorConstructor,
             j fieldNamingStrategy, com.google.gson.jpush.internal.s excluder) {
        this.a_4 = constructorConstructor;
        this.b_3 = fieldNamingStrategy;
        this.c = excluder;
    }

    /**
     * Looks up the adapter for a bound field, preferring the one named by its annotation.
     */
    static al access$7500(q factory, k context, Field field, a fieldType) {
        com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
        al adapter;
        if (annotation != null) {
            // An adapter named by the annotation wins; if g.a yields null the lookup falls through
            // to the context's adapter for the field type.
            adapter = g.a(factory.a_4, context, fieldType, annotation);
            if (adapter != null) {
                return adapter;
            }
        }
        adapter = context.a(fieldType);
        return adapter;
    }

    private boolean a(Field f, boolean serialize) {
        com.google.gson.jpush.internal.s excluder = c;
        // A field binds in a direction only when neither its declared type nor the field itself is
        // excluded for that direction.
        return !excluder.a(f.getType(), serialize)
                && !excluder.a(f, serialize);
    }

    private List<String> a(Field f) {
        j fieldNamingPolicy = this.b_3;
        com.google.gson.jpush.annotations.c annotation = f.getAnnotation(com.google.gson.jpush.annotations.c.class);
        List<String> fieldNames = new LinkedList<String>();

        // Without the annotation the naming policy gives the single name; with it the primary name
        // comes first, followed by each alternate.
        if (annotation == null) {
            fieldNames.add(fieldNamingPolicy.a(f));
        } else {
            fieldNames.add(annotation.a());
            for (String v : annotation.b()) {
                fieldNames.add(v);
            }
        }
        return fieldNames;
    }

    @Override
    public final <T> al<T> a(k context,
                             a<T> type) {
        Class<? super T> raw = type.a();

        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ae constructor = a_4.a(type);
        return new s<T>(constructor, a(context, type, raw), (byte) 0);
    }

    private Map<String, t> a(k context,
                             a<?> type, Class<?> raw) {
        Map<String, t> result = new LinkedHashMap<String, t>();
        if (raw.isInterface()) {
            // Interfaces have no instance fields to bind, so they get an empty map.
            return result;
        }

        Type declaredType = type.b();
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                // Private fields must be made accessible before r can read or set them.
                field.setAccessible(true);
                Type fieldType = com.google.gson.jpush.internal.b.a(type.b(), raw, field.getGenericType());
                List<String> fieldNames = a(field);
                t previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Only the first name writes output; alternates are read-only, so an
                    // annotation of x with alternate y writes x and reads both.
                    if (i != 0) serialize = false;
                    a fieldToken = a.a(fieldType);
                    t boundField = new r(this, name, serialize, deserialize, context, field, fieldToken,
                            af.a((Type) fieldToken.a()));
                    t replaced = result.put(name, boundField);
                    // The first binding displaced by this field is kept, so a name already bound
                    // by a subclass field, or repeated within this field's own names, triggers the
                    // exception below.
                    if (previous == null) previous = replaced;
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + z + previous.g);
                }
            }
            // The superclass is resolved against the current type so inherited fields declared
            // with type variables get the subclass's concrete arguments.
            type = a.a(com.google.gson.jpush.internal.b.a(type.b(), raw, raw
                    .getGenericSuperclass()));
            raw = type.a();
        }
        return result;
    }

    static {
        // Builds z, the text joined into the duplicate-name message, by XORing each char with a
        // key chosen by its position mod 5.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        // strings of length 0 or 1 still pass through the loop once
        if (length <= 1 || length > pos) {
            do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 37;
                        break;
                    case 1:
                        key = 33;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 96;
                        break;
                    default:
                        key = 53;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                pos++;
            } while (length > pos);
        }
        z = new String(chars).intern();
    }
}

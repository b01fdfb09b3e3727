// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the adapter named by a field's JsonAdapter annotation.
package com.google.gson.jpush.internal.adapters;

import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.internal.f;
import com.google.gson.jpush.k;

final class g {

    static al<?> a(f constructorConstructor, k context, com.google.gson.jpush.a.a<?> fieldType,
                   com.google.gson.jpush.annotations.b annotation) {
        Object instance = constructorConstructor.a(com.google.gson.jpush.a.a.a(annotation.a())).a();
        if (instance instanceof al) return (al<?>) instance;
        if (instance instanceof am) return ((am) instance).a(context, fieldType);
        throw new IllegalArgumentException("@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
    }
}

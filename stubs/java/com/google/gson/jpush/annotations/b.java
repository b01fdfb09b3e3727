// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the JsonAdapter annotation: the adapter or factory class for a field.
package com.google.gson.jpush.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface b {
    Class<?> a();
}

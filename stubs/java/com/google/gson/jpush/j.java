// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the field naming strategy.
package com.google.gson.jpush;

import java.lang.reflect.Field;

public interface j {
    String a(Field f);
}

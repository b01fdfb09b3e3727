// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the type adapter factory.
package com.google.gson.jpush;

public interface am {
    <T> al<T> a(k gson, com.google.gson.jpush.a.a<T> type);
}

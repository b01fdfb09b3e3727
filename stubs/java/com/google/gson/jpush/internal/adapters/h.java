// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the reader over a JSON tree (reads the tree's JSON text), with the name-to-value promotion.
package com.google.gson.jpush.internal.adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

public final class h extends com.google.gson.jpush.b.a {

    public h(JsonElement element) {
        super(new StringReader(element.toString()));
    }

    public void o() {
        try {
            JsonToken token = peek();
            if (token != JsonToken.NAME) throw new IllegalStateException("Expected a name but was " + token + " path " + getPath());
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        i = 9;
    }
}

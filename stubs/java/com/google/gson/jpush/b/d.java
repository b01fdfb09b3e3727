// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the JSON writer, the real Gson JsonWriter.
package com.google.gson.jpush.b;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

public class d extends JsonWriter {

    public d(Writer out) {
        super(out);
    }
}

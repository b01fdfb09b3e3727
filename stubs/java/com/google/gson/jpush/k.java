// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the Gson instance; its adapters are the real Gson's.
package com.google.gson.jpush;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public final class k {
    private final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public <T> al<T> a(com.google.gson.jpush.a.a<T> type) {
        final TypeAdapter<T> adapter = gson.getAdapter((TypeToken<T>) TypeToken.get(type.b()));
        return new al<T>() {
            @Override
            public T a(com.google.gson.jpush.b.a reader) {
                try {
                    return adapter.read(reader);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }

            @Override
            public void a(com.google.gson.jpush.b.d writer, T value) throws IOException {
                adapter.write(writer, value);
            }
        };
    }
}

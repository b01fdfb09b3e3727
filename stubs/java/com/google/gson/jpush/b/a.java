// Stand-in for the JPush SDK's bundled copy of Gson (com.google.gson.jpush), not served by any registry:
// the JSON reader: the real Gson JsonReader, plus the "name read as a value" state (i) that
// the map-key promotion sets, and the peek/position helpers it calls.
package com.google.gson.jpush.b;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class a extends JsonReader {
    private static final Pattern POSITION = Pattern.compile("line (\\d+) column (\\d+)");
    /** 非 0 时下一个名字当作字符串值读出 */
    protected int i;

    public a(Reader in) {
        super(in);
    }

    /** 当前记号: 名字为 13, 其他为记号序号 */
    static int access$7800(a reader) {
        JsonToken token = reader.f();
        return token == JsonToken.NAME ? 13 : token.ordinal();
    }

    static int access$8000(a reader) {
        return reader.position(1);
    }

    public final JsonToken f() {
        try {
            return peek();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final int u() {
        return position(2);
    }

    public final String q() {
        return getPath();
    }

    private int position(int group) {
        Matcher m = POSITION.matcher(super.toString());
        return m.find() ? Integer.parseInt(m.group(group)) : 0;
    }

    @Override
    public JsonToken peek() throws IOException {
        return i != 0 ? JsonToken.STRING : super.peek();
    }

    @Override
    public String nextString() throws IOException {
        return i != 0 ? promoted() : super.nextString();
    }

    @Override
    public int nextInt() throws IOException {
        return i != 0 ? Integer.parseInt(promoted()) : super.nextInt();
    }

    @Override
    public long nextLong() throws IOException {
        return i != 0 ? Long.parseLong(promoted()) : super.nextLong();
    }

    @Override
    public double nextDouble() throws IOException {
        return i != 0 ? Double.parseDouble(promoted()) : super.nextDouble();
    }

    private String promoted() throws IOException {
        i = 0;
        return super.nextName();
    }
}

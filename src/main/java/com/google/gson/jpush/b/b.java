/*
 * Closes a structure on a reader: an h reader is handed to its own o(), and any other reader gets
 * its state code i advanced. A zero state is first computed via access$7800; codes 13, 12 and 14
 * become 9, 8 and 10, and any other code raises IllegalStateException.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.adapters.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
    private static final String[] z;

    @Override
    public final void a(a reader) {
        if (reader instanceof h) {
            ((h) reader).o();
            return;
        }
        int state = reader.i;
        if (state == 0) {
            // Zero means no state is cached yet.
            state = a.access$7800(reader);
        }
        if (state == 13) {
            reader.i = 9;
        } else if (state == 12) {
            reader.i = 8;
        } else if (state == 14) {
            reader.i = 10;
        } else {
            // The message interleaves the z strings with reader details from f, access$8000, u and
            // q.
            throw new IllegalStateException(z[2] + reader.f() + z[0] + a.access$8000(reader) + z[1] + reader.u() + z[3] + reader.q());
        }
    }

    static {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[4];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int pos = 0;
            // every string passes through the loop at least once
            do {
                int key;
                // Each char is XORed with one of five keys chosen by its position mod 5, so
                // positions 0 and 5 share key 27.
                switch (pos % 5) {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 76;
                        break;
                    case 3:
                        key = 35;
                        break;
                    default:
                        key = 44;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
                pos++;
            } while (length > pos);
            decoded[n] = new String(chars).intern();
        }
        z = decoded;
    }
}

/*
 * Immutable pair of parsed channels and request headers, compared by value over both fields.
 */
package com.vellelia.tv;

import java.util.List;
import java.util.Map;

public final class M3u8Data {
    public final List<Channel> channels;
    public final Map<String, String> headers;

    public M3u8Data(List<Channel> channels, Map<String, String> headers) {
        this.channels = channels;
        this.headers = headers;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof M3u8Data) && this.channels.equals(((M3u8Data) obj).channels) && this.headers.equals(((M3u8Data) obj).headers);
        }
        return true;
    }

    public final int hashCode() {
        // Equal objects have equal fields, so they get equal hashes; for example, channels hashing
        // to 2 and headers hashing to 5 give 5 + 2 * 31 = 67.
        return this.headers.hashCode() + (this.channels.hashCode() * 31);
    }

    public final String toString() {
        return "M3u8Data(channels=" + this.channels + ", headers=" + this.headers + ")";
    }
}

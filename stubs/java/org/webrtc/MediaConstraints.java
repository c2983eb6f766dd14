// Stand-in for org.webrtc.MediaConstraints of the vendor's WebRTC build (not available here): the
// mandatory pairs.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Only mandatory pairs exist in this stub; WebRTC's MediaConstraints also has an optional list.
 */
public final class MediaConstraints {
    public static final class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();

    String get(String key) {
        for (KeyValuePair pair : mandatory) {
            if (pair.getKey().equals(key)) return pair.getValue();
        }
        return null;
    }
}

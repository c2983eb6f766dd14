// Stand-in for org.webrtc.StatsReport of the vendor's WebRTC build (not available here): one legacy
// stats record (id, type, timestamp, name/value pairs).
package org.webrtc;

public final class StatsReport {
    public static final class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public final String id;
    public final String type;
    public final double timestamp;
    public final Value[] values;

    public StatsReport(String id, String type, double timestamp, Value[] values) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.values = values;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[id: ").append(id).append(", type: ").append(type);
        for (Value v : values) b.append(", ").append(v.name).append(": ").append(v.value);
        return b.append("]").toString();
    }
}

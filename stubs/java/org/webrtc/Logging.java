// Stand-in for org.webrtc.Logging of the vendor's WebRTC build (not available here): the injected
// Loggable receives the engine's log lines at or above the chosen severity. Severity constants by
// their obfuscated names: a verbose, b info, c warning, d error, e none.
package org.webrtc;

public final class Logging {
    public enum Severity { a, b, c, d, e }

    private static volatile Loggable loggable;
    private static volatile Severity minSeverity = Severity.b;

    private Logging() {}

    public static void injectLoggable(Loggable injected, Severity severity) {
        loggable = injected;
        minSeverity = severity;
    }

    static void log(String tag, String message, Severity severity) {
        Loggable target = loggable;
        if (target != null && severity.ordinal() >= minSeverity.ordinal() && severity != Severity.e) {
            target.a(message, severity.ordinal() + 1, tag);
        }
    }
}

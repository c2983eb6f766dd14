package com.norveto.alvitra.stubserver;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test class that runs against the server stand-in: started before its first test, at the
 * address the app reads (the alvitra.server setting), and stopped after its last.
 */
public abstract class WithServer {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("alvitra.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("alvitra.server");
        server.stop();
    }
}

package jp.cyvonex;

import java.io.File;
import java.net.ServerSocket;

import timingfeed.TimingFeed;

/**
 * Test helper: runs the timing-feed stand-in on a free HTTP port, with its live and personal feeds
 * on the ports that the bundled circuits name, and points the app's HTTP proxy setting at it.
 */
public final class Feed {
    public static final File FOLDER = new File("target/feed");
    public static final File SESSION = new File("stubs/timing-feed/sample-session.txt");
    private final TimingFeed feed;

    private Feed(TimingFeed feed) {
        this.feed = feed;
    }

    public static Feed start(File folder, File session, double speed) throws Exception {
        int port = freePort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        return new Feed(TimingFeed.start(folder, session, port, TimingFeed.LIVE_PORT, TimingFeed.PERSONAL_PORT, speed));
    }

    /** Points the proxy setting at a port that nothing answers. */
    public static void none() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(freePort()));
    }

    public void stop() throws Exception {
        feed.stop();
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}

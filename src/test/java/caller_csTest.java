/*
 * Opens the caller_cs applet in an AppletViewer from a page.html written into one temporary
 * folder, which every open reuses. The host is subclassed so that clips, documents and status
 * lines are appended to log instead of being played or printed. Only one host is live at a time:
 * open closes the previous one first, and close stops the applet and disposes its frame. waitUntil
 * gives threaded behaviour time to happen. The test here checks the scale's place in the page and
 * that stop ends its thread.
 */
import static org.junit.Assert.*;

import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Test;

public class caller_csTest {
    static File dir;
    static AppletViewer host;
    static StringBuffer log = new StringBuffer();

    /**
     * Opens a page of caller_cs with these param tags in the stand-in host; log records the clips,
     * documents and status lines that the applet asks of the host.
     */
    static caller_cs open(String params) throws Exception {
        close();
        // Created once, so files that other tests write here resolve against the page's document
        // base.
        if (dir == null) dir = Files.createTempDirectory("page").toFile();
        File page = new File(dir, "page.html");
        Files.write(page.toPath(), ("<applet code=\"caller_cs.class\" width=\"238\" height=\"54\">" + params + "</applet>").getBytes());
        log.setLength(0);
        host = new AppletViewer(page.getPath()) {
            // The returned clip never plays audio; it only logs play, loop and stop with its URL.
            public AudioClip getAudioClip(URL url) {
                log.append("load " + url + ";");
                return new AudioClip() {
                    public void play() { log.append("play " + url + ";"); }
                    public void loop() { log.append("loop " + url + ";"); }
                    public void stop() { log.append("stop " + url + ";"); }
                };
            }
            public void showDocument(URL url, String target) { log.append("show " + url + " " + target + ";"); }
            public void showStatus(String status) { log.append("status " + status + ";"); }
        };
        // start has already run init and start, so the scale's thread is live when this returns.
        return (caller_cs) host.start();
    }

    @AfterClass
    public static void close() {
        if (host != null) {
            host.applet.stop();
            host.frame.dispose();
            host = null;
        }
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about five seconds, before asserting.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(25);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pageShowsScaleAndStopEndsIt() throws Exception {
        caller_cs cs = open("<param name=\"whatWare\" value=\"AdWare\">");
        assertEquals(new Dimension(238, 54), cs.size());
        assertSame(cs, cs.cooscale1.getParent());
        assertEquals(new Rectangle(24, 12, 192, 36), cs.cooscale1.bounds());
        // The AdWare param yields level 1.
        assertEquals(1, cs.cooscale1.com.disableLevel);
        Thread t = cs.cooscale1.runner;
        assertTrue(t.isAlive());
        cs.stop();
        t.join(2000);
        assertFalse(t.isAlive());
    }
}

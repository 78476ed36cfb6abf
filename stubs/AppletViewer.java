/*
 * Stand-in for the browser's applet host: no browser plug-in or appletviewer runs applets on
 * Java 17 here (Debian's IcedTea-Web javaws fails with sun/applet/PluginMain missing). It reads
 * the first <applet> tag of an HTML page and its <param> tags, and shows that applet in a Frame.
 * There is no browser, so showDocument and showStatus print what they are asked on standard output.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext {
    URL page;
    String code;
    int width, height;
    Map<String, String> params = new HashMap<>();
    Frame frame = new Frame();
    Applet applet;

    public AppletViewer(String path) throws Exception {
        File file = new File(path);
        page = file.toURI().toURL();
        Matcher tag = Pattern.compile("(?is)<applet(.*?)>(.*?)</applet>").matcher(new String(Files.readAllBytes(file.toPath())));
        tag.find();
        code = attribute(tag.group(1), "code").replaceFirst("\\.class$", "");
        width = Integer.parseInt(attribute(tag.group(1), "width"));
        height = Integer.parseInt(attribute(tag.group(1), "height"));
        Matcher param = Pattern.compile("(?is)<param(.*?)>").matcher(tag.group(2));
        while (param.find())
            params.put(attribute(param.group(1), "name").toLowerCase(), attribute(param.group(1), "value"));
    }

    static String attribute(String tag, String name) {
        Matcher m = Pattern.compile("(?is)\\b" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(tag);
        if (!m.find()) return null;
        return m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
    }

    /** Shows the applet in its Frame, then calls init and start. */
    public Applet start() throws Exception {
        applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        frame.add(applet);
        frame.addNotify();
        appletResize(width, height);
        frame.setVisible(true);
        applet.init();
        frame.validate();
        applet.start();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        return applet;
    }

    public static void main(String[] args) throws Exception {
        new AppletViewer(args[0]).start();
    }

    /**
     * isActive gives true in this stub even after stop, unlike an AppletStub, which is active only
     * between start and stop.
     */
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return page; }
    public URL getCodeBase() {
        try { return new URL(page, "."); } catch (MalformedURLException e) { return page; }
    }
    public String getParameter(String name) { return params.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int w, int h) {
        Insets i = frame.getInsets();
        frame.setSize(i.left + i.right + w, i.top + i.bottom + h);
    }

    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    /**
     * getApplet and getApplets give null here, whereas a browser context finds applets on the
     * page, this one included, by name or all together.
     */
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    public void showDocument(URL url, String target) { System.out.println("showDocument: " + url + " " + target); }
    public void showStatus(String status) { System.out.println("status: " + status); }
    /**
     * setStream keeps nothing, so getStream always gives null, unlike AppletContext, which returns
     * the stream stored under the key.
     */
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}

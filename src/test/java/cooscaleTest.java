/*
 * Exercises cooscale mostly inside a caller_cs page opened with caller_csTest.open, painting it
 * into 192x36 images and checking pixels and colour counts. Mouse handlers are driven by
 * dispatching MouseEvents to the scale or the tips window. Sound, status and link effects are read
 * from caller_csTest.log. Tests that rely on the animation thread pass a delayLoadAudio param,
 * which leaves time to set properties before run reads them. The static fields common.inAd and
 * common.soundOff are shared by every test.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import org.junit.AfterClass;
import org.junit.Test;

public class cooscaleTest {
    /**
     * With AdWare the scale runs at level 1, so it fills the bar, animates and opens tips; without
     * it, level 2.
     */
    static final String ADWARE = "<param name=\"whatWare\" value=\"AdWare\">";

    @AfterClass
    public static void closePage() {
        caller_csTest.close();
    }

    static BufferedImage draw(cooscale s) {
        // paint reads the scale's size(), not the image's, so the image matches the scale's 192x36
        // bounds.
        BufferedImage img = new BufferedImage(192, 36, BufferedImage.TYPE_INT_RGB);
        s.paint(img.getGraphics());
        return img;
    }

    static int count(BufferedImage img, Color c) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (img.getRGB(x, y) == c.getRGB()) n++;
        return n;
    }

    static void mouse(Component c, int id) {
        // Pointer at (5,5) with one click; AWT routes these to mouseEnter, mouseExit and
        // mouseDown.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 5, 1, false));
    }

    @Test
    public void scaleIsDrawn() throws Exception {
        cooscale s = caller_csTest.open(ADWARE).cooscale1;
        // Makes paint choose the percent text rather than the ad text.
        common.inAd = false;
        s.setBevel(2);
        s.setPercent(25);
        s.setTextColor(Color.red);
        BufferedImage img = draw(s);
        // With bevel 2, rings 0 and 1 are outer and rings 2 and 3 inner: x 1 is outer left, x 190
        // outer right, y 3 inner top, and y 32 (35 minus 3) inner bottom.
        assertEquals(s.outerTLShadowColor.getRGB(), img.getRGB(1, 10));
        assertEquals(s.outerBRShadowColor.getRGB(), img.getRGB(190, 10));
        assertEquals(s.innerTLShadowColor.getRGB(), img.getRGB(10, 3));
        assertEquals(s.innerBRShadowColor.getRGB(), img.getRGB(10, 32));
        // The bar is 184 wide from x 4: 25% of it is 46 pixels.
        assertEquals(s.barForeground.getRGB(), img.getRGB(49, 5));
        // x 50 is the first column past the 46 filled pixels.
        assertEquals(s.barBackground.getRGB(), img.getRGB(50, 5));
        assertTrue(count(img, Color.red) > 0);
        s.setDisplayText(false);
        assertEquals(0, count(draw(s), Color.red));
    }

    @Test
    public void everyPropertyIsBoundAndDescribed() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(cooscale.class);
        cooscale s = new cooscale();
        Vector<PropertyChangeEvent> events = new Vector<>();
        s.addPropertyChangeListener(events::add);
        int ours = 0;
        for (PropertyDescriptor p : info.getPropertyDescriptors()) {
            // Only setters declared in cooscale count; inherited Panel properties are skipped.
            if (p.getWriteMethod() == null || p.getWriteMethod().getDeclaringClass() != cooscale.class) continue;
            ours++;
            assertTrue(p.isBound());
            assertEquals(p.getName(), p.getDisplayName());
            Object old = p.getReadMethod().invoke(s), value;
            Class<?> t = p.getPropertyType();
            // Each value differs from every default (no int defaults to 77, no string is "x",
            // booleans are negated), so every setter fires an event.
            value = t == Color.class ? new Color(1, 2, 3) : t == int.class ? (Object) 77 : t == boolean.class ? (Object) !(Boolean) old : "x";
            p.getWriteMethod().invoke(s, value);
            PropertyChangeEvent e = events.lastElement();
            assertEquals(p.getName(), e.getPropertyName());
            assertEquals(old, e.getOldValue());
            assertEquals(value, e.getNewValue());
        }
        // 9 colours, 2 booleans, 10 ints and 3 strings make 24 properties, and one event each.
        assertEquals(24, ours);
        assertEquals(24, events.size());
        assertTrue(Arrays.stream(info.getPropertyDescriptors()).anyMatch(p -> p.getName().equals("background")));
        assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_MONO_16x16)).getIconWidth());
        assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconWidth());
        // 0 is none of the four BeanInfo icon kinds, so no icon is given.
        assertNull(info.getIcon(0));
    }

    @Test
    public void enteringOpensTipsAndLeavingThemClosesThem() throws Exception {
        cooscale s = caller_csTest.open(ADWARE).cooscale1;
        s.setTipsText("Tips text");
        s.setTipsBackground(Color.green);
        mouse(s, MouseEvent.MOUSE_ENTERED);
        cootips tips = s.tips;
        assertTrue(tips.isShowing());
        assertEquals("Tips text", tips.labtips.text);
        // The label takes the tips window's background.
        assertEquals(Color.green, tips.labtips.getBackground());
        Point p = s.getLocationOnScreen();
        assertEquals(new Rectangle(p.x + s.tipsX, p.y + s.tipsY, s.tipsWidth, s.tipsHeight), tips.bounds());
        mouse(s, MouseEvent.MOUSE_ENTERED);
        // A second entry while the window shows keeps the same window.
        assertSame(tips, s.tips);
        mouse(tips, MouseEvent.MOUSE_EXITED);
        assertFalse(tips.isShowing());
    }

    @Test
    public void selfTestCountsUpAndWraps() throws Exception {
        cooscale s = caller_csTest.open(ADWARE).cooscale1;
        StringBuffer seen = new StringBuffer();
        s.setAnimationSpeed(10);
        s.setPercent(99);
        // Added after setPercent(99), so the first events seen are selfTest's true and then run's
        // steps 100, 0, 1.
        s.addPropertyChangeListener(e -> seen.append(e.getNewValue() + ","));
        s.setSelfTest(true);
        caller_csTest.waitUntil(() -> seen.toString().startsWith("true,100,0,1,"));
    }

    @Test
    public void framesAreShownInTurn() throws Exception {
        // The 500 ms delay leaves time to write the gifs and set numImage and the file name before
        // run reads them.
        cooscale s = caller_csTest.open(ADWARE + "<param name=\"delayLoadAudio\" value=\"500\">").cooscale1;
        for (int i = 1; i <= 2; i++) {
            BufferedImage frame = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            Graphics g = frame.getGraphics();
            g.setColor(i == 1 ? Color.red : Color.green);
            g.fillRect(0, 0, 8, 8);
            ImageIO.write(frame, "gif", new File(caller_csTest.dir, "run" + i + ".gif"));
        }
        s.setFirstImageFileURL("run1.gif");
        s.setNumImage(2);
        s.setAnimationSpeed(50);
        // (5,5) lies inside the 8x8 frame drawn unscaled at (4,4); red (run1) is seen first, then
        // green after the frame index advances.
        caller_csTest.waitUntil(() -> draw(s).getRGB(5, 5) == Color.red.getRGB());
        caller_csTest.waitUntil(() -> draw(s).getRGB(5, 5) == Color.green.getRGB());
    }

    @Test
    public void soundLoopsFromTheStartUntilStopped() throws Exception {
        // The 300 ms delay lets soundURL and both sound modes be set before run creates and plays
        // the clip.
        caller_cs cs = caller_csTest.open(ADWARE + "<param name=\"delayLoadAudio\" value=\"300\">");
        cs.cooscale1.setSoundURL("loop.wav");
        cs.cooscale1.setSoundMode(1);
        cs.cooscale1.setSoundPlayStyle(1);
        URL clip = new URL(caller_csTest.host.getDocumentBase(), "loop.wav");
        caller_csTest.waitUntil(() -> caller_csTest.log.indexOf("loop " + clip + ";") >= 0);
        cs.stop();
        caller_csTest.waitUntil(() -> caller_csTest.log.indexOf("stop " + clip + ";") >= 0);
    }

    @Test
    public void pageParametersDriveStatusCursorSoundAndClick() throws Exception {
        cooscale s = caller_csTest.open(ADWARE + "<param name=\"hideSound1\" value=\"enter.wav\"><param name=\"on_click\" value=\"http://localhost/home\"><param name=\"target\" value=\"_blank\"><param name=\"delayLoadAudio\" value=\"0\">").cooscale1;
        URL sound = new URL(caller_csTest.host.getDocumentBase(), "enter.wav");
        // Waits until run has called loadHideSound, which loads the hideSound1 clip.
        caller_csTest.waitUntil(() -> caller_csTest.log.indexOf("load " + sound) >= 0);
        mouse(s, MouseEvent.MOUSE_ENTERED);
        s.tips.dispose();
        // Entering shows com.aboutMe as status and then plays the entry sound.
        assertTrue(caller_csTest.log.indexOf("status " + s.com.aboutMe + ";play " + sound + ";") >= 0);
        assertEquals(Frame.HAND_CURSOR, caller_csTest.host.frame.getCursorType());
        mouse(s, MouseEvent.MOUSE_EXITED);
        assertEquals(Frame.DEFAULT_CURSOR, caller_csTest.host.frame.getCursorType());
        mouse(s, MouseEvent.MOUSE_PRESSED);
        assertTrue(caller_csTest.log.toString().endsWith("show http://localhost/home _blank;"));

        s = caller_csTest.open(ADWARE + "<param name=\"action\" value=\"SoundSwitch\">").cooscale1;
        mouse(s, MouseEvent.MOUSE_PRESSED);
        // soundOff is static, so pressing twice leaves it at 0 for later tests.
        assertEquals(1, common.soundOff);
        mouse(s, MouseEvent.MOUSE_PRESSED);
        assertEquals(0, common.soundOff);
    }

    @Test
    public void evaluationShowsTheNoticeAndAdWareTurnsItsAd() throws Exception {
        cooscale bare = new cooscale();
        bare.reshape(0, 0, 192, 36);
        // Without an applet com is null, so nothing fills the bar and (5,5) stays background
        // although percent is 50.
        assertEquals(bare.barBackground.getRGB(), draw(bare).getRGB(5, 5));

        cooscale s = caller_csTest.open("<param name=\"delayLoadAudio\" value=\"0\">").cooscale1;
        assertEquals(2, s.com.disableLevel);
        s.setAnimationSpeed(10);
        s.setSelfTest(true);
        s.setTextColor(Color.red);
        BufferedImage img = draw(s);
        assertEquals(s.barBackground.getRGB(), img.getRGB(5, 5));
        assertTrue(count(img, Color.red) > 0);
        mouse(s, MouseEvent.MOUSE_ENTERED);
        assertNull(s.tips);
        mouse(s, MouseEvent.MOUSE_PRESSED);
        // At level 2 a click goes to common.myAddress; with no target, the one-argument
        // showDocument supplies _self.
        assertTrue(caller_csTest.log.toString().endsWith("show " + common.myAddress + " _self;"));
        Thread.sleep(300);
        // run ends at level 2 before its loop, so self-test never moves the percent.
        assertEquals(50, s.percent);

        s = caller_csTest.open(ADWARE + "<param name=\"delayLoadAudio\" value=\"0\">").cooscale1;
        // With 10 ms steps, showAd 3 flips inAd about every 30 ms; the two waits see it flip away
        // and back.
        s.com.showAd = 3;
        s.setAnimationSpeed(10);
        boolean before = common.inAd;
        caller_csTest.waitUntil(() -> common.inAd != before);
        caller_csTest.waitUntil(() -> common.inAd == before);
    }
}

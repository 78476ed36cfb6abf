/*
 * Draws a percent bar inside two bevel rings, with the percent, an optional animation frame and,
 * depending on com.disableLevel, an ad text in place of the percent. setApplet builds the common
 * object, and the thread that start launches waits for it. After com.delayLoadAudio milliseconds
 * and below level 2, the thread loads the clip and the image frames, then repeats one step every
 * animationSpeed ms until stopAll clears runner. On each step it advances the self-test percent
 * and the frame, and toggles the shared common.inAd. The mouse handlers open a cootips window and
 * set the cursor and status; a click either toggles sound or shows com.uhomeURL. Every setter
 * reports through PropertyChangeSupport and repaints.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;

/**
 * A bevelled percent scale with a tips window, sound and image animation. It works once it is
 * handed its applet (setApplet); until then it acts as licence level 2.
 */
public class cooscale extends Panel implements Runnable {
    Color textColor = Color.black;
    Color barForeground = Color.cyan;
    Color barBackground = Color.white;
    Color tipsForeground = Color.black;
    Color tipsBackground = Color.yellow;
    Color outerTLShadowColor = Color.gray;
    Color outerBRShadowColor = Color.white;
    Color innerTLShadowColor = Color.darkGray;
    Color innerBRShadowColor = Color.lightGray;
    boolean displayText = true;
    boolean selfTest = false;
    /**
     * run's self-test keeps this in 0..100 and wraps 100 to 0, but setPercent takes any int
     * unchecked.
     */
    int percent = 50;
    /**
     * Thickness of each of the two rings, outer and inner, so the bar sits 2*bevel pixels in from
     * every edge.
     */
    int bevel = 2;
    int tipsX = 0;
    int tipsY = 40;
    int tipsWidth = 192;
    int tipsHeight = 132;
    /**
     * How many frames run loads from firstImageFileURL; 0 skips loading, and frames stays null.
     */
    int numImage = 0;
    int soundMode = 0;			//1-play soundURL from the start
    int soundPlayStyle = 0;		//0-once; 1-loop
    int animationSpeed = 100;		//milliseconds a step
    String tipsText = "cooscale";
    String soundURL = "";
    String firstImageFileURL = "";

    /**
     * Source of the events for every bound property below; changed fires through it.
     */
    PropertyChangeSupport changes = new PropertyChangeSupport(this);
    Applet applet;
    common com;
    /**
     * The one thread allowed to keep animating: pause compares against it, so replacing or
     * clearing it ends any other thread at its next sleep.
     */
    Thread runner;
    AudioClip clip;
    /**
     * Null until every image has loaded; paint draws frames[frame] only when this is set.
     */
    Image[] frames;
    int frame;
    /**
     * The last window opened by mouseEnter, kept so a second entry does not open another while it
     * still shows.
     */
    cootips tips;

    /**
     * com is assigned only after iniCommon returns, so run, which polls com, never sees a
     * half-set-up object.
     */
    public void setApplet(Applet a) {
	applet = a;
	common c = new common(a);
	c.iniCommon();
	com = c;
    }

    /**
     * Each call starts a new thread; a thread from an earlier start sees runner is no longer
     * itself and ends after its next pause.
     */
    public void start() {
	runner = new Thread(this);
	runner.start();
    }

    /**
     * runner is cleared before the interrupt, so the interrupted sleep in pause returns false and
     * the loop in run exits.
     */
    public void stopAll() {
	Thread t = runner;
	runner = null;
	if (t != null) t.interrupt();
	if (clip != null) clip.stop();
    }

    /**
     * Sleeps ms milliseconds; false once stopAll has ended the thread.
     */
    boolean pause(int ms) {
	// The interrupt is swallowed here; the answer comes only from comparing runner with the
	// current thread.
	try { Thread.sleep(ms); } catch (InterruptedException e) { }
	return runner == Thread.currentThread();
    }

    public void run() {
	while (com == null && pause(50)) ;
	if (com != null && pause(com.delayLoadAudio)) {
	    com.loadHideSound();
	    // At level 2 the clip, frames and loop are all skipped and the thread ends, so self-test
	    // never moves the percent.
	    if (com.disableLevel < 2) {
		// whichBase 0 resolves the sound and image names against the page, any other value against
		// the code base.
		URL base = com.whichBase == 0 ? applet.getDocumentBase() : applet.getCodeBase();
		if (soundMode == 1) clip = applet.getAudioClip(base, soundURL);
		playSound();
		if (numImage > 0) {
		    // run1.gif gives run1.gif, run2.gif, ...: the number before the extension counts up.
		    String s = firstImageFileURL;
		    int e = s.lastIndexOf('.') < 0 ? s.length() : s.lastIndexOf('.');
		    int b = e;
		    while (b > 0 && Character.isDigit(s.charAt(b - 1))) b--;
		    // With no digits before the dot, numbering starts at 1: "anim.gif" gives anim1.gif,
		    // anim2.gif. Leading zeros are lost: "img09.png" gives img9.png, img10.png.
		    int n = b < e ? Integer.parseInt(s.substring(b, e)) : 1;
		    Image[] f = new Image[numImage];
		    for (int i = 0; i < f.length; i++) {
			f[i] = applet.getImage(base, s.substring(0, b) + (n + i) + s.substring(e));
			// Every frame gets tracker ID 1, so the single waitForID(1) below blocks until all of
			// them have finished loading.
			com.tracker.addImage(f[i], 1);
		    }
		    try { com.tracker.waitForID(1); } catch (InterruptedException ex) { }
		    // Set only after the wait, so paint starts drawing frames once they have loaded.
		    frames = f;
		}
		while (pause(animationSpeed)) {
		    // From 99 the self-test steps through 100, 0, 1; each step fires a percent event.
		    if (selfTest) setPercent(percent >= 100 ? 0 : percent + 1);
		    if (frames != null) frame = (frame + 1) % frames.length;
		    // Only at level 1: showAdCount counts steps, and with showAd 3 every third step flips
		    // the static inAd, which every scale shares.
		    if (com.disableLevel == 1 && ++com.showAdCount >= com.showAd) {
			com.showAdCount = 0;
			common.inAd = !common.inAd;
		    }
		    repaint();
		}
	    }
	}
	// Reached however run ends, so a playing or looping clip is stopped with the thread.
	if (clip != null) clip.stop();
    }

    void playSound() {
	// Plays only with a loaded clip, soundMode 1 and common.soundOff 0; style 1 loops, any other
	// style plays once.
	if (clip != null && soundMode == 1 && common.soundOff == 0) {
	    if (soundPlayStyle == 1) clip.loop();
	    else clip.play();
	}
    }

    public void paint(Graphics g) {
	Dimension d = size();
	// Ring i lies i pixels in. The first bevel rings take the outer colours, the next bevel rings
	// the inner ones; top and left edges use the TL colour, bottom and right the BR colour.
	for (int i = 0; i < 2 * bevel; i++) {
	    g.setColor(i < bevel ? outerTLShadowColor : innerTLShadowColor);
	    g.drawLine(i, i, d.width - 1 - i, i);
	    g.drawLine(i, i, i, d.height - 1 - i);
	    g.setColor(i < bevel ? outerBRShadowColor : innerBRShadowColor);
	    g.drawLine(i, d.height - 1 - i, d.width - 1 - i, d.height - 1 - i);
	    g.drawLine(d.width - 1 - i, i, d.width - 1 - i, d.height - 1 - i);
	}
	// For 192x36 with bevel 2: x=4, y=4, w=184, h=28.
	int x = 2 * bevel, y = 2 * bevel, w = d.width - 4 * bevel, h = d.height - 4 * bevel;
	g.setColor(barBackground);
	g.fillRect(x, y, w, h);
	String s = percent + "%";
	// Without com, or at level 2, only the background and common.myAd are drawn, whatever
	// displayText says.
	if (com == null || com.disableLevel == 2) s = common.myAd;
	else {
	    g.setColor(barForeground);
	    // Filled width is w*percent/100 with integer division: 50% of 184 gives 92 pixels.
	    g.fillRect(x, y, w * percent / 100, h);
	    // The frame is drawn unscaled at the bar's top-left corner.
	    if (frames != null) g.drawImage(frames[frame], x, y, this);
	    if (com.disableLevel == 1 && common.inAd) s = common.myAd;
	    else if (!displayText) return;
	}
	FontMetrics fm = g.getFontMetrics();
	g.setColor(textColor);
	// Centred, but never left of the bar's edge; the baseline (height+ascent-descent)/2 centres
	// the glyphs vertically.
	g.drawString(s, Math.max(x, (d.width - fm.stringWidth(s)) / 2), (d.height + fm.getAscent() - fm.getDescent()) / 2);
    }

    public boolean mouseEnter(Event evt, int x, int y) {
	if (com == null) return true;
	com.setTheCursor(Frame.HAND_CURSOR);
	if (com.TheStatus != null) applet.showStatus(com.TheStatus);
	com.doSound(1);
	// Below level 2 only, and only when no earlier tips window is still showing.
	if (com.disableLevel < 2 && (tips == null || !tips.isShowing())) {
	    Container f = getParent();
	    while (!(f instanceof Frame)) f = f.getParent();
	    tips = new cootips(this, (Frame) f, tipsText);
	    tips.setForeground(tipsForeground);
	    tips.setBackground(tipsBackground);
	    Point p = getLocationOnScreen();
	    // Placed at the scale's screen position offset by tipsX and tipsY, sized tipsWidth by
	    // tipsHeight.
	    tips.reshape(p.x + tipsX, p.y + tipsY, tipsWidth, tipsHeight);
	    tips.show();
	}
	return true;
    }

    public boolean mouseExit(Event evt, int x, int y) {
	if (com != null) com.setTheCursor(Frame.DEFAULT_CURSOR);
	return true;
    }

    public boolean mouseDown(Event evt, int x, int y) {
	if (com == null) return true;
	// An action of "SoundSwitch", in any case, flips soundOff: 0 becomes 1, 1 becomes 0. The clip
	// is stopped and then restarted by playSound only if sound is now on.
	if (com.action.equalsIgnoreCase("SoundSwitch")) {
	    com.turnSoundOff(1 - common.soundOff);
	    if (clip != null) clip.stop();
	    playSound();
	} else if (com.uhomeURL != null) {
	    // Without a target, the one-argument showDocument is used.
	    if (com.target == null) applet.getAppletContext().showDocument(com.uhomeURL);
	    else applet.getAppletContext().showDocument(com.uhomeURL, com.target);
	}
	return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	changes.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
	changes.removePropertyChangeListener(l);
    }
    /**
     * Called after the field is set. PropertyChangeSupport fires nothing when the old and new
     * values are equal and non-null, but the repaint happens either way.
     */
    void changed(String name, Object oldValue, Object newValue) {
	changes.firePropertyChange(name, oldValue, newValue);
	repaint();
    }

    public Color getTextColor() { return textColor; }
    /**
     * Every setter below follows this pattern: keep the old value, assign, then call changed, with
     * no range check.
     */
    public void setTextColor(Color c) { Color o = textColor; textColor = c; changed("textColor", o, c); }
    public Color getBarForeground() { return barForeground; }
    public void setBarForeground(Color c) { Color o = barForeground; barForeground = c; changed("barForeground", o, c); }
    public Color getBarBackground() { return barBackground; }
    public void setBarBackground(Color c) { Color o = barBackground; barBackground = c; changed("barBackground", o, c); }
    public Color getTipsForeground() { return tipsForeground; }
    public void setTipsForeground(Color c) { Color o = tipsForeground; tipsForeground = c; changed("tipsForeground", o, c); }
    public Color getTipsBackground() { return tipsBackground; }
    public void setTipsBackground(Color c) { Color o = tipsBackground; tipsBackground = c; changed("tipsBackground", o, c); }
    public Color getOuterTLShadowColor() { return outerTLShadowColor; }
    public void setOuterTLShadowColor(Color c) { Color o = outerTLShadowColor; outerTLShadowColor = c; changed("outerTLShadowColor", o, c); }
    public Color getOuterBRShadowColor() { return outerBRShadowColor; }
    public void setOuterBRShadowColor(Color c) { Color o = outerBRShadowColor; outerBRShadowColor = c; changed("outerBRShadowColor", o, c); }
    public Color getInnerTLShadowColor() { return innerTLShadowColor; }
    public void setInnerTLShadowColor(Color c) { Color o = innerTLShadowColor; innerTLShadowColor = c; changed("innerTLShadowColor", o, c); }
    public Color getInnerBRShadowColor() { return innerBRShadowColor; }
    public void setInnerBRShadowColor(Color c) { Color o = innerBRShadowColor; innerBRShadowColor = c; changed("innerBRShadowColor", o, c); }

    public boolean isDisplayText() { return displayText; }
    public void setDisplayText(boolean b) { boolean o = displayText; displayText = b; changed("displayText", o, b); }
    public boolean isSelfTest() { return selfTest; }
    public void setSelfTest(boolean b) { boolean o = selfTest; selfTest = b; changed("selfTest", o, b); }

    public int getPercent() { return percent; }
    public void setPercent(int n) { int o = percent; percent = n; changed("percent", o, n); }
    public int getBevel() { return bevel; }
    public void setBevel(int n) { int o = bevel; bevel = n; changed("bevel", o, n); }
    public int getTipsX() { return tipsX; }
    public void setTipsX(int n) { int o = tipsX; tipsX = n; changed("tipsX", o, n); }
    public int getTipsY() { return tipsY; }
    public void setTipsY(int n) { int o = tipsY; tipsY = n; changed("tipsY", o, n); }
    public int getTipsWidth() { return tipsWidth; }
    public void setTipsWidth(int n) { int o = tipsWidth; tipsWidth = n; changed("tipsWidth", o, n); }
    public int getTipsHeight() { return tipsHeight; }
    public void setTipsHeight(int n) { int o = tipsHeight; tipsHeight = n; changed("tipsHeight", o, n); }
    public int getNumImage() { return numImage; }
    public void setNumImage(int n) { int o = numImage; numImage = n; changed("numImage", o, n); }
    public int getSoundMode() { return soundMode; }
    public void setSoundMode(int n) { int o = soundMode; soundMode = n; changed("soundMode", o, n); }
    public int getSoundPlayStyle() { return soundPlayStyle; }
    public void setSoundPlayStyle(int n) { int o = soundPlayStyle; soundPlayStyle = n; changed("soundPlayStyle", o, n); }
    public int getAnimationSpeed() { return animationSpeed; }
    public void setAnimationSpeed(int n) { int o = animationSpeed; animationSpeed = n; changed("animationSpeed", o, n); }

    public String getTipsText() { return tipsText; }
    public void setTipsText(String s) { String o = tipsText; tipsText = s; changed("tipsText", o, s); }
    public String getSoundURL() { return soundURL; }
    public void setSoundURL(String s) { String o = soundURL; soundURL = s; changed("soundURL", o, s); }
    public String getFirstImageFileURL() { return firstImageFileURL; }
    public void setFirstImageFileURL(String s) { String o = firstImageFileURL; firstImageFileURL = s; changed("firstImageFileURL", o, s); }
}

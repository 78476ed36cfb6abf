/*
 * Shared settings and drawing helpers for an applet, all read through the parent applet passed to
 * the constructor. iniCommon turns the parent's parameters into fields: mode, click action and
 * target, home URL, sound names, border sizes, colours and background image. It also creates an
 * off-screen buffer the size of the parent. loadHideSound, maintainBK, doSound and getTheColor
 * rely on the arrays, buffer and colour fields it fills, so they belong after it. The static
 * fields soundOff and theColors are shared by every instance.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Random;

class common {
    /**
     * Shared by every instance; 1 makes doSound return without playing.
     */
    static int soundOff = 0;
    static int whichStep = 0;
    /**
     * Static, so each constructor call rewrites the same 13 entries.
     */
    static Color[] theColors = new Color[13];
    static String teststring = null;
    static boolean inAd = false;

    int clientX, clientY, clientW, clientH, whichBase;
    String background;
	String bgcolor;
    AudioClip[] hideSound;
    int numHideSound;
    /**
     * Filled from index 1 upward by iniCommon; index 0 stays unused.
     */
    String[] hideSoundName = new String[50];
    int delayLoadAudio=100;
    String target;
    Applet m_parent;
    int bState;
    String action= "URL";
    int releaseLevel;
    int TheShareware = 2;
    int TheAdware = 1;
    int TheDemo = 0;
    String Name;
    /**
     * Doubled to 2000 by iniCommon when a "nice" parameter is present.
     */
    int showAd=1000;
    int showAdCount;
    int wb;
    int hb;
    int w;
    int h;
    String mmmm;
    Graphics gBufBK;
    Image bufBK;
    boolean bBackgroundOK=false;
	Color colForeground;    //Foreground of this window
	String colForegroundName="STATIC";
	Color colBackground;		  //Background of this window
	String colBackgroundName;
	Color fixCaptionColor;		  //Color of text caption
	String fixCaptionColorName="STATIC";
	Image imgBackground;
    Random	rr;
    static Date dd = new Date();
    int disableLevel = 2;	//0-fully function; 1-ads; 2-no function
    static String myAd= "GO Appletland!! You will explore COOL: Free Java applets, the best screen savers in the world, Cool resource to build your web pages, date through the Web, and more!! Go http://home.example/~appletmaker to get them!!";
    static String myAddress= "http://www.appletland.example";
    String whatWare = "evaluateShareware";
    String homeURL;
    URL uhomeURL;
    String TheStatus;
    String aboutMe = "Go http://www.appletland.example "+
      " to get COOL shareware, applets, and more COOL stuff!!";
    MediaTracker tracker;

    /**
     * Seeds the generator with minutes times seconds of the class-load time, e.g. 30 and 15 give
     * seed 450; any time at second 0 gives seed 0.
     */
    public common( Applet _parent ) {
	m_parent = _parent;
	theColors[0]  = 	Color. black;
	theColors[1]  = 	Color. blue;
	theColors[2]  = 	Color. cyan;
	theColors[3]  = 	Color. darkGray;
	theColors[4]  = 	Color. gray;
	theColors[5]  = 	Color. green;
	theColors[6]  = 	Color. lightGray;
	theColors[7]  = 	Color. magenta;
	theColors[8]  = 	Color. orange;
	theColors[9]  = 	Color. pink;
	theColors[10]  = 	Color. red;
	theColors[11]  = 	Color. white;
	theColors[12]  = 	Color. yellow;
	rr = new Random();
	rr.setSeed(dd.getMinutes()*dd.getSeconds());	
    }
    public void turnSoundOff(int action) {
	soundOff = action;
    }

    public void doSound(int which) {
	// Only indices 1 to numHideSound are played. When there are no sounds, any which of 1 or more
	// fails the first test, so the null array is never read.
	if (soundOff == 1 || which>numHideSound || which < 1) return;
	if (hideSound[which] != null)
	    hideSound[which].play();
	else System.out.println("hideSound["+which+"]=null");
    }
    /**
     * Draws a bevelled frame w by h with bevel sizes wb and hb. State 0 lights the top-left bevel
     * and shades the bottom-right; state 1 swaps them, so the button looks pressed.
     */
    public void drawButtonBorder(int bState, Graphics g, int w, int h, int wb, int hb) {
	int[] tri_x = new int[6];
	int[] tri_y = new int[6];

	if (bState == 0)                                            //0=up;    1=down
	    g.setColor(Color.white);
	else
	    g.setColor(Color.darkGray);
	// Hexagon covering the left and top bevels: outer corners (0,0), (0,h) and (w,0), with inner
	// corners inset by wb and hb.
	tri_x[0]=0; tri_y[0]=0; tri_x[1]=0; tri_y[1]=h; tri_x[2]=wb; tri_y[2]=h-hb; 
	tri_x[3]=wb; tri_y[3]=hb; tri_x[4]=w-wb; tri_y[4]=hb; tri_x[5]=w; tri_y[5]=0;
	g.fillPolygon(tri_x, tri_y, 6);
	if (bState == 1)
	    g.setColor(Color.white);
	else
	    g.setColor(Color.darkGray);
	g.drawPolygon(tri_x, tri_y, 6);
	if (bState == 0)
	    g.setColor(Color.darkGray);
	else
	    g.setColor(Color.white);
	g.fillRect(wb, hb, w, h); 	
	
	g.setColor(Color.lightGray);		
	// Repainting the inner face leaves only right and bottom strips of the previous rectangle,
	// which the bottom-right hexagon then covers.
	g.fillRect(wb, hb, w-2*wb, h-2*hb); 	

	g.drawLine(0,0, wb, hb);

	if (bState == 0)
	    g.setColor(Color.darkGray);
	else
	    g.setColor(Color.white);
	// Mirror hexagon covering the bottom and right bevels.
	tri_x[0]=w; tri_y[0]=h; tri_x[1]=0; tri_y[1]=h; tri_x[2]=wb; tri_y[2]=h-hb;
	tri_x[3]=w-wb; tri_y[3]=h-hb; tri_x[4]=w-wb; tri_y[4]=hb; tri_x[5]=w; tri_y[5]=0;
	g.fillPolygon(tri_x, tri_y, 6);
	g.drawLine(0, 0, wb, hb);
	if (bState == 1)
	    g.setColor(Color.darkGray);
	else
	    g.setColor(Color.white);
	g.drawPolygon(tri_x, tri_y, 6);
	if (bState == 0)
	    g.setColor(Color.white);
	else
	    g.setColor(Color.darkGray);
	g.drawLine(w-wb, h-hb, w, h);

	g.setColor(Color.lightGray);
	tri_x[0]=wb; tri_y[0]=hb; tri_x[1]=w-wb; tri_y[1]=hb; tri_x[2]=w-wb; 
	tri_y[2]=h-hb; tri_x[3]=wb; tri_y[3]=h-hb; 
	// Refills the face last, so edges drawn into the interior are covered.
	g.fillPolygon(tri_x, tri_y, 4);
    }

    /**
     * Accepts "RRGGBB" or "#RRGGBB" in hex, e.g. "#FF8000" gives offset 1 and red 255, green 128,
     * blue 0. A missing or empty parameter returns the default. So do too few or non-hex digits,
     * because the exception is caught.
     */
    Color getColorFromParam( String szParam, Color col_default ) {
	String szColor;
	int offset = 0;

	if ((szColor = m_parent.getParameter( szParam )) != null && (!(szColor.equals("")))) {
		int Red, Green, Blue;
	    if (szColor.startsWith("#"))
		offset = 1;
		try {
	    Red = Integer.parseInt( szColor.substring(0+offset,2+offset), 16 );
	    Green = Integer.parseInt( szColor.substring(2+offset,4+offset), 16 );
	    Blue = Integer.parseInt( szColor.substring(4+offset,6+offset), 16 );
		} catch(Exception e) {System.out.println("parseInt failed: szParam="+szColor);
		return col_default;
		}
	    return new Color( Red, Green, Blue );
	} return col_default;
    }
    public void iniCommon() {
	String at;
	Date dd = new Date();
	rr.setSeed(dd.getMinutes()*dd.getSeconds());	    
	at = m_parent.getParameter("whatWare");	  
	// Any value other than the two known names becomes "evaluateShareware".
	whatWare = (at == null) ? "evaluateShareware" : at;
	if ((!(whatWare.equalsIgnoreCase("evaluateShareware")))
	    && (!(whatWare.equalsIgnoreCase("AdWare")))) whatWare = "evaluateShareware";
	// Shareware release gives level 0; otherwise AdWare gives 1. Otherwise level 2 applies from
	// hour 7 through hour 18, or for a releaseLevel outside 1..2, and 0 at other hours. Example:
	// releaseLevel 1, evaluateShareware, 20:00 gives 0; 9:00 gives 2.
	if (releaseLevel==TheShareware) disableLevel= 0;
	else {
	    if (whatWare.equalsIgnoreCase("AdWare")) disableLevel = 1;
	    else {  if (((!(dd.getHours()<7)) && (!(dd.getHours()>18)))||(releaseLevel>TheShareware)||(releaseLevel<TheAdware))
		disableLevel = 2;
	    else disableLevel = 0;}
	}
	tracker = new MediaTracker(m_parent);
	
	at = m_parent.getParameter("action");	  
	action = (at == null) ? "URL" : at;
	
	target = m_parent.getParameter("target");
	// Only "URL" or "SoundSwitch" survive; anything else becomes "URL".
	if ( (!(action.equalsIgnoreCase("URL"))) && (!(action.equalsIgnoreCase("SoundSwitch"))))
	    action = "URL";
	
	if ((at = m_parent.getParameter("nice"))!=null){
	    showAd = showAd * 2;
	}
	at = m_parent.getParameter("status_text");
	if (disableLevel > 0) {
	    // TheStatus stays null when disableLevel is 0.
	    TheStatus = aboutMe;
	}
	at = m_parent.getParameter("on_click");	  
	// Level 2 forces myAddress; otherwise on_click is used if present. A malformed result leaves
	// uhomeURL null.
	homeURL = disableLevel==2 ? myAddress : at == null ? myAddress: at;
	try {uhomeURL = new URL(homeURL);}
	catch (MalformedURLException e) {uhomeURL=null;}
	at = m_parent.getParameter("delayLoadAudio");	  
	// Integer.valueOf throws NumberFormatException on non-numeric text, and nothing here catches
	// it.
	delayLoadAudio = (at == null) ? 100 : Integer.valueOf(at).intValue();
	at = m_parent.getParameter("whichBase");	  
	whichBase = (at == null) ? 0 : Integer.valueOf(at).intValue();
	// Reads hideSound1, hideSound2 and so on until the first missing one. With hideSound1 and
	// hideSound2 present, i stops at 3 and numHideSound is 2; a gap ends the scan.
	int i = 0; do{
	    hideSoundName[++i] = m_parent.getParameter("hideSound"+i);
	} while (hideSoundName[i] != null);
	numHideSound = i - 1;
	// Sized n+1 so slots 1..n line up with the names; clips are fetched later by loadHideSound.
	if (numHideSound>0) {hideSound = new AudioClip[numHideSound+1];
	for(i=1;i<=numHideSound;++i)
	    hideSound[i] = null;}
	
	at = m_parent.getParameter("borderWidth");	  
	wb = (at == null) ? 0 : Integer.valueOf(at).intValue();
	at = m_parent.getParameter("borderHeight");	  
	hb = (at == null) ? 0 : Integer.valueOf(at).intValue();
	// Client area is the parent size minus a border on each side, e.g. 238x54 with borders 4 gives
	// 230x46 at (4,4). The buffer is only created for a positive size.
	if ((m_parent.size().width>0) && (m_parent.size().height>0)) {
	    clientW = m_parent.size().width - 2 * wb;
	    clientH = m_parent.size().height - 2 * hb;
	    clientX = wb;
	    clientY = hb;
	    bufBK = m_parent.createImage(m_parent.size().width,m_parent.size().height);
	    gBufBK  = bufBK.getGraphics();
	}else clientW = 0;
	// Only bgcolor and fgcolor are set here; fixCaptionColor needs its own setColors call.
	setColors("bgcolor");
	setColors("fgcolor"); 	       //Set the foreground color from the "fgcolor" value
	
	background = m_parent.getParameter(  "background" );
	if ((background != null) && (!(background.equals(""))))  {
		// whichBase 0 resolves against the document base, any other value against the code base;
		// loadHideSound uses the same rule.
		if (whichBase == 0)
			imgBackground = m_parent.getImage(  m_parent.getDocumentBase(), background );
		else imgBackground = m_parent.getImage(  m_parent.getCodeBase(), background );
	}
	if (imgBackground != null) {
	    bBackgroundOK = true;
	    // Registered under id 0; nothing here waits on it.
	    tracker.addImage(imgBackground,0);
	}
    }
    /**
     * Needs numHideSound, hideSoundName and the hideSound array from iniCommon.
     */
    public void loadHideSound() {
	if (numHideSound>0) {
	    for(int i=1;i<=numHideSound;++i) {
		if (whichBase == 0)
		    hideSound[i] = m_parent.getAudioClip(m_parent.getDocumentBase(), hideSoundName[i]);
		else hideSound[i] = m_parent.getAudioClip(m_parent.getCodeBase(), hideSoundName[i]);
	    }
	}
    }
    public void maintainBK() {
	int by, bx, iBackWidth=0,iBackHeight=0;
	if ((bBackgroundOK) && (imgBackground != null)) {
	    // Tiles only once both dimensions are known, since Image.getWidth returns -1 while
	    // loading. A 100x50 image over a 238x54 buffer is drawn at x 0, 100, 200 and y 0, 50.
	    if ((iBackWidth=imgBackground.getWidth(m_parent))>0 &&
		(iBackHeight=imgBackground.getHeight(m_parent))>0) {
		for(bx=0; bx<bufBK.getWidth(m_parent);bx+=iBackWidth) {
		    for(by=0; by<bufBK.getHeight(m_parent);by+=iBackHeight) {
			gBufBK.drawImage(imgBackground, bx, by, m_parent);
		    }
		}
	    }
	}else{
	    Color cc; 
	    if (colBackgroundName.equalsIgnoreCase("vary")) {
		Date dd = new Date();
		rr.setSeed(dd.getMinutes()*dd.getSeconds());	  
		// Reseeding from the clock means calls within the same minute and second pick the same
		// colour; the index ranges over 0 to 11.
		cc = theColors[(int) (rr.nextFloat()*12)]; 
	    }else {cc = colBackground;} 
	    gBufBK.setColor(cc);
	    gBufBK.fillRect(0,0, bufBK.getWidth(m_parent), bufBK.getHeight(m_parent));
	}
    }

    /**
     * "vary" ignores which; otherwise 0 returns foreground, 1 background, anything else the
     * caption colour.
     */
    public Color getTheColor(String ColorName, int which) {
	if (ColorName.equalsIgnoreCase( "vary")) {		
	    return theColors[(int)(rr.nextFloat()*12)];
	}else {
	    if (which == 0) return colForeground;
	    else if (which==1) return colBackground;
	    return fixCaptionColor;
	}
    }

    /**
     * A literal "null" value counts as absent, as does an empty bgcolor. An absent value gives the
     * name "STATIC". The Color field is only parsed when the name is neither STATIC nor vary, so
     * for those it keeps its previous value.
     */
    public void setColors(String what) {
	String at=null;
	at = m_parent.getParameter(what);	
	if (what.equalsIgnoreCase("fgcolor")) {
		if ((at!=null) && (at.equalsIgnoreCase("null"))) at=null;
	    colForegroundName = at == null ? "STATIC" : at;
	    if (!(colForegroundName.equalsIgnoreCase("STATIC")) && 
		!(colForegroundName.equalsIgnoreCase("vary"))) 
		colForeground = getColorFromParam( "fgcolor", Color.black );
	}else if (what.equalsIgnoreCase("bgcolor")) {
		if ((at!=null) && ((at.equalsIgnoreCase("null"))||(at.equalsIgnoreCase("")))) at=null;
		bgcolor=at;
	    colBackgroundName = at == null ? "STATIC" : at;
	    if (!(colBackgroundName.equalsIgnoreCase("STATIC")) && 
		!(colBackgroundName.equalsIgnoreCase("vary"))) 
		colBackground = getColorFromParam( what, Color.pink ); 
	}else if (what.equalsIgnoreCase("fixCaptionColor")) {
		if ((at!=null) && (at.equalsIgnoreCase("null"))) at=null;
	    fixCaptionColorName = at == null ? "STATIC" : at;
	    if (!(fixCaptionColorName.equalsIgnoreCase("STATIC")) && 
		!(fixCaptionColorName.equalsIgnoreCase("vary"))) 
		fixCaptionColor = getColorFromParam( what, Color.black );
	}
    }
   public void setTheCursor(int whatCursor) {
      Frame f;
      Object current = m_parent.getParent();
      // Climbs the parent chain until it reaches the enclosing Frame, whose cursor is then set.
      while(!(current instanceof Frame)) {
	      Component x = (Component) current;
	      current = x.getParent();
      }
      f = (Frame) current;
      f.setCursor(whatCursor);
   }
}

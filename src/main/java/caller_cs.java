/*
 * Applet hosting one cooscale component at fixed bounds: init creates, lays out, adds and starts
 * it, then hands it this applet; stop calls its stopAll.
 */
import java.applet.Applet;
import java.awt.FlowLayout;

public class caller_cs extends Applet {
   cooscale  bean;
   cooscale  cooscale1;
   public void init() {
      setLayout(null);
      resize( 238, 54 );
      
      try { 
          cooscale1 = new cooscale(); 
          cooscale1.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5));
          cooscale1.reshape( 24, 12, 192, 36); 
          add(cooscale1);
	  cooscale1.start();
      } catch (Exception e) {  }
      cooscale1.setApplet(this);
   }

   public void stop() {
      cooscale1.stopAll(); 
   }
    
}

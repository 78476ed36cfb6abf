/*
 * A frame-owned pop-up window that shows the string s in a single label and disposes of itself
 * once the mouse leaves it.
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.Window;

public class cootips extends Window
{
	coolab labtips;

	public cootips(cooscale theC,Frame theF,String s)
	{
		super(theF);
		setLayout(null);
		resize(insets().left + insets().right + 430,insets().top+insets().bottom + 270);
		m_caller = theC;
		labtips = new coolab(this, s);
		labtips.reshape(insets().left+0, insets().top+0, 192, 132);
		add(labtips);
		labtips.setText("12345678901234567890");
		labtips.setText(s);
	}
	boolean fComponentsAdjusted = false;

	void cootips_MouseExit(Event event)
	{
		dispose();
	}
	/**
	 * Only MOUSE_EXIT is consumed here; every other event goes to the normal Window handling.
	 */
	public boolean handleEvent(Event event)
	{
		if(event.id == Event.MOUSE_EXIT)
		{
			cootips_MouseExit(event);
			return true;
		}
		return super.handleEvent(event);
	}
	cooscale m_caller;
}

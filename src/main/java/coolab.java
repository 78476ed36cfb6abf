import java.awt.Canvas;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * The label of the tips window. Its text is broken between words into as many lines as its width
 * needs. Colours not set on the label come from its parent, the tips window.
 */
public class coolab extends Canvas
{
	String text;

	public coolab(Container parent, String s)
	{
		text = s;
	}
	public void setText(String s)
	{
		text = s;
		repaint();
	}
	public void paint(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		int y = fm.getAscent();
		String line = "";
		g.setColor(getBackground());
		g.fillRect(0, 0, size().width, size().height);
		g.setColor(getForeground());
		StringTokenizer st = new StringTokenizer(text);
		while (st.hasMoreTokens())
		{
			String word = st.nextToken();
			if (line.length() > 0 && fm.stringWidth(line + " " + word) > size().width)
			{
				g.drawString(line, 0, y);
				y += fm.getHeight();
				line = word;
			}
			else line = line.length() > 0 ? line + " " + word : word;
		}
		g.drawString(line, 0, y);
	}
}

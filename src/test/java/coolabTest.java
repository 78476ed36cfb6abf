/*
 * Paints a coolab into a 192x132 image and counts bands of rows holding non-white pixels, each
 * band being one wrapped line of text.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class coolabTest {
    /** Counts the bands of rows that hold some of the label's black text. */
    static int lines(String text) {
        coolab label = new coolab(new Panel(), text);
        // paint wraps against size().width, so the bounds must match the image before painting.
        label.reshape(0, 0, 192, 132);
        label.setForeground(Color.black);
        label.setBackground(Color.white);
        BufferedImage img = new BufferedImage(192, 132, BufferedImage.TYPE_INT_RGB);
        label.paint(img.getGraphics());
        int bands = 0;
        boolean inText = false;
        for (int y = 0; y < 132; y++) {
            boolean ink = false;
            for (int x = 0; x < 192; x++) ink |= img.getRGB(x, y) != Color.white.getRGB();
            // A band starts on a row with ink that follows a row without ink.
            if (ink && !inText) bands++;
            inText = ink;
        }
        return bands;
    }

    @Test
    public void longTextIsBrokenIntoLines() {
        assertEquals(1, lines("Short tip"));
        assertTrue(lines("A tip that is far too long to stand on one line of a label only 192 pixels wide") > 1);
    }
}

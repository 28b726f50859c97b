/*
 * Makes one image twice the screen width and another three times its height, and checks that the
 * window fills the screen and both icons shrink by one factor while the labels keep the original
 * sizes.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScaleTest extends GDiffWindow
{
	@Test
	void imagesLargerThanTheScreenAreScaledByOneFactorToFit(@TempDir Path dir) throws Exception
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int wide = 2 * screen.width, high = 3 * screen.height;
		String image1 = image(dir, "wide.png", wide, 100);
		String image2 = image(dir, "high.png", 100, high);
		var frame = start(image1, image2);

		assertEquals(screen, frame.getSize());
		// The smaller of the two ratios, after taking 160 and 60 pixels off the screen, fits both
		// images; each icon side adds 0.5 before truncating to round to nearest.
		double fract = Math.min((screen.height - 160.0) / high, (screen.width - 60.0) / wide);
		var imageButton = buttons(frame).get(0);
		assertEquals((int) (wide * fract + 0.5), imageButton.getIcon().getIconWidth());
		assertEquals((int) (100 * fract + 0.5), imageButton.getIcon().getIconHeight());
		assertEquals((int) (100 * fract + 0.5), imageButton.getPressedIcon().getIconWidth());
		assertEquals((int) (high * fract + 0.5), imageButton.getPressedIcon().getIconHeight());
		assertEquals("(" + wide + "/100): " + image1, labels(frame).get(0));
		assertEquals("(100/" + high + "): " + image2, labels(frame).get(1));
	}
}

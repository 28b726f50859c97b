/*
 * Clicks the direction button once to turn it up, then answers Yes and checks that image2's bytes,
 * its icon and its size (50/20) now belong to image1.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyUpTest extends GDiffWindow
{
	@Test
	void copyUpCopiesImage2OverImage1(@TempDir Path dir) throws Exception
	{
		String image1 = image(dir, "a.png", 40, 30);
		String image2 = image(dir, "b.png", 50, 20);
		var frame = start("-copy", image1, image2);
		var buttons = buttons(frame);
		SwingUtilities.invokeAndWait(buttons.get(0)::doClick);

		// The question names the source first, here image2, then the target.
		assertEquals("Copy " + image2 + " -> " + image1 + " ?", copy(buttons.get(1), "OptionPane.yesButtonText"));
		assertArrayEquals(read(image2), read(image1));
		assertSame(buttons.get(2).getPressedIcon(), buttons.get(2).getIcon());
		assertEquals("(50/20): " + image1, labels(frame).get(0));
	}
}

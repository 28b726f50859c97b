/*
 * Starts GDiff without options on two blank PNGs of different sizes and checks what its window
 * shows, reading labels and buttons through the GDiffWindow helpers.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompareTest extends GDiffWindow
{
	@Test
	void showsImage1AndImage2WhileHeldDownWithTheirSizes(@TempDir Path dir) throws Exception
	{
		String image1 = image(dir, "a.png", 40, 30);
		String image2 = image(dir, "b.png", 50, 20);
		var frame = start(image1, image2);

		assertEquals("GDiff", frame.getTitle());
		var labels = labels(frame);
		// Each north label puts the size as (width/height) before the path, here 40 by 30 for
		// image1.
		assertEquals("(40/30): " + image1, labels.get(0));
		assertEquals("(50/20): " + image2, labels.get(1));
		assertTrue(labels.get(2).startsWith("GDiff. Version 0.994."));
		var imageButton = buttons(frame).get(0);
		// The single image button shows image1 and swaps to image2 only while pressed.
		assertEquals(image1, ((ImageIcon) imageButton.getIcon()).getDescription());
		assertEquals(image2, ((ImageIcon) imageButton.getPressedIcon()).getDescription());
	}
}

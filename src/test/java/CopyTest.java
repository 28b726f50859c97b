/*
 * Starts GDiff with -copy, where the buttons are direction, Copy and image in that order, toggles
 * the direction twice, then answers Yes and checks the copied file, the icons, the label and the
 * Copy button.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.MediaTracker;
import java.nio.file.Path;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyTest extends GDiffWindow
{
	@Test
	void directionTogglesAndCopyDownCopiesImage1OverImage2(@TempDir Path dir) throws Exception
	{
		String image1 = image(dir, "a.png", 40, 30);
		String image2 = image(dir, "b.png", 50, 20);
		var frame = start("-copy", image1, image2);
		var buttons = buttons(frame);
		JButton directionButton = buttons.get(0), copyButton = buttons.get(1), imageButton = buttons.get(2);

		// Down is the starting direction and copies image1 over image2, and two clicks bring it
		// back.
		assertTrue(icon(directionButton).endsWith("Down.jpg"));
		SwingUtilities.invokeAndWait(directionButton::doClick);
		assertTrue(icon(directionButton).endsWith("Up.jpg"));
		SwingUtilities.invokeAndWait(directionButton::doClick);
		assertTrue(icon(directionButton).endsWith("Down.jpg"));

		assertEquals("Copy " + image1 + " -> " + image2 + " ?", copy(copyButton, "OptionPane.yesButtonText"));
		assertArrayEquals(read(image1), read(image2));
		// After the copy both states of the image button show one icon, and image2's label takes
		// image1's size.
		assertSame(imageButton.getIcon(), imageButton.getPressedIcon());
		assertEquals("(40/30): " + image2, labels(frame).get(1));
		assertFalse(copyButton.isEnabled());
	}

	// the direction icon, loaded from the jar's resources
	private static String icon(JButton button)
	{
		ImageIcon icon = (ImageIcon) button.getIcon();
		// Any other status means the image failed or is still loading, so the description alone
		// would not prove the icon is there.
		assertEquals(MediaTracker.COMPLETE, icon.getImageLoadStatus());
		return icon.getDescription();
	}
}

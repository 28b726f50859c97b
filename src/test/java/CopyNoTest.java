/*
 * Answers No to the copy question and checks that image2 keeps its bytes and the Copy button stays
 * enabled, unlike after a Yes.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyNoTest extends GDiffWindow
{
	@Test
	void answeringNoCopiesNothing(@TempDir Path dir) throws Exception
	{
		String image2 = image(dir, "b.png", 50, 20);
		// Taken before GDiff starts, as the baseline.
		byte[] bytes2 = read(image2);
		var copyButton = buttons(start("-copy", image(dir, "a.png", 40, 30), image2)).get(1);

		copy(copyButton, "OptionPane.noButtonText");
		assertArrayEquals(bytes2, read(image2));
		assertTrue(copyButton.isEnabled());
	}
}

/*
 * Passes three image paths, one more than the usage allows, and checks for the error label and the
 * usage text on the single button.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TooManyImagesTest extends GDiffWindow
{
	@Test
	void threeImagesShowTheUsage(@TempDir Path dir) throws Exception
	{
		String image = image(dir, "a.png", 40, 30);
		var frame = start(image, image, image);

		assertEquals("Parameters are incorrect!", labels(frame).get(0));
		assertEquals("Usage: GDiff [-copy|-nosize] <image1> <image2>", buttons(frame).get(0).getText());
	}
}

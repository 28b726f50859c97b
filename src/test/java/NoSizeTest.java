/*
 * With -nosize the first two labels hold just the two paths, without the (width/height) prefix the
 * other tests expect.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoSizeTest extends GDiffWindow
{
	@Test
	void labelsShowTheFileNamesAlone(@TempDir Path dir) throws Exception
	{
		String image1 = image(dir, "a.png", 40, 30);
		String image2 = image(dir, "b.png", 50, 20);

		assertEquals(List.of(image1, image2), labels(start("-nosize", image1, image2)).subList(0, 2));
	}
}

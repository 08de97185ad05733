/*
 * Fills the app's undo cache folder with a file and a subfolder holding another file. It then
 * checks that SketchUtils.clearDirectory deletes only the top-level file.
 */
package com.dorverel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SketchUtilsTest {

	@Test
	public void clearDirectoryKeepsSubfolders() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "undo");
		File sub = new File(dir, "sub");
		sub.mkdirs();
		File file = new File(dir, "0.png");
		File kept = new File(sub, "1.png");
		// createNewFile is false for a file that already exists, so both files must be created by
		// this test.
		assertTrue(file.createNewFile() && kept.createNewFile());
		SketchUtils.clearDirectory(dir);
		assertFalse(file.exists());
		assertTrue(kept.exists());
	}
}

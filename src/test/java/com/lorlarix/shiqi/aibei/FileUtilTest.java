/*
 * Checks FileUtil under Robolectric. Directory creation must build missing parent folders inside a
 * JUnit temporary folder, reject an empty path, and reject a file path with no folder part. A raw
 * resource must be read back as its exact bytes.
 */
package com.lorlarix.shiqi.aibei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void foldersAreMadeWithTheirParents() {
		String root = folder.getRoot().getPath();
		assertTrue(FileUtil.mkdir(root + "/a/b"));
		assertTrue(new File(root, "a/b").isDirectory());
		assertTrue(FileUtil.mkFileDir(root + "/c/d/file.txt"));
		assertTrue(new File(root, "c/d").isDirectory());

		// An empty path gives false from both methods, and a bare file name with no folder part
		// gives false from mkFileDir.
		assertFalse(FileUtil.mkdir(""));
		assertFalse(FileUtil.mkFileDir(""));
		assertFalse(FileUtil.mkFileDir("file.txt"));
	}

	@Test
	public void rawFileIsReadByName() {
		Context context = RuntimeEnvironment.getApplication();
		// The id is looked up by name at runtime, so the test needs a raw resource named "sample";
		// getIdentifier returns 0 when none exists.
		int id = context.getResources().getIdentifier("sample", "raw", context.getPackageName());
		assertEquals("raw bytes\n", new String(FileUtil.getRawFile(context, id)));
	}
}

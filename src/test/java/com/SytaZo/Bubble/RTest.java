/*
 * Checks that the compiled R class agrees with a freshly generated one: it runs aapt on the
 * manifest and resources, collects every generated int constant as type, name and value, then
 * requires each field of R's nested classes to appear in that set with the same value.
 */
package com.SytaZo.Bubble;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import org.junit.Test;

public class RTest {
	@Test
	public void aaptGivesEveryResourceItsId() throws Exception {
		Path out = Files.createTempDirectory("gen");
		Process aapt = new ProcessBuilder("aapt", "package", "-m", "-J", out.toString(), "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res").inheritIO().start();
		// A nonzero aapt exit fails the test before any parsing.
		assertEquals(0, aapt.waitFor());
		Set<String> made = new HashSet<>();
		String type = "";
		// Each match is either a nested class name, which becomes the current type, or an int
		// constant credited to the last class seen.
		Matcher m = Pattern.compile("class (\\w+)|int (\\w+)=0x(\\w+);").matcher(new String(Files.readAllBytes(out.resolve("com/SytaZo/Bubble/R.java"))));
		while (m.find()) {
			// parseUnsignedInt lets hex ids above 0x7fffffff wrap to the negative int that getInt
			// returns.
			if (m.group(1) != null) type = m.group(1);
			else made.add(type + "." + m.group(2) + "=" + Integer.parseUnsignedInt(m.group(3), 16));
		}
		for (Class<?> c : R.class.getClasses())
			for (Field f : c.getFields())
				assertTrue(c.getSimpleName() + "." + f.getName(), made.contains(c.getSimpleName() + "." + f.getName() + "=" + f.getInt(null)));
	}
}

package com.dratavik.wago;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** aapt's resource table (target/aapt/R.txt) must give every resource the id that R.java gives it. */
public class ResourceIdsTest {

	@Test
	public void aaptTableMatchesRJava() throws Exception {
		for (String line : Files.readAllLines(Paths.get("target/aapt/R.txt"), StandardCharsets.UTF_8)) {
			String[] entry = line.split(" ");
			if (entry[0].equals("int")) {
				int id = Class.forName("com.dratavik.wago.R$" + entry[1]).getField(entry[2]).getInt(null);
				assertEquals(line, Integer.decode(entry[3]).intValue(), id);
			}
		}
	}
}

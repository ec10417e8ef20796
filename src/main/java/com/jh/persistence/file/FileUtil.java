package com.jh.persistence.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtil {
	/**
	 * The file's text as UTF-8, or null when it cannot be read.
	 */
	public static String file2String(File file) {
		// Any failure, including a missing file or a null argument, yields null rather than an
		// exception.
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				// Closed on both the success and the failure path.
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}

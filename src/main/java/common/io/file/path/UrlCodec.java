package common.io.file.path;

import org.apache.commons.io.FilenameUtils;

/**
 * Path helpers for downloaded archives.
 */
public class UrlCodec {

	/** The folder an archive unpacks into: beside it, named by its base name (/x/theme.zip gives /x/theme). */
	public static String toOutputPath(String path) {
		return FilenameUtils.getFullPath(path) + FilenameUtils.getBaseName(path);
	}
}

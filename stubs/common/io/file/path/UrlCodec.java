package common.io.file.path;

import org.apache.commons.io.FilenameUtils;

/**
 * Stand-in for an outside path-helper library's UrlCodec (only the member the app calls), done with
 * commons-io: path helpers for downloaded archives.
 */
public class UrlCodec {

	/** The folder an archive unpacks into: beside it, named by its base name (/x/theme.zip gives /x/theme). */
	public static String toOutputPath(String path) {
		return FilenameUtils.getFullPath(path) + FilenameUtils.getBaseName(path);
	}
}

package cn.renvofen.sdk.wall.common.util;

/**
 * Stand-in for the Renvofen wall SDK's string helpers.
 */
public class StringUtil {
	/**
	 * A folder name for a package name: com.a.b gives com_a_b/.
	 */
	public static String toFolderName(String name) {
		return name.replace('.', '_') + "/";
	}
}

package com.daldavel.module.util;

/**
 * A version written as major.minor.patch.
 */
public class Version {

	private int major;
	private int minor;
	private int patch;

	public Version(int major, int minor, int patch) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}

	/**
	 * Compares with a "major.minor.patch" string (missing parts count as 0): 0 when equal,
	 * positive when this version is newer, negative when older. A part that is not a number throws.
	 */
	public int compare(String ver) throws Exception {
		String[] parts = ver.trim().split("\\.");
		int[] other = new int[3];
		// Parts past the third are ignored; "2.1" compares as 2.1.0.
		for (int i = 0; i < parts.length && i < 3; i++) {
			other[i] = Integer.parseInt(parts[i].trim());
		}
		if (major != other[0]) {
			// The difference of the first unequal part: 1.4.0 against "1.2.9" gives 2.
			return major - other[0];
		}
		if (minor != other[1]) {
			return minor - other[1];
		}
		return patch - other[2];
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + patch;
	}
}

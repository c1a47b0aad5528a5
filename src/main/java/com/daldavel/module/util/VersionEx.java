/*
 * Adds a status label and a revision to a three-part version and orders a version string of the
 * form base_status_revision against it: the base first, through the parent comparison, then the
 * status, then the revision, where a missing part counts as "0" or 0.
 */
package com.daldavel.module.util;

import java.util.StringTokenizer;

public class VersionEx extends Version {

	private String status;
	private int revision;

	public VersionEx(int major, int minor, int patch, String status, int revision) {
		super(major, minor, patch);
		this.status = status;
		this.revision = revision;
	}

	@Override
	public int compare(String ver) throws Exception {
		int result = -1;

		int index = ver.indexOf('_');
		// A string with no underscore, or one that starts with it, is never compared and yields
		// -1.
		if (index > 0) {
			String base = ver.substring(0, index);
			result = super.compare(base);
			if (result == 0) {
				StringTokenizer st = new StringTokenizer(ver.substring(index + 1), "_");
				String status = st.hasMoreElements() ? st.nextToken() : "0";
				int revision = st.hasMoreElements() ? Integer.parseInt(st.nextToken()) : 0;
	
				// Status labels compare as plain strings, so "10" sorts before "9"; a null status
				// here compares as "0", the same as a missing status part.
				result = (this.status != null ? this.status : "0").compareTo(status);
				if (result == 0) {
					result = this.revision - revision;
				}
			}
		}

		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		if (status != null) {
			sb.append('_').append(status);
		}
		if (revision != 0) {
			sb.append('_').append(revision);
		}
		return sb.toString();
	}
  
}

/*
 * Holds summary data on a construct's members for emitters to read. The first constructor records
 * a key count, the second an auto-ordinal flag and a default literal member; fields a constructor
 * leaves unset stay 0, false or null.
 */
package com.lornevex.ndds.nddsgen.emitters;

import java.util.Map;

/**
 * Helper class that gathers summary data on a construct's members such as the member count.
 */
public class MemberInfo {
	private int memberCount;
	private int keyCount;
	private boolean autoOrdinal;
	private Map<String, Object> firstMember;
	private Map<String, Object> defaultLiteralMember;

	public Map<String, Object> getFirstMember() {
		return firstMember;
	}

	/**
	 * Falls back to the first member, so an object built by the three-argument constructor always
	 * returns firstMember here.
	 */
	public Map<String, Object> getDefaultLiteralMember() {
		if (defaultLiteralMember != null) {
			return defaultLiteralMember;
		} else {
			return firstMember;
		}
	}

	public int getMemberCount() {
		return memberCount;
	}

	public int getKeyCount() {
		return keyCount;
	}

	public boolean isAutoOrdinal() {
		return autoOrdinal;
	}

	public MemberInfo(int members, int keys, Map<String, Object> firstMem) {
		memberCount = members;
		keyCount = keys;
		firstMember = firstMem;
	}

	public MemberInfo(int members,
					  boolean autoOrd,
					  Map<String, Object> firstMem,
					  Map<String, Object> defaultLiteralMem) {
		memberCount = members;
		autoOrdinal = autoOrd;
		firstMember = firstMem;
		defaultLiteralMember = defaultLiteralMem;
	}
}

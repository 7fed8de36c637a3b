/*
 * Reorders a profile id's characters through a fixed index table into a raw uppercase form.
 */
package com.renvelor.blazinrewards.util;

public class ProfileIdConverter {

	private static final int[] byteMap = new int[]{
		0x6, 0x7, 0x4, 0x5,
		0x2, 0x3, 0x0, 0x1,
		0xa, 0xb, 0x8, 0x9,
		0xe, 0xf, 0xc, 0xd
	};

	public static String toRaw16ProfileId(String profileId)  {
		profileId = profileId.replaceAll("-", "");
		char[] profile = profileId.toCharArray();
		StringBuilder raw = new StringBuilder();
		for(int i = 0; i < profile.length; i++) {
			char rawC = profile[i];
			// Needs 16 or more characters once hyphens are removed, since table indexes reach 15;
			// characters after the first 16 stay in place.
			if(byteMap.length > i) {
				rawC = profile[byteMap[i]];
			}
			raw.append(rawC);
		}

		return raw.toString().toUpperCase();
	}

}

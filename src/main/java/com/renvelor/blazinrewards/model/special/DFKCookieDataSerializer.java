/*
 * Turns a DFKCookieData into a JSON object with exactly five camelCase keys, whatever else the
 * object holds.
 */
package com.renvelor.blazinrewards.model.special;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DFKCookieDataSerializer implements JsonSerializer<DFKCookieData> {

	@Override
	public JsonElement serialize(DFKCookieData src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject jsonObj = new JsonObject();
		
		// Each value goes through context.serialize, so the calling Gson instance encodes it. A
		// null getter result is stored as JsonNull, which that instance's serializeNulls setting
		// then keeps or drops.
		jsonObj.add("profileId", context.serialize(src.getProfileId()));
		jsonObj.add("email", context.serialize(src.getEmail()));
		jsonObj.add("firstName", context.serialize(src.getFirstName()));
		jsonObj.add("lastName", context.serialize(src.getLastName()));
		jsonObj.add("userZipcode", context.serialize(src.getUserZipcode()));
		
		return jsonObj;
	}

}

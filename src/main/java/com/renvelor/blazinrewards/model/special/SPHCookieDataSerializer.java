/*
 * Writes an SPHCookieData as a JSON object under the same five keys as its @SerializedName
 * annotations, so Gson can read the output back into those fields.
 */
package com.renvelor.blazinrewards.model.special;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SPHCookieDataSerializer implements JsonSerializer<SPHCookieData> {

	@Override
	public JsonElement serialize(SPHCookieData src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject jsonObj = new JsonObject();
		
		// Keys are added in this order, timestamp first. Primitives are boxed and encoded by
		// context, so only UserId and SessionToken can be null.
		jsonObj.add("timestamp", context.serialize(src.getTimestamp()));
		jsonObj.add("InStore", context.serialize(src.getInStore()));
		jsonObj.add("UserId", context.serialize(src.getUserId()));
		jsonObj.add("PointTotal", context.serialize(src.getPointTotal()));
		jsonObj.add("SessionToken", context.serialize(src.getAccessToken()));
				
		return jsonObj;
	}

}

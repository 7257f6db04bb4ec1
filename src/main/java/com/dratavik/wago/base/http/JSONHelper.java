package com.dratavik.wago.base.http;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONHelper
{
	/**
	 * @param json_result
	 * @return It returns null if string is null Or string cannot been parsed to
	 *         JSONArray
	 */
	public static JSONArray formatSimpleArray(String json_result)
	{
		JSONArray array = null;
		try
		{
			array = json_result == null || json_result.length() == 0 ? null
					: new JSONArray(json_result);
		} catch (Exception e)
		{
		}
		return array;
	}

	/**
	 * @param json_result
	 * @return It returns null if string is null Or string cannot been parsed to
	 *         JSONObject
	 */
	public static JSONObject formatSimpleObject(String json_result)
	{
		JSONObject object = null;
		try
		{
			object = json_result == null || json_result.length() == 0 ? null
					: new JSONObject(json_result);
		} catch (Exception e)
		{
		}

		return object;
	}
}

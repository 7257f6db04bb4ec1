package com.dratavik.wago.base.model;

import java.util.HashMap;

/**
 * The request map: laneUrl holds the address, every other entry is a form field.
 */
public class MineHashMap extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;
}

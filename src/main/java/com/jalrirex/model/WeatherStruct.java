/*
 * Serializable weather summary of public string fields plus a public list of WeatherSingleStruct
 * days, with no accessors.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 天气
 */
public class WeatherStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public String city;
	public String dateTime;
	public String currentTemp;
	public ArrayList<WeatherSingleStruct> list;

}

/*
 * Serializable record of one day's weather as seven public string fields, read and written
 * directly with no accessors.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 单天天气
 */
public class WeatherSingleStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	public String city;
	public String date_y;
	public String week;
	public String temperature;
	public String weather;
	public String wind;
	public String weather_id;

}

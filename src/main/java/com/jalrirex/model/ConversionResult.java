/*
 * Serializable type for an exchange result that declares no fields.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 兑换结果
 */
public class ConversionResult implements Serializable {

	private static final long serialVersionUID = 1L;

}

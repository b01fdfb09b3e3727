/*
 * Serializable type with no fields beyond its serial version id.
 */
package com.jalrirex.readilyshoot.model;

import java.io.Serializable;

/**
 * 稿件数量统计
 */
public class AticleCountBean implements Serializable {

	private static final long serialVersionUID = 1L;

}

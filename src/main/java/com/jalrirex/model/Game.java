/*
 * Serializable game information type that declares no fields, only its serial version.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 游戏信息
 */
public class Game implements Serializable {

	private static final long serialVersionUID = 1L;

}

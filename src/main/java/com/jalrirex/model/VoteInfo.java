/*
 * Serializable type with no fields or methods beyond its serialVersionUID.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 投票信息
 */
public class VoteInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}

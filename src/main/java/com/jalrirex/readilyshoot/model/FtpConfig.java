/*
 * Serializable type with no fields beyond its serial version id.
 */
package com.jalrirex.readilyshoot.model;

import java.io.Serializable;

/**
 * 上传配置
 */
public class FtpConfig implements Serializable {

	private static final long serialVersionUID = 1L;

}

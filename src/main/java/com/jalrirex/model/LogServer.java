/*
 * Serializable log server endpoint: a host address string and an integer port, as public fields.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 日志服务器
 */
public class LogServer implements Serializable {

	private static final long serialVersionUID = 1L;

	public String server_ip;
	public int server_port;

}

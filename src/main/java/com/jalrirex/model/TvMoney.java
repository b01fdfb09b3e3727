/*
 * Serializable balance entry pairing an fc_id key with a long amount; UserInfo keeps a list of
 * these and indexes them by fc_id.
 */
package com.jalrirex.model;

import java.io.Serializable;

/**
 * 电视币
 */
public class TvMoney implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fc_id;
	/**
	 * A primitive long, so it reads 0 when never set.
	 */
	private long fum_gold;

	public String getFc_id() {
		return fc_id;
	}

	public void setFc_id(String fc_id) {
		this.fc_id = fc_id;
	}

	public long getFum_gold() {
		return fum_gold;
	}

	public void setFum_gold(long fum_gold) {
		this.fum_gold = fum_gold;
	}
}

package com.jalrirex.model.request;

import com.jalrirex.common.CommonData;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.evnoto.security.MD5Tool;

import java.io.Serializable;

/**
 * 请求基类：带上与 ServerPath.wrapperJson 相同的时间戳 t 和校验值 v，
 * 请求对象由 Gson 直接转成 JSON 发送，不再经过 wrapperJson。
 */
public class BaseReq implements Serializable {

	private static final long serialVersionUID = 1L;

	/**请求时间(秒)，按服务器时间差校正*/
	private long t;
	/**校验值 md5(t + KS)*/
	private String v;

	public BaseReq() {
		t = System.currentTimeMillis() / 1000 + SpServerTimeUtil.gTimeDiff();
		v = MD5Tool.md5(t + CommonData.KS);
	}
}

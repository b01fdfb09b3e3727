/*
 * Requests a single item (page "1", page size "1") of category "788", in the order given by
 * CommonData.SEARCHTYPE[0]. On a successful reply it stores the first item's thumbnail URL through
 * SpBmTopImgUtil. No constructor here sets callback, so onPostExecute only logs, and the saved URL
 * is the useful output.
 */
package com.jalrirex.async;

import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.util.app.JSONUtil;
import com.jalrirex.util.sp.SpBmTopImgUtil;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;
import com.evnoto.util.ObjTool;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 类名称: BmTopImgTask
 * 类描述: 获取并缓存顶部图片
 *
 */
public class BmTopImgTask extends BaseTask {

	@Override
	protected Object doInBackground(Object... params) {
	try {
		JSONObject objParams = new JSONObject();
		objParams.put("catid", "788");
		objParams.put("page", "1");
		objParams.put("pagesize", "1");
		objParams.put("order", CommonData.SEARCHTYPE[0]);
		// _lk sends a comma-separated list of field names for the content records.
		objParams
				.put("_lk",
						"isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl");
		String jsonStr = NetConUtil.sendPostRequestByJson(
				ServerPath.HEAD_CONTS_LIST,
				ServerPath.wrapperJson(objParams));
		JSONObject jr = new JSONObject(jsonStr);
		if (jr.getString("result").equals("1")) { // 执行成功
			// On success result stays null. An empty list or a missing thumbnail skips the save,
			// leaving any earlier stored URL in place.
			flag = FLAG_SUCCESS;
			ArrayList<ContentStruct> list = JSONUtil.parseConList(jr.getJSONObject("data").getJSONArray("lists"));
			if(ObjTool.isNotNull(list)){
				String thumUrl = list.get(0).getThumb();
				if(ObjTool.isNotNull(thumUrl)){
					SpBmTopImgUtil.save(thumUrl);
				}
			}
			
		} else {
			flag = FLAG_FAILED;
			result = jr.getJSONObject("data").getString("message");
		}

	} catch (Exception e) {
		this.trackError(e);
		flag = FLAG_FAILED;
		result = failedStr;
		LogUtils.e(TAG + e.getMessage());
	}

	return result;
	}
}

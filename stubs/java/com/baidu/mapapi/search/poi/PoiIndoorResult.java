// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): indoor search result (the
// stand-in runs only nearby searches, so none is ever delivered).
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}

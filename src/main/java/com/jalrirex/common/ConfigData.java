/*
 * Groups the entry codes for the discovery section's plates. Each plate pairs an int HGN_ code
 * with a NAME_ display string, except the ranking board, which has only a name.
 */
package com.jalrirex.common;

/**
 * 配置选项
 */
public class ConfigData {
	/**
	 * 发现-板块入口
	 */
	public interface PlateFlag {
		/**
		 * 摇橙乐
		 */
		public static final int HGN_YCL = 1;
		/**
		 * Codes are not in declaration order (1, 2, 8, 7, 6, 5, then 9 to 14), so match against
		 * the constants rather than relying on their sequence.
		 */
		public static final String NAME_YCL = "摇橙乐";
		/**
		 * 橙掌柜
		 */
		public static final int HGN_CZG = 2;
		public static final String NAME_CZG = "橙掌柜";
		/**
		 * 橙乐汇
		 */
		public static final int HGN_CLH = 8;
		public static final String NAME_CLH = "橙乐汇";
		/**
		 * 成都味道
		 */
		public static final int HGN_CDWD = 7;
		public static final String NAME_CDWD = "成都味道";
		/**
		 * 今日成都
		 */
		public static final int HGN_JRCD = 6;
		public static final String NAME_JRCD = "今日成都";
		/**
		 * 直播成都
		 */
		public static final int HGN_ZBCD = 5;
		public static final String NAME_ZBCD = "直播成都";

		/**
		 * 便民服务
		 */
		public static final int HGN_BM = 9;
		public static final String NAME_BM = "便民服务";

		/**
		 * 廉洁成都
		 */
		public static final int HGN_LJCD = 10;
		public static final String NAME_LJCD = "廉洁成都";

		/**
		 * 成都交警
		 */
		public static final int HGN_CDJJ = 11;
		public static final String NAME_CDJJ = "成都交警";

		/**
		 * 论坛社区
		 */
		public static final int HGN_BBS = 12;
		public static final String NAME_BBS = "论坛社区";
		/**
		 * 彩绘大熊猫
		 */
		public static final int HGN_CHDXM = 13;
		public static final String NAME_CHDXM = "彩绘大熊猫";
		/**
		 * 创意成都
		 */
		public static final int HGN_CYCD = 14;
		/**
		 * 14 is the highest code in use, so a new plate needs a code that is not already taken.
		 */
		public static final String NAME_CYCD = "创意成都";
		
		/**
		 * 排行榜
		 */
		public static final String NAME_PHB1 = "排行榜";
	}
}

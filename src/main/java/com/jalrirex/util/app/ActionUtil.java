package com.jalrirex.util.app;

/**
 * 
 * 功能描述：活动有关
 * 
 *
 */
public class ActionUtil {
}

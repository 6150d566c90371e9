package com.qq.e.ads.contentad;

/**
 * 内容广告的内容类型
 */
public enum  ContentType{
	/**
	 * Declaration order fixes ordinal() values: ARTICLE is 0, VIDEO is 1.
	 */
	ARTICLE, // 文章
	VIDEO; // 视频
}

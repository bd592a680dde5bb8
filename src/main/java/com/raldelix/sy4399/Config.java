package com.raldelix.sy4399;

/**
 * 说明：配置文件
 */
public class Config {
	
	/**
	 * <body> 4399开放平台–>产品管理–>联运产品详情–>对应联运产品–>客户端ID</body>
	 */
	public static String CLIENT_ID = "YOUR_CLIENT_ID";

	/**
	 * <body> 4399开放平台–>产品管理–>联运产品详情–>对应联运产品–>通信秘钥</body>
	 */
	public static String CLIENT_KEY = "YOUR_CLIENT_KEY";

}

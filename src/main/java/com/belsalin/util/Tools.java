package com.belsalin.util;

public class Tools {

	/**
	 * 付费环境：true为测试环境，false为正式环境
	 */
	private static final boolean TEST_ENVIRONMENT = true;

	public static boolean isTestEnvironment() {
		return TEST_ENVIRONMENT;
	}

}

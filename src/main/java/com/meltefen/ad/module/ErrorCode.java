package com.meltefen.ad.module;

public class ErrorCode {

	/** The server's answer to a token it no longer accepts. */
	public static final int TOKEN_OVERDUE = 301;
}

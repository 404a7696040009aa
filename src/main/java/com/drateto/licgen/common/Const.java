/*
 * Integer result codes for key checks, running from 0 for success up to 3 for an address on the
 * black list.
 */
package com.drateto.licgen.common;

public interface Const {
	public int RESULT_OK = 0;
	public int RESULT_INVALID_KEY = 1;
	public int RESULT_UNREGISTERED_MAIL = 2;
	public int RESULT_IN_BLACK_LIST = 3;
}

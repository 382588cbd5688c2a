/*
 * Stand-in for the social-sharing library's AuthListener, which no registry serves: told
 * whether a sign-in succeeded.
 */
package com.nostra13.socialsharing.common;

public interface AuthListener {
	void onAuthSucceed();

	void onAuthFail(String error);
}

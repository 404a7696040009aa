/*
 * Receives the outcome of a background web registration.
 */
package com.drateto.licgen.client;

public interface IWebRegListener {

	public abstract void onWebRegSuccess(String eMail, String key);

	public abstract void onWebRegFail();

}

/*
 * Generates license keys bound to an e-mail address and checks them. Subclasses supply the key
 * derivation and the software name. The base class checks a key by generating the key again for
 * the same address and comparing the strings. This only works if getKey returns the same key every
 * time for a given address.
 */
package com.drateto.licgen.common;

import com.drateto.licgen.server.LicGen;

/**
 * Генератор и тестер лицензионных ключей
 * 
 */
public abstract class AKeyGen {
    
    /**
     * Генерация ключа
     * @param eMail адрес эл. почты, для которого генерируется ключ.
     * Полученный ключ только для этого адреса.
     * @return ключ, который затем можно передать пользователю 
     * по какому-нибудь каналу
     * @throws Exception в случае ошибки при генерации ключа
     */
	public abstract String getKey(String eMail) throws Exception;
	/**
	 * Получить имя программы, для которой генерируются ключи.
	 * @return имя программы
	 */
	public abstract String getSoftName();
	/**
	 * Получить генератор записей базы ключей, принадлежащий данному
	 * генератору ключей.
	 * @return генератор записей из базы ключей
	 */
	public LicGen getLicGen(String dir)
	{
		// Each call builds a new LicGen for this generator and the given directory, and nothing is
		// cached between calls.
		return new LicGen(this, dir);
	}
	
	/**
	 * Протестировать, подходит ли ключ к мэйлу
	 * @param eMail адрес эл. почты
	 * @param key ключ
	 * @return TRUE - ключ подходит
	 * @throws Exception в случае ошибки при получении ключа
	 */
	public boolean testKey(String eMail, String key) throws Exception {
		// A missing address or key counts as a mismatch, so getKey is never called with null.
		if (eMail == null || key==null)
			return false;
		// The comparison is exact and case-sensitive. For example, a key with a trailing space
		// fails.
		return getKey(eMail).equals(key);
	}
}

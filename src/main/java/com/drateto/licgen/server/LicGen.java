/*
 * Generator of key-base records for one key generator and the directory of its key base.
 */
package com.drateto.licgen.server;

import com.drateto.licgen.common.AKeyGen;

public class LicGen {
	private AKeyGen m_keyGen;
	private String m_dir;

	public LicGen(AKeyGen keyGen, String dir) {
		m_keyGen = keyGen;
		m_dir = dir;
	}
}

package com.sk.pro.helper;

/** The fifth page lists the Script files, which are saved with their own extension. */
public class XmlFragmentActivity extends JsonFragmentActivity {
	
	@Override
	protected String category() {
		return "Script";
	}
}

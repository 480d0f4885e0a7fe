/*
 * A list page for files whose category is exactly "Library"; everything else comes from the Json
 * page.
 */
package com.sk.pro.helper;

public class LibraryFragmentActivity extends JsonFragmentActivity {
	
	@Override
	protected String category() {
		return "Library";
	}
}

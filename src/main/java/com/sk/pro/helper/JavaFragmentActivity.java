/*
 * A list page for files whose "category" is exactly "Java"; all list logic is inherited.
 */
package com.sk.pro.helper;

public class JavaFragmentActivity extends JsonFragmentActivity {
	
	@Override
	protected String category() {
		return "Java";
	}
}

/*
 * A list page for files whose category is exactly "Project"; everything else comes from the Json
 * page.
 */
package com.sk.pro.helper;

public class ProjectFragmentActivity extends JsonFragmentActivity {
	
	@Override
	protected String category() {
		return "Project";
	}
}

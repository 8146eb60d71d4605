/*
 * Bridge exposed to page script as localObj; a page source containing "404 Not Found" clears the
 * activity's webLoadFlag.
 */
package com.quadarix.activity;

//处理网页内的js事件
final class JavaScriptLocalObj {
	final DanmuActivity danmuActivity;		
	
	JavaScriptLocalObj(DanmuActivity activity){
		this.danmuActivity = activity;		
	}
	
    @android.webkit.JavascriptInterface
    public void showSource(String html) {  
        if(html!=null && html.contains("404 Not Found")){
        	danmuActivity.webLoadFlag = false;
        
        }
        
    }  
}

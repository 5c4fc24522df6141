/*
 * Builds small HTML fragments for display by wrapping text in bold and big tags, turning line
 * breaks and spaces into HTML, and coloring text with hex colors read from resources.
 */
package com.ellafen.wuhuiliao.util;

import android.content.Context;

import com.ellafen.wuhuiliao.android.phone.R;

public class HtmlUtils {
	

	/**
	 * Bold is applied first and big second, so "a" becomes <big><strong>a</strong></big>.
	 */
	public static String getItemTitle(Context ct, String context){
		String context1=HtmlUtils.getStrongStr(ct, context);
		context1=HtmlUtils.getBigStr(ct, context1);
		return context1;
	}

	public static String getBigStr(Context ct, String context) {
		String str = "";
		str = "<big>" + context + "</big>";
		return str;
	}
	public static String getStrongStr(Context ct, String context) {
		String str = "";
		str = "<strong>" + context + "</strong>";
		return str;
	}
	
	/**
	 * Turns line breaks into <br> and each space into &nbsp; so HTML rendering keeps the layout.
	 * Other characters pass through as they are.
	 */
	public static String getHtmlStr(Context ct, String context){
		
		String str = "";
		str = context.replace("\n", "<br>");
		str = str.replace(" ", "&nbsp;");

		return str;
	}
	
	public static String getHtmlStr(Context ct, String context1,String context2,int color1,int color2){
		
		String str = "";
		String str1 = "";
		String str2 = "";
		str1 = context1.replace("\n", "<br>");
		str1 = str1.replace(" ", "&nbsp;");
		str2 = context2.replace("\n", "<br>");
		str2 = str2.replace(" ", "&nbsp;");
		String color = "";
		// The resource text, in the form #AARRGGBB, is cut to characters 3 through 8, dropping the
		// # and alpha pair to leave six RRGGBB digits; a shorter value throws
		// StringIndexOutOfBoundsException.
		color = ct.getString(color1).substring(3, 9);
		// A colon and space follow the first text inside its bold tag, so the output reads as
		// label: value.
		str = "<font color=\"#"+ color+"\"><strong>"+str1+ ": </strong></font>";
		color = ct.getString(color2).substring(3, 9);
		str = str +"<font color=\"#"+ color+"\"><strong>"+str2+"</strong></font>";
		return str;
	}
	
	public static String getHtmlStr(Context ct, String context1,String context2){
		int color1 = R.color.red;
		int color2 = R.color.register_color;
		return getHtmlStr(ct, context1, context2, color1, color2);
	}
	
	/**
	 * Unlike getHtmlStr, the texts go in as given, with no line-break or space conversion, bold or
	 * separator.
	 */
	public static String getHtmlStr2(Context ct, String context1,String context2,int color1,int color2){
		
		String str = "";
		String str1 = "";
		String str2 = "";
		str1 = context1;
		str2 = context2;
		String color = "";
		color = ct.getString(color1).substring(3, 9);
		str = "<font color=\"#"+ color+"\">"+str1+ "</font>";
		color = ct.getString(color2).substring(3, 9);
		str = str +"<font color=\"#"+ color+"\">"+str2+"</font>";
		return str;
	}

}

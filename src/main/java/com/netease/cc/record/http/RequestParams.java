/*
 * The form fields of a POST, taken from a map of names to values.
 */
package com.netease.cc.record.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private final Map params;

	public RequestParams(Map params) {
		this.params = params;
	}

	List getParamsList() {
		List list = new ArrayList();
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			list.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
		}
		return list;
	}
}

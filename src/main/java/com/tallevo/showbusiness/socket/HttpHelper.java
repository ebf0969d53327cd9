/*
 * Builds a multipart POST from string fields and files, runs it on the calling thread with
 * commons-httpclient, and returns the body decoded as UTF-8. postvoice and queryStringForPost2
 * only forward to post, the latter with no parts at all.
 */
package com.tallevo.showbusiness.socket;

import com.tallevo.showbusiness.data.HttpAction;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 同步的 HTTP 上传, 在后台线程调用; 文件按 Map 的键命名
 */
public class HttpHelper {

	public static String post(String url, Map<String, String> params, Map<String, File> files) throws Exception {
		// Part order follows each map's iteration order, with all string fields placed before the
		// files.
		List<Part> parts = new ArrayList<Part>();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// String.valueOf turns a null value into the text "null" rather than skipping the
				// field.
				parts.add(new StringPart(param.getKey(), String.valueOf(param.getValue()), "UTF-8"));
			}
		}
		if (files != null) {
			for (Map.Entry<String, File> file : files.entrySet()) {
				parts.add(new FilePart(file.getKey(), file.getValue()));
			}
		}
		// 地址里的中文 (如 modular=粉币) 按 UTF-8 转义后发出
		PostMethod method = new PostMethod(new URI(HttpAction.toServer(url)).toASCIIString());
		try {
			method.setRequestEntity(new MultipartRequestEntity(parts.toArray(new Part[parts.size()]), method.getParams()));
			new HttpClient().executeMethod(method);
			// The body is read whatever the status code, so an error page comes back as an
			// ordinary string; an HTTP error status does not throw here.
			return new String(method.getResponseBody(), "UTF-8");
		} finally {
			// Runs even when executeMethod or reading the body throws, so the connection is
			// released in every case.
			method.releaseConnection();
		}
	}

	public static String postvoice(String url, Map<String, String> params, Map<String, File> files) throws Exception {
		return post(url, params, files);
	}

	public static String queryStringForPost2(String url) throws Exception {
		return post(url, null, null);
	}
}

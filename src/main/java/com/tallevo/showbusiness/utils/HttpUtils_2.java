/*
 * Sends multipart POST requests with Commons HttpClient and fetches text over a plain
 * URLConnection. _post turns the parameter map into string parts and the file map into file parts,
 * then makes up to three attempts, each with a fresh client and PostMethod from the two factory
 * methods, pausing a second after a failed one. The body comes back with control characters
 * removed; both request paths pass their URL through HttpAction.toServer.
 */
package com.tallevo.showbusiness.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

import com.tallevo.showbusiness.data.HttpAction;

public class HttpUtils_2 {

	private static final int TIMEOUT_SOCKET = 20 * 1000;

	private static final int TIMEOUT_CONNECTION = 20 * 1000;

	private static final int RETRY_TIME = 3;

	public static final String UTF_8 = "UTF-8";

	/**
	 * A new client per call, so cookies from one request are not carried to the next; connect and
	 * socket timeouts are 20 s and bodies use UTF-8.
	 */
	private static HttpClient getHttpClient() {

		HttpClient httpClient = new HttpClient();

		httpClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);

		httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,

				new DefaultHttpMethodRetryHandler());

		httpClient.getHttpConnectionManager().getParams()

				.setConnectionTimeout(TIMEOUT_CONNECTION);

		httpClient.getHttpConnectionManager().getParams()

				.setSoTimeout(TIMEOUT_SOCKET);

		httpClient.getParams().setContentCharset(UTF_8);

		return httpClient;

	}

	private static PostMethod getHttpPost(String url) {

		// The socket timeout is set on the method as well as on the connection manager.
		PostMethod httpPost = new PostMethod(HttpAction.toServer(url));

		httpPost.getParams().setSoTimeout(TIMEOUT_SOCKET);

		httpPost.setRequestHeader("Connection", "Keep-Alive");

		return httpPost;

	}

	public static String _post(String strURL,

							   Map<String, Object> params, Map<String, File> files)

			throws Exception {

		System.out.println("post_url==> " + strURL);

		PostMethod httpPost = null;

		String result = "";

		// 设置参数

		int listSize = 0;

		int filesSize = 0;

		if (params != null)

			listSize = params.size();

		if (files != null)

			filesSize = files.size();

		// One slot per parameter plus one per file; parameters fill the front and files follow in
		// map iteration order.
		Part[] parts = new Part[listSize + filesSize];

		int i = 0;

		if (params != null) {

			Iterator<String> iterator = params.keySet().iterator();

			while (iterator.hasNext()) {

				String name = iterator.next();

				// Each value is sent as text via String.valueOf, so a null value becomes the
				// string null.
				parts[i++] = new StringPart(name,

						String.valueOf(params.get(name)), UTF_8);

				Tools.Log("post_key==> " + name + "    value==>" + params.get(name));

			}

		}

		if (files != null) {

			Iterator<String> iterator = files.keySet().iterator();

			while (iterator.hasNext()) {

				String name = iterator.next();

				Tools.Log("post_file_key==> " + name + " file=" + files.get(name) + " files=" + files);

				if (name != null) {

					try {

						// Every file goes under the part name image whatever its map key.
						parts[i++] = new FilePart("image", files.get(name));

					} catch (FileNotFoundException e) {

						e.printStackTrace();
					}

				}

			}

		}

		int retryTime = 0;

		while (retryTime < RETRY_TIME) {

			// The finally block releases the connection after every attempt, including ones that
			// continue to a retry.
			try {

				HttpClient httpClient = getHttpClient();

				httpPost = getHttpPost(strURL);

				httpPost.setRequestEntity(new MultipartRequestEntity(parts,

						httpPost.getParams()));

				// Any status code counts as success: the body is read and the loop ends, so error
				// pages are returned like normal replies.
				int statusCode = httpClient.executeMethod(httpPost);
				System.out.println("statusCode=====>" +statusCode);
				result = httpPost.getResponseBodyAsString();
				System.out.println("XMLDATA=====>" +result);
				break;

			} catch (HttpException e) {

				// HttpException and IOException are both retried; after the third failure the
				// trace is printed and result stays empty.
				retryTime++;

				if (retryTime >= RETRY_TIME) {

					e.printStackTrace();

				} else {

					try {

						Thread.sleep(1000);

					} catch (InterruptedException e1) {
					}

					continue;

				}

			} catch (IOException e) {

				retryTime++;

				if (retryTime >= RETRY_TIME) {

					e.printStackTrace();

				} else {

					try {

						Thread.sleep(1000);

					} catch (InterruptedException e1) {
					}

					continue;

				}

			} finally {

				// 释放连接

				httpPost.releaseConnection();

			}

		}
		// \p{Cntrl} matches ASCII control characters, so newlines, tabs and carriage returns are
		// stripped from the reply.
		result = result.replaceAll("\\p{Cntrl}", "");
		Tools.Log("上传图片的返回：" + result);

		return result;

	}

	public static String http_post_string(String strURL,

										  Map<String, Object> params, Map<String, File> files)

			throws Exception {

		return _post(strURL, params, files);

	}

	/**
	 * 加载JSON数据
	 */
	public static String loadJson(String _url) {
		// readLine drops line terminators, so a multi-line reply is joined into one line; on an
		// error the text read so far, possibly empty, is returned.
		StringBuilder json = new StringBuilder();
		try {
			String inputLine;
			URL url = new URL(HttpAction.toServer(_url));
			URLConnection uc = url.openConnection();
			BufferedReader in = new BufferedReader(
					new InputStreamReader(uc.getInputStream()));
			while ((inputLine = in.readLine()) != null) {
				json.append(inputLine);
			}
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}

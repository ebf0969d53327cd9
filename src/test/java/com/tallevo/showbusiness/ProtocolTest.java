/*
 * Checks the query strings that AesRsaUtils builds for requests: the timestamp must be the current
 * Unix second, give or take 2. Two calls, one to each builder, must carry different nonces.
 */
package com.tallevo.showbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import com.tallevo.showbusiness.utils.AesRsaUtils;

import org.junit.Test;

/** The request protocol that every job rests on. */
public class ProtocolTest extends AppTest {

	@Test
	public void eachRequestIsSignedWithTheCurrentSecondAndItsOwnNonce() throws Exception {
		Uri first = Uri.parse("http://host/?" + AesRsaUtils.AesRsaUrl());
		Uri second = Uri.parse("http://host/?" + AesRsaUtils.getAesRsaUrl());
		assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(first.getQueryParameter("timestamp")), 2);
		assertNotEquals(first.getQueryParameter("nonce"), second.getQueryParameter("nonce"));
	}
}

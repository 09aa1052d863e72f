/*
 * Adds OAuth 1.0a query parameters and an HMAC-SHA1 signature to every outgoing OkHttp request.
 * intercept first appends the five unsigned oauth_* parameters. It then builds a base string from
 * the method, the URL without its query, and the encoded, sorted parameters, and signs that string
 * with the consumer secret. Finally it appends oauth_signature and passes the rewritten request
 * down the chain. The Builder only carries the key and secret to the private constructor.
 */
package com.aldelor.saikarthik.timelabapplication.retrofit;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import android.text.TextUtils;
import android.util.Base64;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request by OAuth 1.0a, one-legged, with HMAC-SHA1 (RFC 5849), and adds the oauth_*
 * parameters to the query string, as WooCommerce takes them over plain HTTP.
 */
public class OAuthInterceptor implements Interceptor {
    /**
     * Shared by every instance and request. Each nonce is a random long in hex, so two requests in
     * the same second still differ.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String consumerKey;
    private final String consumerSecret;

    private OAuthInterceptor(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl.Builder signed = url.newBuilder()
                .addQueryParameter("oauth_consumer_key", consumerKey)
                .addQueryParameter("oauth_nonce", Long.toHexString(RANDOM.nextLong()))
                .addQueryParameter("oauth_signature_method", "HMAC-SHA1")
                .addQueryParameter("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .addQueryParameter("oauth_version", "1.0");
        // unsigned has the original query plus the oauth_* parameters but no signature, because
        // the signature cannot be part of the string it signs.
        HttpUrl unsigned = signed.build();

        // The base string: method, URL without its query, and all query parameters, each pair
        // encoded and the pairs sorted.
        List<String> pairs = new ArrayList<>();
        // Every name and value is encoded before sorting, so the sort runs over encoded pairs. A
        // parameter with no value counts as an empty string, so ?flag becomes flag=.
        for (int i = 0; i < unsigned.querySize(); i++) {
            String value = unsigned.queryParameterValue(i);
            pairs.add(encode(unsigned.queryParameterName(i)) + "=" + encode(value == null ? "" : value));
        }
        Collections.sort(pairs);
        String parameters = TextUtils.join("&", pairs);
        String baseUrl = url.scheme() + "://" + url.host()
                + (url.port() == HttpUrl.defaultPort(url.scheme()) ? "" : ":" + url.port())
                + url.encodedPath();
        // The parameter string is encoded again as a whole, so a=1&b=2 appears as a%3D1%26b%3D2
        // after the encoded URL.
        String baseString = request.method() + "&" + encode(baseUrl) + "&" + encode(parameters);

        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key is the encoded secret followed by '&' and an empty token secret, because
            // this one-legged flow has no token.
            mac.init(new SecretKeySpec((encode(consumerSecret) + "&").getBytes("UTF-8"), "HmacSHA1"));
            signature = Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wrapped in an IOException because intercept may only throw that type; OkHttp then
            // fails the call as it would for a network error.
            throw new IOException(e);
        }
        // Added to the same builder after unsigned was built, so the final URL carries all the
        // oauth_* parameters with the signature last.
        HttpUrl signedUrl = signed.addQueryParameter("oauth_signature", signature).build();
        return chain.proceed(request.newBuilder().url(signedUrl).build());
    }

    /** RFC 3986 percent-encoding, as OAuth 1.0a asks. */
    private static String encode(String value) throws UnsupportedEncodingException {
        // URLEncoder does form encoding, so its output is corrected to RFC 3986. A space, which it
        // writes as '+', becomes %20. The '*' it leaves bare becomes %2A, and the '~' it escapes
        // is restored. For example, 'a b*~' gives a%20b%2A~. A literal '+' in the input is already
        // %2B, so the first replace only touches spaces.
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /**
     * The setters return the same builder for chaining. build accepts either value unset and
     * passes it on as null.
     */
    public static class Builder {
        private String consumerKey;
        private String consumerSecret;

        public Builder consumerKey(String consumerKey) {
            this.consumerKey = consumerKey;
            return this;
        }

        public Builder consumerSecret(String consumerSecret) {
            this.consumerSecret = consumerSecret;
            return this;
        }

        public OAuthInterceptor build() {
            return new OAuthInterceptor(consumerKey, consumerSecret);
        }
    }
}

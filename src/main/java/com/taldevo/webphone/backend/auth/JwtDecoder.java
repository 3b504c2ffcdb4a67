/*
 * Decodes the header or payload segment of a dot-separated JWT from URL-safe Base64 into a
 * JSONObject, without checking the signature. Any failure is logged and yields null.
 */
package com.taldevo.webphone.backend.auth;

import android.util.Base64;

import com.taldevo.log.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JwtDecoder {

    private static final String TAG = "m";

    private static JSONObject decodePart(String JWTEncoded, JwtPart part) {
        // The signature segment is not JSON, so it is never decoded.
        if (part == JwtPart.Sig) return null;

        try {
            // A null token, or one with too few segments, throws inside the try and reaches the
            // catch-all, which returns null. For example, "abc" splits into one element, so the
            // payload at index 1 does not exist.
            String[] split = JWTEncoded.split("\\.");
            return new JSONObject(decodeBase64Segment(split[part.getValue()]));
        } catch (JSONException e) {
            Logger.error(TAG, "failed to parse json", e);
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "failed to decode", e);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "failed to decode", e);
        } catch (Exception e) {
            Logger.error(TAG, "failed to decode", e);
        }
        return null;
    }

    public static JSONObject decodeHeader(String JWTEncoded) {
        return decodePart(JWTEncoded, JwtPart.Header);
    }

    public static JSONObject decodePayload(String JWTEncoded) {
        return decodePart(JWTEncoded, JwtPart.Payload);
    }

    private static String decodeBase64Segment(String strEncoded) throws UnsupportedEncodingException,
            IllegalArgumentException {
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }
}

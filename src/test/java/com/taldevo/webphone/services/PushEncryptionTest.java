package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.taldevo.common.services.cipher.AesEncryptor;
import com.taldevo.common.services.cipher.AndroidKeyStoreKeyProvider;
import com.taldevo.webphone.AndroidKeyStoreStandIn;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * A push's fields are encrypted as PublishTask and SmsPushSender do it: the extra payload first
 * (it carries the IV), then the other fields with the same cipher. The PC, holding the key from
 * the handshake, must read every field with the IV the push carries.
 */
@RunWith(RobolectricTestRunner.class)
public class PushEncryptionTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void everyFieldOfAPushDecryptsWithTheIvItCarries() throws Exception {
        AndroidKeyStoreKeyProvider keys = new AndroidKeyStoreKeyProvider();
        AesEncryptor cipher = new AesEncryptor(keys);
        PushEncryptor encryptor = new PushEncryptor(cipher);

        JSONObject extra = new JSONObject(encryptor.buildExtraPayload("{\"appName\":\"Chat\"}"));
        String title = cipher.encryptString("A title longer than one AES block");

        byte[] iv = Base64.decode(extra.getString("iv"), Base64.NO_PADDING);
        assertEquals(1, extra.getInt("ct"));
        assertEquals("{\"appName\":\"Chat\"}", decrypt(keys.get(), iv, extra.getString("extra")));
        assertEquals("A title longer than one AES block", decrypt(keys.get(), iv, title));
    }

    private static String decrypt(Key key, byte[] iv, String field) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        return new String(aes.doFinal(Base64.decode(field, Base64.NO_PADDING)), StandardCharsets.UTF_8);
    }
}

package com.taldevo.webphone.services;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hp.quickdrop.R;
import com.taldevo.common.services.cipher.AndroidKeyStoreKeyProvider;
import com.taldevo.webphone.AppLauncher;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.auth.AuthError;
import com.taldevo.webphone.pairing.BaseCodeHandler;
import com.taldevo.webphone.pairing.ConnectCodeType;
import com.taldevo.webphone.pairing.PairingCodeHandler;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import backend.standin.StandInBackend;

/**
 * The phone set up against the stand-in backend as the user does it: the welcome step signs in
 * and registers the device, then the phone approves the user code a PC shows and the pairing
 * screen's result is kept as the paired PC. Also the PC's side of reading a push.
 */
public final class PairedBackend {
    private PairedBackend() {
    }

    public static StandInBackend start(Context context) throws Exception {
        StandInBackend backend = TestBackend.start(context);
        AppLauncher.launch().get().findViewById(R.id.continueBtn).performClick();
        TestBackend.waitFor(() -> !backend.signal.devices.isEmpty());
        new DefaultPairingStore().setToken(pairPc(context, backend));
        return backend;
    }

    /** The phone approves the code a PC shows, as boarding's pairing step does: the account now trusts that PC. Returns the PC's sid. */
    public static String pairPc(Context context, StandInBackend backend) throws InterruptedException {
        String code = backend.idp.createPcUserCode().userCode().replace("-", "");
        AtomicReference<String> sid = new AtomicReference<>();
        new BaseCodeHandler(context, ConnectCodeType.URI).handleCode(code, new PairingCodeHandler.ResultCallback() {
            @Override
            public void onSuccess(String userKey) {
                sid.set(userKey);
            }

            @Override
            public void onError(AuthError error) {
                sid.set("error " + error);
            }

            @Override
            public void onUserCode(String userCode) {
            }

            @Override
            public void onWebAppUpdateRequired() {
            }

            @Override
            public void onUnsupportedCode() {
            }

            @Override
            public void onCodeParsed() {
            }
        });
        TestBackend.waitFor(() -> sid.get() != null);
        if (sid.get().startsWith("error")) {
            throw new AssertionError("pairing failed: " + sid.get());
        }
        return sid.get();
    }

    /** The first request to the path (e.g. /push/ack) the stand-in received, once it has come. */
    public static JsonObject received(StandInBackend backend, String path) throws InterruptedException {
        TestBackend.waitFor(() -> backend.signal.published.stream().anyMatch(p -> p.path.equals(path)));
        return backend.signal.published.stream().filter(p -> p.path.equals(path)).findFirst().get().body;
    }

    /** Reads an encrypted field as the PC does: with the shared key and the IV the push carries. */
    public static String readAsPc(String field, String payloadWithIv) throws Exception {
        String iv = JsonParser.parseString(payloadWithIv).getAsJsonObject().get("iv").getAsString();
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new AndroidKeyStoreKeyProvider().get(),
                new IvParameterSpec(Base64.decode(iv, Base64.NO_PADDING)));
        return new String(aes.doFinal(Base64.decode(field, Base64.NO_PADDING)), StandardCharsets.UTF_8);
    }
}

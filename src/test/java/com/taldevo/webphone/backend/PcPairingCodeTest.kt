package com.taldevo.webphone.backend

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.standin.StandInBackend
import com.taldevo.webphone.AndroidKeyStoreStandIn
import com.taldevo.webphone.TestBackend
import com.taldevo.webphone.backend.auth.AuthError
import com.taldevo.webphone.backend.auth.AuthStateManager
import com.taldevo.webphone.pairing.BaseCodeHandler
import com.taldevo.webphone.pairing.ConnectCodeType
import com.taldevo.webphone.pairing.PairingCodeHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicReference

/** The signed-in phone approves the user code a PC shows; both sides get the PC's session. */
@RunWith(RobolectricTestRunner::class)
class PcPairingCodeTest {
    private lateinit var backend: StandInBackend

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun phoneApprovesPcCode() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        backend = TestBackend.start(context)
        TestBackend.signIn(context)
        val pc = backend.idp.createPcUserCode()
        val sid = AtomicReference<String>()

        BaseCodeHandler(context, ConnectCodeType.URI).handleCode(pc.userCode().replace("-", ""),
            object : PairingCodeHandler.ResultCallback {
                override fun onSuccess(userKey: String) = sid.set(userKey)
                override fun onError(code: AuthError) = sid.set("error $code")
                override fun onUserCode(code: String) = Unit
                override fun onWebAppUpdateRequired() = Unit
                override fun onUnsupportedCode() = Unit
                override fun onCodeParsed() = Unit
            })
        TestBackend.waitFor { sid.get() != null }

        assertEquals(pc.session()?.sid, sid.get())
        assertEquals(AuthStateManager.getInstance(context).userId, pc.session().account.id)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun installPlatform() {
            AndroidKeyStoreStandIn.install()
        }
    }
}

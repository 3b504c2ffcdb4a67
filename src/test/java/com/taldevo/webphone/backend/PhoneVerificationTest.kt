package com.taldevo.webphone.backend

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.standin.StandInBackend
import com.taldevo.phone.model.SendSmsResult
import com.taldevo.webphone.AndroidKeyStoreStandIn
import com.taldevo.webphone.TestBackend
import com.taldevo.webphone.backend.auth.AuthStateManager
import com.taldevo.webphone.setup.telephony.SmsSender
import com.taldevo.webphone.setup.telephony.VerificationRequestSender
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phone number is verified with the code the phone API texts; a wrong code is refused. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    private lateinit var backend: StandInBackend

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun textedCodeVerifiesTheNumber() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        backend = TestBackend.start(context)
        TestBackend.signIn(context)

        assertEquals(SendSmsResult.SENT, runBlocking { SmsSender(context).sendSms(NUMBER) })
        val code = backend.phone.sentCode(NUMBER)
        val verifier = VerificationRequestSender(context)
        val wrong = if (code == "000000") "111111" else "000000"
        assertThrows(Exception::class.java) { runBlocking { verifier.requestVerification(NUMBER, wrong) } }
        runBlocking { verifier.requestVerification(NUMBER, code) }

        assertTrue(backend.phone.isVerified(AuthStateManager.getInstance(context).userId, NUMBER))
    }

    companion object {
        private const val NUMBER = "+15550100"

        @JvmStatic
        @BeforeClass
        fun installPlatform() {
            AndroidKeyStoreStandIn.install()
        }
    }
}

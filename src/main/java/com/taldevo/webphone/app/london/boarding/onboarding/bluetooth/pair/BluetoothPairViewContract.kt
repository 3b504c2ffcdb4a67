/*
 * Marks the Bluetooth pairing view as an onboarding PageView, adding no members.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.bluetooth.pair

import com.taldevo.webphone.app.boarding.onboarding.PageView

interface BluetoothPairViewContract : PageView

package ixvidex

import com.taldevo.webphone.app.main.base.ui.ScreenView

/**
 * View of the last remote connect boarding step.
 */
interface IxviDexView : ScreenView

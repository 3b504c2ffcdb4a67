package com.taldevo.webphone.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches coroutine in [GlobalScope]
 */
fun launchInDefault(block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launch(block = block)

/**
 * Launches coroutine in [GlobalScope] on the main dispatcher
 */
fun launchInMain(block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launch(Dispatchers.Main, block = block)

package com.taldevo.webphone.app.support.connect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.hp.quickdrop.R
import com.taldevo.webphone.app.support.SupportPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Connect page: the code one symbol per line with its hint, a refresh action once the code expired,
 * scan, share and troubleshoot buttons. Presenter calls may come from any thread and are posted to Main.
 */
class ConnectViewImpl(private var layoutInflater: LayoutInflater) : ConnectContract.ConnectView {
    override fun getLayoutInflater(): LayoutInflater {
        return layoutInflater
    }

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        this.layoutInflater = layoutInflater
    }

    private var view: View? = null
    private lateinit var presenter: ConnectContract.ConnectPresenter

    private val codeIds = intArrayOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6)
    private val hintIds = intArrayOf(R.id.txtWord1, R.id.txtWord2, R.id.txtWord3, R.id.txtWord4, R.id.txtWord5, R.id.txtWord6)

    override fun createView(container: ViewGroup?): View? {
        view = layoutInflater.inflate(R.layout.support_connect_view, container, false).apply {
            findViewById<Button>(R.id.btnJoin).setOnClickListener { presenter.startScan() }
            findViewById<Button>(R.id.btnShare).setOnClickListener { presenter.sendCode() }
            findViewById<Button>(R.id.btnRefresh).setOnClickListener { presenter.refreshDiscovery() }
            findViewById<Button>(R.id.btnTroubleshoot).setOnClickListener { presenter.openTroubleshoot() }
        }
        return view
    }

    override fun setListener(listener: SupportPage) {
        presenter = listener as ConnectContract.ConnectPresenter
    }

    override fun showCode(symbol: Code) = onView {
        symbol.symbols.take(codeIds.size).forEachIndexed { i, s ->
            it.findViewById<TextView>(codeIds[i]).text = s.code
            it.findViewById<TextView>(hintIds[i]).text = s.hint
        }
        it.findViewById<View>(R.id.progressBar).visibility = View.GONE
    }

    override fun clearCode() = onView {
        (codeIds + hintIds).forEach { id -> it.findViewById<TextView>(id).text = "" }
        it.findViewById<TextView>(R.id.code7).text = ""
    }

    override fun setLoading(isLoading: Boolean) = onView {
        it.findViewById<ProgressBar>(R.id.progressBar).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun setErrorVisible(visible: Boolean) = onView {
        it.findViewById<View>(R.id.lytExpired).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showSuccess() = onView {
        it.findViewById<TextView>(R.id.code7).text = it.context.getString(R.string.connected)
    }

    override fun showErrorMessage(resId: Int) = onView {
        Toast.makeText(it.context, resId, Toast.LENGTH_LONG).show()
    }

    override fun resetView() = onView {
        it.findViewById<View>(R.id.lytExpired).visibility = View.GONE
        it.findViewById<View>(R.id.progressBar).visibility = View.GONE
    }

    private fun onView(block: (View) -> Unit) {
        val current = view ?: return
        GlobalScope.launch(Dispatchers.Main) { block(current) }
    }
}

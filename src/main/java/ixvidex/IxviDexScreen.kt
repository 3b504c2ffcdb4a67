/*
 * Inflates the done screen of remote-connect boarding, wires its done button to the attached
 * controller and fills the subtitle from the app's names. setPresenter must be called before the
 * button is pressed, since controller is lateinit and an earlier tap would throw.
 */
package ixvidex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.main.base.ui.Presenter

class IxviDexScreen(
    private var layoutInflater: LayoutInflater
) : IxviDexView {
    override fun getInflater(): LayoutInflater = layoutInflater

    override fun setInflater(inflater: LayoutInflater) {
        layoutInflater = inflater
    }

    private lateinit var controller: IxviDexController
    private lateinit var view: View

    override fun setPresenter(controller: Presenter) {
        // The presenter must be a IxviDexController, or this cast throws.
        this.controller = controller as IxviDexController
    }

    private fun onDoneClick(view: View) {
        controller.onDone()
    }

    override fun createView(parent: ViewGroup): View {
        view = layoutInflater.inflate(R.layout.boarding_l_remote_done, parent, false)

        view.findViewById<Button>(ResourceIds.ViewIds.doneButton).setOnClickListener { view ->
            onDoneClick(view)
        }

        // The context comes from the inflated view, so the lookups use the same resources as the
        // layout.
        val context = view.findViewById<TextView>(ResourceIds.ViewIds.subtitle).context

        // Both names are placed into the subtitle format as its two arguments, in that order.
        view.findViewById<TextView>(ResourceIds.ViewIds.subtitle).text = context.getString(
            R.string.london_remote_done_subtitle,
            context.getString(R.string.app_pc_name),
            context.getString(R.string.app_name))

        return view
    }
}

/*
 * Builds the Android layout for the phone-verification screen and forwards user actions to the
 * controller given through setPresenter. The OK button calls hideKeyboard, the edit icon calls
 * showPhoneEntry, and a spinner selection calls showErrorMessage with its position. createView
 * must run before any other view method, because rootView and spinnerAdapter are lateinit and are
 * assigned only there. Each method looks its widget up by id on rootView instead of keeping a
 * reference to it.
 */
package com.taldevo.webphone.app.remote_connect.boarding.phone_input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.app.main.base.ui.Presenter

class PhoneVerifyViewImpl(
    private var layoutInflater: LayoutInflater
) : PhoneInputPresenter {
    /**
     * setPresenter assigns this, and a click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: PhoneInputView
    private lateinit var rootView: View
    private lateinit var spinnerAdapter: ArrayAdapter<String>

    override fun setCountryCode(position: Int) {
        rootView
            .findViewById<Spinner>(ViewIds.spinnerCountryCode)
            .setSelection(position)
    }

    override fun getInflater(): LayoutInflater = layoutInflater

    override fun setInflater(inflater: LayoutInflater) {
        layoutInflater = inflater
    }

    override fun createView(parent: ViewGroup): View {
        rootView = getInflater().inflate(R.layout.boarding_l_verify_phone, parent, false)
        // The adapter starts with a single loading placeholder, so the spinner shows text until
        // setCountryCodes replaces it with the real names.
        spinnerAdapter = ArrayAdapter(
            rootView.context,
            R.layout.row_spinner_country,
            arrayListOf(rootView.context.getString(R.string.london_verification_loading_countries))
        )
        rootView.findViewById<Spinner>(ViewIds.spinnerCountryCode).adapter = spinnerAdapter
        rootView.findViewById<Button>(ViewIds.btnOk).setOnClickListener {
            controller.hideKeyboard()
        }
        rootView.findViewById<ImageView>(ViewIds.ivEditCountryCodeNumberIcon).setOnClickListener {
            controller.showPhoneEntry()
        }

        return rootView
    }

    override fun getPhoneNumber(): String {
        return rootView.findViewById<EditText>(ViewIds.etPhoneNumber).text.toString()
    }

    override fun setCountryCodes(countries: List<String>) {
        spinnerAdapter.clear()
        spinnerAdapter.addAll(countries)
        // The listener is attached only after the placeholder is replaced, so the positions it
        // reports match the order of the country names passed in.
        rootView.findViewById<Spinner>(ViewIds.spinnerCountryCode).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    controller.showErrorMessage(position)

                    // The controller is notified before this early return, so a null row view only
                    // skips the recoloring. Child 0 of parent is the displayed selected row, and
                    // it is tinted with the title color.
                    val context = view?.context ?: return
                    (parent?.getChildAt(0) as TextView?)?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.remote_connect_title_color
                        )
                    )

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    override fun setPhoneNumber(countryCode: String) {
        // Writes the country code into the kbCountryCode field, which is not the field that
        // getPhoneNumber reads.
        rootView.findViewById<EditText>(ViewIds.kbCountryCode).setText(countryCode)
    }

    override fun onSubmit() {
        // The controller calls this both for an empty entry and for a number that failed to
        // normalize.
        Toast.makeText(
            rootView.context,
            R.string.london_verification_invalid_phone,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun setPresenter(presenter: Presenter) {
        // The cast throws ClassCastException if presenter is not a PhoneInputView.
        controller = presenter as PhoneInputView
    }
}

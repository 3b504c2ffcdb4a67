/*
 * Holds the contacts behind a RecyclerView and builds one ContactViewHolder per row, sharing the
 * callback and filter type. The list changes only by appending, removing by position or clearing,
 * each with a matching notification.
 */
package com.taldevo.webphone.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R

class ContactsAdapter(
    private val itemInteraction: ContactViewHolder.ItemInteraction,
    private val displayType: ContactsFilterType
) :
    RecyclerView.Adapter<ContactViewHolder>() {
    private val items: MutableList<Contact> = ArrayList()

    private fun addItem(item: Contact) {
        this.items.add(item)
        // Notified after appending, so the position is the new last index. For example, if size
        // becomes 3, position 2 is reported.
        notifyItemInserted(items.size - 1)
    }

    fun addAll(list: List<Contact>) {
        for (item in list) {
            addItem(item)
        }
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContactViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_phone_contact,
            parent,
            false
        ),
        itemInteraction,
        displayType
    )

    fun clearItems() {
        items.clear()
        // Every position disappears at once, so the whole set is notified.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * position must lie in 0 until size, or removeAt throws.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }
}

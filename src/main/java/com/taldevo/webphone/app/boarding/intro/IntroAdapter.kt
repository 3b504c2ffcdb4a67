/*
 * Supplies the intro pages to the ViewPager2: replaceItems swaps in a whole new list and redraws
 * every page, and each page is inflated from item_intro and filled by IntroViewHolder.
 */
package com.taldevo.webphone.app.boarding.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R

class IntroAdapter : RecyclerView.Adapter<IntroViewHolder>() {
    private val items: MutableList<IntroModel> = ArrayList()
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the elements into its own list, so the caller's list is not kept;
     * notifyDataSetChanged rebinds all pages.
     */
    fun replaceItems(newItems: List<IntroModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): IntroViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_intro, parent, false)
        return IntroViewHolder(view)
    }

    override fun onBindViewHolder(holder: IntroViewHolder, i: Int) {
        holder.bind(items[i])
    }
}

/*
 * Lists the languages from LanguagesService and tracks one selected language-and-region pair,
 * which the hosting screen reads back from currentLang and currentRegion. A row shows its check
 * mark only when both its language and its region equal that pair. Tapping a row overwrites the
 * pair and redraws the list so the mark moves.
 */
package ru.garnetix.beauty.business.module.auth.lang

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.LangItem
import ru.garnetix.beauty.business.common.utils.LanguagesService
import ru.garnetix.beauty.business.databinding.ListItemLangBinding

class LangAdapter(
    var currentLang: String,
    var currentRegion: String
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Loaded once when the adapter is built, and the row count and every render index into this
     * list.
     */
    private val langs: ArrayList<LangItem> = LanguagesService.getLangs()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        LangViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_lang, viewGroup, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = langs.size

    inner class LangViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding: ListItemLangBinding = ListItemLangBinding.bind(containerView)

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while the holder is not bound, so the
                // range check stops a stale tap from indexing the list.
                if (bindingAdapterPosition in langs.indices) {
                    currentLang = langs[bindingAdapterPosition].lang
                    currentRegion = langs[bindingAdapterPosition].region
                }
                // A full redraw is used because both the old and the new checked row have to
                // change.
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {
            binding.oneLangName.text = langs[pos].oneLangName
            // Only the item with the Spain-all flag gets the suffix, so a translated name X is
            // shown as "X (Latin America)".
            if (langs[pos].langIcon == R.drawable.ic_country_spain_all) {
                binding.diffLangName.text = "${langs[pos].diffLangName} (Latin America)"
            } else {
                binding.diffLangName.text = langs[pos].diffLangName
            }
            binding.langIcon.setImageResource(langs[pos].langIcon)
            with(binding.ivCheck) {
                if (langs[pos].lang == currentLang && langs[pos].region == currentRegion) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val LATIN_SUFFIX = "(Latin America)"
    }
}

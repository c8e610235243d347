/*
 * Shows every language from LanguagesService and tracks one selected lang and region pair in two
 * public vars. Tapping a row copies that row's pair into currentLang and currentRegion and redraws
 * all rows, so render shows the check mark only where both values match. LanguageFragment reads
 * the two vars back when the user confirms the change.
 */
package ru.garnetix.beauty.business.feature_drawer.lang

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.LangItem
import ru.garnetix.beauty.business.common.utils.LanguagesService
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.ListItemLangBinding

class LangAdapter(var currentLang: String, var currentRegion: String) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read once when the adapter is created, and adapter positions index straight into it.
     */
    private val langs: ArrayList<LangItem> = LanguagesService.langs

    inner class LangViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemLangBinding.bind(containerView)

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while the holder is unbound or being
                // removed, so this range check keeps a stale click from indexing out of bounds.
                if (bindingAdapterPosition in 0 until langs.size) {
                    currentLang = langs[bindingAdapterPosition].lang
                    currentRegion = langs[bindingAdapterPosition].region
                }
                // A full refresh is needed because the old checked row and the new one both
                // change; it runs even when the position check failed.
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {
            binding.oneLangName.text = langs[pos].oneLangName.replaceFirstChar { it.uppercaseChar() }
            // Only the row with the ic_country_spain_all icon gets the suffix after a space, so a
            // name "name" is shown as "Name (Latin America)".
            if (langs[pos].langIcon == R.drawable.ic_country_spain_all)
                binding.diffLangName.text = ("${langs[pos].diffLangName.replaceFirstChar { it.uppercaseChar() }} $LATIN_SUFFIX")
            else
                binding.diffLangName.text = langs[pos].diffLangName.replaceFirstChar { it.uppercaseChar() }

            binding.langIcon.setImageResource(langs[pos].langIcon)
            // Both lang and region must match, which tells apart entries that share a lang but
            // differ in region.
            binding.ivCheck.visibility =
                if (langs[pos].lang == currentLang && langs[pos].region == currentRegion) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LangViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_lang, viewGroup, false)
        return LangViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = langs.size

    companion object {
        const val LATIN_SUFFIX = "(Latin America)"
    }
}

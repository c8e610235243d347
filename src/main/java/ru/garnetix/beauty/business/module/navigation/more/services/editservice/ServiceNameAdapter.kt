/*
 * Supplies autocomplete suggestions for service names. Once the typed text has at least three
 * characters, the filter asks the repository for up to 10 matching names, and the reply replaces
 * the adapter's own list on the main thread. getCount and getItem read only mData, so the base
 * ArrayAdapter's list is never consulted. The view learns of new names through
 * notifyDataSetChanged in the subscription, while publishResults sees whatever the shared
 * FilterResults held when performFiltering returned.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservice

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.data.RepositoryImpl

class ServiceNameAdapter(context: Context, resource: Int) : ArrayAdapter<String>(context, resource),
    Filterable {
    /**
     * Holds at most one pending request, because it is cleared before each add; it is public, so
     * the owner can dispose it.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Replaced wholesale by each response rather than edited in place.
     */
    private var mData = ArrayList<String>()
    override fun getCount(): Int {
        return mData.size
    }

    override fun getItem(index: Int): String {
        return mData[index]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * One instance is shared by every call on this Filter, and performFiltering returns it
             * before the request finishes, so it carries the previous response (count 0 on the
             * first call).
             */
            val filterResults: FilterResults = FilterResults()
            override fun performFiltering(text: CharSequence): FilterResults {
                compositeDisposable.apply {
                    // Shorter text starts no request and keeps the current suggestions: "ma"
                    // changes nothing, while "man" fires a query.
                    if (text.length >= 3) {
                        // Disposing the earlier subscription stops a slower older reply from
                        // overwriting a newer one.
                        clear()
                        add(
                            RepositoryImpl.getInstance()
                                .getServicesListForAutoComplete(text.toString(), 10)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .delay(400, TimeUnit.MILLISECONDS)
                                .subscribe(
                                    { response ->
                                        GlobalScope.launch(Dispatchers.Main) {
                                            // Runs on Main so the list swap and the notify happen
                                            // on the UI thread; errors reach the empty handler and
                                            // leave the list unchanged.
                                            mData = response.servicesNames()
                                            filterResults.values = mData
                                            filterResults.count = mData.size
                                            notifyDataSetChanged()
                                        }
                                    },
                                    {
                                    }
                                )
                        )
                    }
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // A null result counts as 0, which invalidates the list.
                if (results?.count ?: 0 > 0) notifyDataSetChanged() else notifyDataSetInvalidated()
            }
        }
    }
}

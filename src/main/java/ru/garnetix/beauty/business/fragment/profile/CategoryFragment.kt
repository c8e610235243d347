/*
 * Lets the user tick profile categories for the checked project and hands the result to the parent
 * fragment when this fragment is destroyed. The list comes from the "categories" parcelable
 * argument; if that list is empty, it is fetched with `MultiPartQuery` and parsed into
 * `CategoryProfile` objects, otherwise it is shown directly. Each tap sets `needSave` and passes
 * the position to the adapter, and the save menu item only navigates back. In `onDestroy` the
 * checked items are counted, and if anything was tapped, the list and count are sent through
 * `parentFragment.onActivityResult` with `CATEGORY_CODE`.
 */
package ru.garnetix.beauty.business.fragment.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.profile.CategoryAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.CategoryProfile
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class CategoryFragment : ChildFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Read once, when the fragment is constructed; its ID selects which categories are fetched.
     */
    private var project:Project = ProjectsDao.getInstance().getCheckedProject()
    private lateinit var categories: ArrayList<CategoryProfile>
    private lateinit var adapter: CategoryAdapter
    /**
     * Set by any tap, even one that unticks an item again; it alone decides whether `onDestroy`
     * reports back.
     */
    private var needSave:Boolean = false
    private lateinit var fragmentView:View
    /**
     * Grows in `countingCategories` and is never reset, so the count is right only because that
     * method runs once, in `onDestroy`.
     */
    private var countSelected = 0



    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Выбор категорий")
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }
        context?.setCurrentTitle("Выбор категорий")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Created in `onCreate`, before any view exists, so `onActivityCreated` and the click
        // listener can use it; the listener reads `adapter` only when a tap happens.
        adapter = CategoryAdapter(createItemClick())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
           fragmentView = inflater.inflate(R.layout.fragment_templates_sms,container,false)
            return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument throws here; a present but empty list makes the code below fetch the
        // categories from the server.
        categories = arguments?.getParcelableArrayList("categories") ?:throw NullPointerException("null cannot be cast to non-null type kotlin.collections.ArrayList<ru.garnetix.beauty.business.model.CategoryProfile> /* = java.util.ArrayList<ru.garnetix.beauty.business.model.CategoryProfile> */")
        val view = requireView().findViewById<RecyclerView>(R.id.templates).apply {
            adapter =  this@CategoryFragment.adapter
            layoutManager = LinearLayoutManager(this@CategoryFragment.context)
        }
        if (categories.isEmpty()) {
            // The response comes back through `categoriesListener`, which fills both `categories`
            // and the adapter.
            val query = MultiPartQuery(Queries.getProfileCategories(project.getID()), categoriesListener())
            query.execute()
        } else {
            adapter.setItems(categories)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Registers this fragment with the toolbar so `onMenuItemClick` receives the save item.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.client_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

          // Save only goes back; the result is delivered later, in `onDestroy`. Returning `true`
          // consumes every item, including ones other than save.
          if (item.itemId == R.id.save) {
              context?.onBackPressed()
          }
        return true
    }

      private fun createItemClick() :SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
               needSave = true
                adapter.categoryClick(position)
            }
        }
    }
    private fun countingCategories() {
         // For example, three categories with two checked add 2, which is sent as the string "2".
         for (i in 0 until categories.size) {
             if (categories[i].isChecked) countSelected++
         }
     }


     private fun categoriesListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // A response that arrives after the fragment is detached is dropped.
                if (!isAdded) return
              // Wraps the "data" array in the project's own `JSONArray` type, which `parseArray`
              // reads by index.
              val array = JSONArray(jsonObject.getJSONArray("data") )
                parseArray(array)
            }

            override fun onError(error: String, code: Int) {
                Beauty.showToast(error)
            }
        }
    }

    private fun parseArray(parser: JSONArray) {
       // Refilled in place so the list object from the arguments is the one returned; the adapter
       // gets `temp`, which holds the same `CategoryProfile` objects, so `countingCategories`
       // reads the same `isChecked` state.
       categories.clear()
        val temp = arrayListOf<CategoryProfile>()
        for (i in 0 until parser.size()) {
            val profile = CategoryProfile(parser.getJSONObject(i))
            temp.add(profile)
        }
        categories.addAll(temp)
        adapter.setItems(temp)
    }

      override fun onDestroy() {
        super.onDestroy()
          countingCategories()
          // With no taps, the parent receives no callback at all.
          if (needSave) {
              val intent = Intent()
              intent.putParcelableArrayListExtra("categories",categories)
              intent.putExtra("count", countSelected.toString())
              // Calls the parent's `onActivityResult` directly; the count travels as the String
              // extra "count".
              parentFragment?.onActivityResult(CATEGORY_CODE,Activity.RESULT_OK,intent)
          }

    }

    companion object {
        /**
         * Request code the parent checks to recognise this result.
         */
        const val CATEGORY_CODE = 1337
    }

}
